/*
 * Declares a harmful mob effect that, on the server, sends a player's client the effect's duration
 * each time the effect is applied.
 */
package net.mcreator.minecraftasylum.potion;

import net.mcreator.minecraftasylum.network.FlashSyncPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Registers the static handler on the game event bus for the minecraft_asylum mod.
 */
@EventBusSubscriber(modid = "minecraft_asylum")
public class FlashMobEffect extends MobEffect {
	public FlashMobEffect() {
		super(MobEffectCategory.HARMFUL, -1);
	}

	@SubscribeEvent
	public static void onEffectAdded(MobEffectEvent.Added event) {
		// The player's client whitens its screen for the effect's duration.
		if (event.getEffectInstance().getEffect().value() instanceof FlashMobEffect && event.getEntity() instanceof ServerPlayer player) {
			// Only ServerPlayer targets get the payload, so mobs, and effects added on the client
			// side, send nothing.
			PacketDistributor.sendToPlayer(player, new FlashSyncPayload(event.getEffectInstance().getDuration()));
		}
	}
}
