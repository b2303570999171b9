/*
 * Gives the ice cube particle type its client-side factory, which builds particles from the sprite
 * set loaded for that type.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.client.particle.IceCubeParticle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class MinecraftAsylumModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// The particle type holder must already be registered when this client event fires.
		event.registerSpriteSet(MinecraftAsylumModParticleTypes.ICE_CUBE.get(), IceCubeParticle::provider);
	}
}
