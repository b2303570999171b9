// Stand-in for Minecraft's ParticleOptions: a particle to spawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> getType();
}
