/*
 * Halves damage whose source entity is a living attacker carrying any active effect whose
 * description id contains "sight_broken"; other damage passes unchanged.
 */
package net.mcreator.minecraftasylum.events;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class SightBrokenDamageEvent {

	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent.Pre event) {
		if (!(event.getSource().getEntity() instanceof LivingEntity attacker))
			return;

		// Check for Sight Broken effect
		boolean hasSightBroken = false;
		for (MobEffectInstance instance : attacker.getActiveEffects()) {
			// Matches on a substring of the description id, so any effect whose id contains that
			// text counts.
			if (instance.getEffect().value().getDescriptionId().contains("sight_broken")) {
				hasSightBroken = true;
				break;
			}
		}

		if (hasSightBroken) {
			float currentDamage = event.getNewDamage();
			// Example: 8 damage becomes 4.
			event.setNewDamage(currentDamage * 0.5f);
		}
	}
}
