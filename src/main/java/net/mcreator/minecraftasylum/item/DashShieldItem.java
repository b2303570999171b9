/*
 * Defines a single-stack epic item that grants the heavy_weight_dash_shield effect while it is
 * held.
 */
package net.mcreator.minecraftasylum.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class DashShieldItem extends Item {
	public DashShieldItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Runs on the server on each tick the stack is in either hand, matched by object identity.
		// The 20-tick effect is renewed every tick, so it ends about a second after the shield
		// leaves both hands. The effect is hidden, at amplifier 0, and if the id is not registered
		// ifPresent does nothing.
		if (!world.isClientSide() && entity instanceof LivingEntity living && (living.getMainHandItem() == itemstack || living.getOffhandItem() == itemstack))
			BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "heavy_weight_dash_shield"))
					.ifPresent(effect -> living.addEffect(new MobEffectInstance(effect, 20, 0, false, false)));
	}
}
