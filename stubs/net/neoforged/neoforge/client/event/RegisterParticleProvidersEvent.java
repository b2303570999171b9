// Stand-in for NeoForge's RegisterParticleProvidersEvent: each provider is made once, into ClientHooks.PARTICLE_PROVIDERS.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.ClientHooks;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
	public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
		ClientHooks.PARTICLE_PROVIDERS.put(type, registration.create(ClientHooks.SPRITES));
	}
}
