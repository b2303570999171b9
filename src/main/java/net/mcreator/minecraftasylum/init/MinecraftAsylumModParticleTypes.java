/*
 * Declares six simple particle types, none carrying extra data, in a deferred register under the
 * minecraft_asylum namespace. The holders resolve once REGISTRY is attached to the mod event bus
 * and registration has run.
 */
package net.mcreator.minecraftasylum.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftAsylumModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(Registries.PARTICLE_TYPE, "minecraft_asylum");
	/**
	 * The false argument is the override-limiter flag, so these particles do not bypass the
	 * client's usual particle limits.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SNOWFLAKE_SMALL = REGISTRY.register("snowflake_small", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SNOWFLAKE_BIG = REGISTRY.register("snowflake_big", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SNOWFLAKE_SNOWGRAVE = REGISTRY.register("snowflake_snowgrave", () -> new SimpleParticleType(false));
	/**
	 * ICE_CUBE is paired with its sprite-set provider in MinecraftAsylumModParticles, which reads
	 * this holder during client start-up.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ICE_CUBE = REGISTRY.register("ice_cube", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> VERTICAL_SWEEP = REGISTRY.register("vertical_sweep", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIREWORK_RECOLORABLE = REGISTRY.register("firework_recolorable", () -> new SimpleParticleType(false));
}
