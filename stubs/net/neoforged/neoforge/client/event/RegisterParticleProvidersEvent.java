// Stand-in for NeoForge's RegisterParticleProvidersEvent: each provider is made once, into ClientHooks.PARTICLE_PROVIDERS; a sprite-set provider gets its particle's sprite set.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.ClientHooks;

public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
	public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
		ClientHooks.PARTICLE_PROVIDERS.put(type, registration.create(new ParticleEngine.MutableSpriteSet(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
	}
}
