// Stand-in for Minecraft's ParticleType.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
	/**
	 * Unlike Minecraft, the limiter flag is dropped.
	 */
	protected ParticleType(boolean overrideLimiter) {
	}
}
