/*
 * Implements a smithing-table recipe that repairs a flashlight when a copper ingot is the template
 * and redstone is the addition. matches decides whether the slots fit, and assemble builds a
 * repaired copy of the base stack. The recipe carries no data, so the nested serializer always
 * produces one shared instance through unit codecs.
 */
package net.mcreator.minecraftasylum.recipe;

import com.mojang.serialization.MapCodec;

import net.mcreator.minecraftasylum.item.FlashlightItem;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

public class FlashlightSmithingRecipe implements SmithingRecipe {

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // Only the item types are compared. Stack counts and any data on the flashlight are not
        // checked.
        return input.template().getItem() == Items.COPPER_INGOT
                && input.base().getItem() instanceof FlashlightItem
                && input.addition().getItem() == Items.REDSTONE;
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider provider) {
        ItemStack base = input.base();
        if (!(base.getItem() instanceof FlashlightItem)) return ItemStack.EMPTY;

        // Working on a copy leaves the input stack untouched, so the base slot is only consumed
        // once the result is taken.
        ItemStack result = base.copy();
        int maxDamage = result.getMaxDamage();
        int currentDamage = result.getDamageValue();
        int currentDurability = maxDamage - currentDamage;

        // An undamaged flashlight has nothing to repair
        if (currentDurability >= maxDamage) {
            return ItemStack.EMPTY;
        }

        // The heal roughly doubles the remaining durability, with a floor of 10. For a maximum of
        // 100 at damage 70, the durability is 30, so 30 is healed and the damage falls to 40. At
        // damage 95 the durability is 5, so 10 is healed and the damage falls to 85.
        int healAmount = Math.max(10, currentDurability);
        // Clamping at 0 prevents negative damage when the heal exceeds the current damage.
        int newDamage = Math.max(0, currentDamage - healAmount);
        result.setDamageValue(newDamage);

        return result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider provider) {
        // The result depends on the input's damage, so no fixed preview result is offered.
        return ItemStack.EMPTY;
    }

    public boolean isTemplateIngredient(ItemStack stack) {
        return stack.getItem() == Items.COPPER_INGOT;
    }

    public boolean isBaseIngredient(ItemStack stack) {
        return stack.getItem() instanceof FlashlightItem;
    }

    public boolean isAdditionIngredient(ItemStack stack) {
        return stack.getItem() == Items.REDSTONE;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return FlashlightRecipeRegistry.SMITHING_REPAIR_SERIALIZER;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMITHING;
    }

    public static class Serializer implements RecipeSerializer<FlashlightSmithingRecipe> {

        /**
         * A single stateless instance suffices, because the recipe holds no fields.
         */
        private static final FlashlightSmithingRecipe INSTANCE = new FlashlightSmithingRecipe();

        /**
         * unit ignores the recipe's contents on decode and always yields INSTANCE. STREAM_CODEC
         * likewise sends no bytes over the network.
         */
        public static final MapCodec<FlashlightSmithingRecipe> CODEC =
                MapCodec.unit(INSTANCE);

        public static final StreamCodec<RegistryFriendlyByteBuf, FlashlightSmithingRecipe> STREAM_CODEC =
                StreamCodec.unit(INSTANCE);

        @Override
        public MapCodec<FlashlightSmithingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, FlashlightSmithingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
