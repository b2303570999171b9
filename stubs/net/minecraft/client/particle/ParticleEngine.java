// Stand-in for Minecraft's ParticleEngine: sprite sets filled from the particles' descriptions (assets/<ns>/particles/<path>.json), and the live particles, made by their type's provider and ticked with the client; drawing does nothing.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.client.ClientHooks;

public class ParticleEngine {
	/** The live particles, oldest first. */
	public final List<Particle> particles = new ArrayList<>();

	/** Makes a particle with its type's provider and keeps it; a type without a provider makes none. */
	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		ParticleProvider<T> provider = (ParticleProvider<T>) ClientHooks.PARTICLE_PROVIDERS.get(options.getType());
		Particle particle = provider == null ? null : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed);
		if (particle != null)
			particles.add(particle);
		return particle;
	}

	public void tick() {
		particles.forEach(Particle::tick);
		particles.removeIf(particle -> !particle.isAlive());
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}

	/** A registered sprite set: one sprite per texture its particle's description lists; with no description it has none. */
	public static class MutableSpriteSet implements SpriteSet {
		private final List<TextureAtlasSprite> sprites = new ArrayList<>();

		public MutableSpriteSet(ResourceLocation particle) {
			JsonObject description = ClientHooks.resourcePacks.read(particle.getNamespace() + "/particles/" + particle.getPath() + ".json");
			if (description != null)
				description.getAsJsonArray("textures").forEach(texture -> sprites.add(new TextureAtlasSprite()));
		}

		@Override
		public TextureAtlasSprite get(RandomSource random) {
			return sprites.get(random.nextInt(sprites.size()));
		}
	}
}
