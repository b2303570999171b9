/*
 * Defines a stackable food; once it is eaten, the eater is passed to
 * BlackPetalPlayerFinishesUsingItemProcedure.
 */
package net.mcreator.minecraftasylum.item;

import net.mcreator.minecraftasylum.procedures.BlackPetalPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class BlackPetalItem extends Item {
	public BlackPetalItem() {
		// alwaysEdible lets it be eaten even with a full hunger bar. It gives four nutrition
		// points with a 0.3 saturation modifier.
		super(new Item.Properties().stacksTo(64).rarity(Rarity.COMMON).food((new FoodProperties.Builder()).nutrition(4).saturationModifier(0.3f).alwaysEdible().build()));
	}

	@Override
	public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
		// The base call applies the food and shrinks the stack first, so the procedure runs after
		// eating has taken effect.
		ItemStack retval = super.finishUsingItem(itemstack, world, entity);
		BlackPetalPlayerFinishesUsingItemProcedure.execute(entity);
		return retval;
	}
}
