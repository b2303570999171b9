/*
 * Cancels incoming damage to any living entity when a roll beats its block_chance attribute,
 * before the damage is applied.
 */
package net.mcreator.minecraftasylum.events;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModAttributes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class BlockChanceEventHandler {
	@SubscribeEvent
	public static void onIncomingDamage(LivingIncomingDamageEvent event) {
		LivingEntity entity = event.getEntity();
		// The attribute is null when the entity has no block_chance, which skips the roll. A value
		// of 25 cancels a hit when the roll from 0 to 100 lands below 25, about one hit in four.
		AttributeInstance blockChance = entity.getAttribute(MinecraftAsylumModAttributes.BLOCK_CHANCE);
		// block_chance is a chance in %: 100 nullifies every hit, 0 none
		if (blockChance != null && entity.getRandom().nextDouble() * 100.0 < blockChance.getValue())
			event.setCanceled(true);
	}
}
