/*
 * Epic single-stack Curios accessory with a four-line translated tooltip and a trade-off set of
 * attribute modifiers. It adds one dash charge and three dashes, but each of these is added only
 * when its attribute is registered. It also raises attack damage and max health, and lowers
 * movement speed and armor toughness. The percentage changes use ADD_MULTIPLIED_BASE, so they
 * scale only the base value, not bonuses from other sources.
 */
package net.mcreator.minecraftasylum.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class BraceletOfMemoriesItem extends Item implements ICurioItem {

    public BraceletOfMemoriesItem() {
        // EPIC rarity only changes the name colour. stacksTo(1) keeps each copy separate.
        super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
    }

    /**
     * The method is stripped from the dedicated server, so it must only build display text.
     */
    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        // Calling super first keeps the standard tooltip lines above these four. Each key needs an
        // entry in the language file, or the raw key is shown.
        super.appendHoverText(itemstack, context, list, flag);
        list.add(Component.translatable("item.minecraft_asylum.bracelet_of_memories.description_0"));
        list.add(Component.translatable("item.minecraft_asylum.bracelet_of_memories.description_1"));
        list.add(Component.translatable("item.minecraft_asylum.bracelet_of_memories.description_2"));
        list.add(Component.translatable("item.minecraft_asylum.bracelet_of_memories.description_3"));
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        // The map is built fresh on each call. The two optional dash attributes are looked up by
        // id, so if either is missing, that bonus is simply absent.
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = HashMultimap.create();

        // dash_charge +1
        Optional<Holder.Reference<Attribute>> dashChargeAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_charge"));
        // With no dash_charge attribute registered, this bonus is skipped and the remaining
        // modifiers still apply.
        if (dashChargeAttr.isPresent()) {
            modifiers.put(dashChargeAttr.get(), new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "bracelet_dash_charge"),
                    1.0, AttributeModifier.Operation.ADD_VALUE
            ));
        }

        // dash_count +3
        Optional<Holder.Reference<Attribute>> dashCountAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_count"));
        // With no dash_count attribute registered, this bonus is skipped. Its id differs from the
        // sage item's dash_count modifier, so both stack when worn together.
        if (dashCountAttr.isPresent()) {
            modifiers.put(dashCountAttr.get(), new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "bracelet_dash_count"),
                    3.0, AttributeModifier.Operation.ADD_VALUE
            ));
        }

        // 공격력 +10% (ADD_MULTIPLIED_BASE)
        modifiers.put(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "bracelet_attack_damage"),
                0.1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE
        ));

        // 이동속도 -30% (ADD_MULTIPLIED_BASE)
        modifiers.put(Attributes.MOVEMENT_SPEED, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "bracelet_movement_speed"),
                -0.3, AttributeModifier.Operation.ADD_MULTIPLIED_BASE
        ));

        // 방어 강도 -4 (ADD_VALUE)
        modifiers.put(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "bracelet_armor_toughness"),
                -4.0, AttributeModifier.Operation.ADD_VALUE
        ));

        // 체력 +10
        modifiers.put(Attributes.MAX_HEALTH, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "bracelet_max_health"),
                10.0, AttributeModifier.Operation.ADD_VALUE
        ));

        // ADD_MULTIPLIED_BASE adds amount × base. A player's base movement speed of 0.1 gains 0.1
        // × -0.3 = -0.03, which gives 0.07 before other multipliers. The attribute's range clamps
        // armor toughness, so with no other toughness the -4 leaves it at 0 rather than negative.
        return modifiers;
    }
}
