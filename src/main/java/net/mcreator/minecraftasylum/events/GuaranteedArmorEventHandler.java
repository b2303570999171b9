/*
 * Keeps a living entity's armor at or above the value of its guaranteed-armor attribute, using one
 * transient additive armor modifier that is re-checked on the server every tenth tick. The
 * modifier's own amount is subtracted from the armor total before comparing, so the boost tops
 * armor up to the floor without counting itself. It is removed once natural armor reaches the
 * floor or the floor is zero.
 */
package net.mcreator.minecraftasylum.events;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModAttributes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class GuaranteedArmorEventHandler {

	/**
	 * Fixed id that lets the handler find, replace and remove its own modifier without touching
	 * other armor modifiers.
	 */
	private static final ResourceLocation GUARANTEED_ARMOR_MOD_ID = ResourceLocation
			.parse("minecraft_asylum:guaranteed_armor_boost");

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Pre event) {
		if (!(event.getEntity() instanceof LivingEntity entity))
			return;

		if (entity.level().isClientSide())
			return;

		// Runs only when tickCount is a multiple of 10, so armor changes show up after a lag of up
		// to 9 ticks.
		if (entity.tickCount % 10 != 0)
			return;

		AttributeInstance guaranteedAttr = entity.getAttribute(MinecraftAsylumModAttributes.GUARANTEED_ARMOR);
		AttributeInstance armorAttr = entity.getAttribute(Attributes.ARMOR);

		if (guaranteedAttr == null || armorAttr == null)
			return;

		double guaranteedValue = guaranteedAttr.getValue();

		AttributeModifier currentModifier = armorAttr.getModifier(GUARANTEED_ARMOR_MOD_ID);
		double currentBoost = (currentModifier != null) ? currentModifier.amount() : 0.0D;
		// Example: floor 10 and armor 14 that includes a boost of 6 gives real armor 8 and a
		// needed boost of 2, so the 6 is replaced by 2 and armor becomes 10.
		double realArmor = armorAttr.getValue() - currentBoost;

		if (guaranteedValue > 0 && realArmor < guaranteedValue) {
			double neededBoost = guaranteedValue - realArmor;

			if (currentBoost != neededBoost) {
				// The old modifier goes first because the new one uses the same id.
				if (currentModifier != null)
					armorAttr.removeModifier(GUARANTEED_ARMOR_MOD_ID);

				armorAttr.addTransientModifier(new AttributeModifier(GUARANTEED_ARMOR_MOD_ID, neededBoost,
						AttributeModifier.Operation.ADD_VALUE));
			}
		} else {
			if (currentModifier != null) {
				armorAttr.removeModifier(GUARANTEED_ARMOR_MOD_ID);
			}
		}
	}
}
