/*
 * Some zombies that spawn naturally or during chunk generation are swapped for a zombie vanguard,
 * but only when the hard-mode game rule is on. onFinalizeSpawn drops zombies spawned well below
 * the surface, then rolls a chance that grows with local difficulty. spawnEliteMob then cancels
 * the zombie and adds a vanguard in its place and facing, but only if no vanguard is already
 * inside a large box around it.
 */
package net.mcreator.minecraftasylum.events;

import net.mcreator.minecraftasylum.entity.ZombieVanguardEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModGameRules;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class EliteMobSpawnManager {

	@SubscribeEvent
	public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
		if (!(event.getLevel() instanceof ServerLevel serverLevel))
			return;

		MobSpawnType spawnType = event.getSpawnType();
		if (spawnType != MobSpawnType.NATURAL && spawnType != MobSpawnType.CHUNK_GENERATION)
			return;

		if (!serverLevel.getGameRules().getBoolean(MinecraftAsylumModGameRules.ENABLE_HARDMODE))
			return;

		Mob entity = event.getEntity();
		if (entity.getType() != EntityType.ZOMBIE)
			return;

		BlockPos pos = entity.blockPosition();
		// The heightmap gives the Y just above the highest motion-blocking non-leaf block. With
		// surfaceY 70, a zombie at Y 69 goes on, while one at Y 68 returns.
		int surfaceY = serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());

		// If the zombie spawned significantly below the surface, don't override it
		if (pos.getY() < surfaceY - 1) {
			return;
		}

		// Scale chance based on local difficulty (0.03 + 0.12 * multiplier)
		// Multiplier scales from 0.0 to 1.0 roughly as difficulty scales
		float difficultyMultiplier = event.getDifficulty().getSpecialMultiplier();
		// Example: a multiplier of 0.5 gives 0.03 + 0.06 = 0.09, a 9% chance. At 0 the chance is
		// 3%, and at 1 it is 15%.
		float spawnChance = 0.03f + (0.12f * difficultyMultiplier);

		// nextFloat is in [0, 1), so the spawn goes ahead with probability spawnChance.
		if (serverLevel.random.nextFloat() > spawnChance)
			return;

		// Valid spawn! Create ZombieVanguardEntity
		spawnEliteMob(serverLevel, pos, event);
	}

	/**
	 * new AABB(pos) is the one-block cube, and inflate(172) grows each side, so the box is 345
	 * blocks wide on every axis.
	 */
	private static void spawnEliteMob(ServerLevel serverLevel, BlockPos pos, FinalizeSpawnEvent event) {
		// At most one vanguard within a box inflated by 172 blocks around the position
		boolean hasVanguardNear = !serverLevel
				.getEntitiesOfClass(ZombieVanguardEntity.class, new AABB(pos).inflate(172)).isEmpty();

		if (!hasVanguardNear) {
			// The zombie is cancelled before the create call. If create returns null, nothing
			// spawns at all.
			event.setSpawnCancelled(true);

			ZombieVanguardEntity vanguard = MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get().create(serverLevel);
			if (vanguard != null) {
				// The block corner is used, not the block centre. Rotation is copied from the
				// cancelled zombie.
				vanguard.moveTo(pos.getX(), pos.getY(), pos.getZ(), event.getEntity().getYRot(),
						event.getEntity().getXRot());
				// The spawn type passed is always NATURAL, even when the zombie came from chunk
				// generation.
				vanguard.finalizeSpawn(serverLevel, event.getDifficulty(), MobSpawnType.NATURAL, null);
				serverLevel.addFreshEntity(vanguard);
			}
		}
	}
}
