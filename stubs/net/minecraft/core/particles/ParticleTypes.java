// Stand-in for Minecraft's ParticleTypes: the vanilla particles this mod spawns.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
	public static final SimpleParticleType ASH = simple("ash");
	public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = simple("campfire_cosy_smoke");
	public static final SimpleParticleType CLOUD = simple("cloud");
	public static final SimpleParticleType ENCHANT = simple("enchant");
	public static final SimpleParticleType END_ROD = simple("end_rod");
	public static final SimpleParticleType EXPLOSION = simple("explosion");
	public static final SimpleParticleType EXPLOSION_EMITTER = simple("explosion_emitter");
	public static final SimpleParticleType FLAME = simple("flame");
	public static final SimpleParticleType GUST = simple("gust");
	public static final SimpleParticleType GUST_EMITTER_SMALL = simple("gust_emitter_small");
	public static final SimpleParticleType HAPPY_VILLAGER = simple("happy_villager");
	public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
	public static final SimpleParticleType LAVA = simple("lava");
	public static final SimpleParticleType RAID_OMEN = simple("raid_omen");
	public static final SimpleParticleType SMOKE = simple("smoke");
	public static final SimpleParticleType SNOWFLAKE = simple("snowflake");
	public static final SimpleParticleType SWEEP_ATTACK = simple("sweep_attack");
	public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<BlockParticleOption>(false) {
	});
	public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<DustParticleOptions>(false) {
	});

	private static SimpleParticleType simple(String name) {
		return register(name, new SimpleParticleType(false));
	}

	private static <T extends ParticleType<?>> T register(String name, T type) {
		BuiltInRegistries.PARTICLE_TYPE.registerMapping(ResourceKey.create(BuiltInRegistries.PARTICLE_TYPE.key(), ResourceLocation.withDefaultNamespace(name)), type);
		return type;
	}
}
