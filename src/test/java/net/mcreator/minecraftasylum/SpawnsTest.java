package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.entity.SCP2536Entity;
import net.mcreator.minecraftasylum.entity.ZombieVanguardEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModGameRules;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

class SpawnsTest {
	/** Local difficulty at its highest: the elite chance is 15%. */
	static final DifficultyInstance HARDEST = new DifficultyInstance(Difficulty.HARD, 2_000_000, 4_000_000, 1.0F);

	/** What the host does for a new mob: the finalize event, then (unless cancelled) finalizeSpawn and the level. */
	static boolean spawn(TestWorld world, double x, double y, double z, MobSpawnType type) {
		Zombie zombie = EntityType.ZOMBIE.create(world.level);
		zombie.moveTo(x, y, z);
		FinalizeSpawnEvent event = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(zombie, world.level, HARDEST, type, null));
		// A cancelled spawn is the one that gets replaced, so false here means a vanguard was put
		// in its place.
		if (event.isSpawnCancelled())
			return false;
		zombie.finalizeSpawn(world.level, HARDEST, type, null);
		return world.level.addFreshEntity(zombie);
	}

	static int vanguards(TestWorld world) {
		return world.level.getEntitiesOfClass(ZombieVanguardEntity.class, new AABB(-1000, -100, -1000, 1000, 400, 1000)).size();
	}

	@Test
	void job29HardmodeReplacesNaturalSurfaceZombiesByChanceNeverNearAnother() {
		TestWorld world = new TestWorld();
		for (int i = 0; i < 40; i++)
			spawn(world, 0.5, 64, 0.5, MobSpawnType.NATURAL);
		assertEquals(0, vanguards(world)); // hardmode off

		world.server.getGameRules().getRule(MinecraftAsylumModGameRules.ENABLE_HARDMODE).set(true, world.server);
		// The level random and this copy share seed 5, so each roll can be predicted. This assumes
		// each natural surface spawn draws one nextFloat and succeeds at 0.15 or less.
		world.level.random.setSeed(5);
		RandomSource rolls = RandomSource.create(5);
		int first = -1;
		for (int i = 0; i < 40; i++) {
			boolean rolled = rolls.nextFloat() <= 0.15F;
			if (rolled && first < 0)
				first = i;
			// the first success is replaced; later ones near it keep their zombie
			assertEquals(i != first, spawn(world, 0.5 + i % 5, 64, 0.5, MobSpawnType.NATURAL), "spawn " + i);
		}
		assertTrue(first >= 0);
		assertEquals(1, vanguards(world));
		ZombieVanguardEntity vanguard = world.level.getEntitiesOfClass(ZombieVanguardEntity.class, new AABB(-20, 0, -20, 20, 100, 20)).get(0);
		assertTrue(vanguard.isNaturalElite);

		// far away (past 172 blocks) a second one may come
		for (int i = 0; i < 200 && spawn(world, 300.5, 64, 0.5, MobSpawnType.NATURAL); i++)
			;
		// The loop stops at the first refused spawn, meaning a replacement 300 blocks away, past
		// the 172-block range.
		assertEquals(2, vanguards(world));
		// spawners and spawns below the surface never roll
		long seed = 11;
		world.level.random.setSeed(seed);
		for (int i = 0; i < 40; i++) {
			assertTrue(spawn(world, 600.5, 64, 0.5, MobSpawnType.SPAWNER));
			assertTrue(spawn(world, 3.5, 50, 3.5, MobSpawnType.NATURAL));
		}
		// After 80 spawns the level random is still where the seed left it, so none of them drew a
		// roll.
		assertEquals(RandomSource.create(seed).nextFloat(), world.level.random.nextFloat());
	}

	@Test
	void job30AtChristmasDawnOneTreeAppearsBehindAPlayer() {
		TestWorld world = new TestWorld();
		world.server.getGameRules().getRule(MinecraftAsylumModGameRules.SCP_2536_ALWAYS_CHRISTMAS).set(true, world.server);
		world.server.getGameRules().getRule(GameRules.RULE_DOMOBSPAWNING).set(true, world.server);
		ServerPlayer player = world.player(0.5, 0.5); // looks south (+z)
		long day = 1_000_000_000L; // later than any day another test reaches: the spawner's last dawn is static
		// One tick before dawn, so the next tick crosses into the new day.
		world.level.setDayTime(day * 24000 - 1);
		world.tick(1);
		var trees = world.level.getEntitiesOfClass(SCP2536Entity.class, new AABB(-20, 0, -20, 20, 100, 20));
		assertEquals(1, trees.size());
		SCP2536Entity tree = trees.get(0);
		assertEquals(64.0, tree.getY());
		assertEquals(0.5, tree.getX());
		// The player looks toward +z, so the tree appears 3 to 12 blocks behind, toward -z, on the
		// ground at y 64 and in line on x.
		assertTrue(tree.getZ() <= player.getZ() - 3 && tree.getZ() >= player.getZ() - 12, "tree at " + tree.getZ());

		// the next dawn: one is still loaded, no second
		world.level.setDayTime((day + 1) * 24000);
		// One tree is still loaded, so this dawn adds none.
		world.tick(5);
		assertEquals(1, world.level.getEntitiesOfClass(SCP2536Entity.class, new AABB(-20, 0, -20, 20, 100, 20)).size());

		// mob spawning off: none
		tree.discard();
		// With mob spawning off, no tree comes even with always-Christmas on.
		world.server.getGameRules().getRule(GameRules.RULE_DOMOBSPAWNING).set(false, world.server);
		world.level.setDayTime((day + 2) * 24000);
		world.tick(5);
		assertEquals(0, world.level.getEntitiesOfClass(SCP2536Entity.class, new AABB(-20, 0, -20, 20, 100, 20)).size());
	}
}
