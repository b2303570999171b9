/*
 * Declares the mod's eight entity types in a deferred register and answers two setup events. One
 * sets spawn placements for four mobs, the other supplies attribute sets for the six types that
 * extend a living class. LaserEntity and SnowglobeShieldEntity extend plain Entity and get no
 * attributes. Each holder only resolves once REGISTRY, which the mod constructor attaches to the
 * mod bus, has registered, so the get calls in registerAttributes depend on registration having
 * run.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.entity.BlackFlowerEntity;
import net.mcreator.minecraftasylum.entity.RameeperEntity;
import net.mcreator.minecraftasylum.entity.SCP2536Entity;
import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.mcreator.minecraftasylum.entity.ZombieVanguardEntity;
import net.mcreator.minecraftasylum.entity.LaserEntity;
import net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity;
import net.mcreator.minecraftasylum.entity.WallOfIceEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class MinecraftAsylumModEntities {
	/**
	 * All types share the minecraft_asylum namespace. The name passed to register becomes the
	 * path.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft_asylum");
	/**
	 * Each builder turns on velocity updates and sets a tracking range and an update interval.
	 * sized takes width and then height, here 0.6 by 1.95 blocks.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ZombieVanguardEntity>> ZOMBIE_VANGUARD = register("zombie_vanguard",
			EntityType.Builder.<ZombieVanguardEntity>of(ZombieVanguardEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)

					.sized(0.6f, 1.95f));
	/**
	 * MISC category, 1.2 blocks wide and 2.8 tall.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SCP2536Entity>> SCP_2536 = register("scp_2536",
			EntityType.Builder.<SCP2536Entity>of(SCP2536Entity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)

					.sized(1.2f, 2.8f));
	/**
	 * Fire-immune 0.5-block cube for the marker that LaserRenderer draws.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<LaserEntity>> LASER = register("laser",
			EntityType.Builder.<LaserEntity>of(LaserEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).fireImmune().sized(0.5f, 0.5f));
	/**
	 * The largest type at 3 by 4.5 blocks, with a tracking range of 128, double the 64 used by the
	 * types other than the dark chapter.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<RameeperEntity>> RAMEEPER = register("rameeper",
			EntityType.Builder.<RameeperEntity>of(RameeperEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(3)

					.sized(3f, 4.5f));
	/**
	 * Also uses 128 tracking and is fire-immune; 0.6 blocks wide by 2.8 tall.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<TheDarkChapterEntity>> THE_DARK_CHAPTER = register("the_dark_chapter",
			EntityType.Builder.<TheDarkChapterEntity>of(TheDarkChapterEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(128).setUpdateInterval(3).fireImmune()

					.sized(0.6f, 2.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<BlackFlowerEntity>> BLACK_FLOWER = register("black_flower",
			EntityType.Builder.<BlackFlowerEntity>of(BlackFlowerEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)

					.sized(0.8f, 1.2f));
	/**
	 * 3 by 3 blocks; WallOfIceRenderer's 1.5 shadow radius is half this width.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<WallOfIceEntity>> WALL_OF_ICE = register("wall_of_ice",
			EntityType.Builder.<WallOfIceEntity>of(WallOfIceEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)

					.sized(3f, 3f));
	/**
	 * The only type with a 1-tick update interval rather than 3, so clients receive its position
	 * every tick as it follows its owner.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SnowglobeShieldEntity>> SNOWGLOBE_SHIELD = register("snowglobe_shield",
			EntityType.Builder.<SnowglobeShieldEntity>of(SnowglobeShieldEntity::new, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)

					.sized(0.5f, 0.5f));

	@SuppressWarnings("unchecked")
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// Building inside the supplier delays build until the register fires, and the registry
		// name is passed as the build key.
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.build(registryname));
	}

	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		// Only these four types register spawn placements here.
		ZombieVanguardEntity.init(event);
		SCP2536Entity.init(event);
		RameeperEntity.init(event);
		TheDarkChapterEntity.init(event);
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each of the six living types gets its attribute set from its own createAttributes
		// builder.
		event.put(ZOMBIE_VANGUARD.get(), ZombieVanguardEntity.createAttributes().build());
		event.put(SCP_2536.get(), SCP2536Entity.createAttributes().build());
		event.put(RAMEEPER.get(), RameeperEntity.createAttributes().build());
		event.put(THE_DARK_CHAPTER.get(), TheDarkChapterEntity.createAttributes().build());
		event.put(BLACK_FLOWER.get(), BlackFlowerEntity.createAttributes().build());
		event.put(WALL_OF_ICE.get(), WallOfIceEntity.createAttributes().build());
	}
}
