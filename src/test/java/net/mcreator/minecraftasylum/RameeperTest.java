/*
 * Drives the Rameeper boss through a TestWorld by spawning it beside players, ticking the world
 * and checking its health, target, action state, forced chunks and the recorded sounds and
 * explosions. The first test follows one boss from its appearance through combat to the death
 * swell. The others check that a target is dropped after a dimension change, which damage types it
 * ignores, and that its earthquake spares a creative player.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.entity.RameeperEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

class RameeperTest {
	/** Summoned next to a survival player. */
	@Test
	void appearsInvulnerableThenHuntsTakesCappedHitsAndSwellsIntoTheExplosion() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(8.5, 0.5);
		// The boss stands 8 blocks from the player along x, close enough to be the target it
		// picks.
		RameeperEntity boss = world.spawn(MinecraftAsylumModEntities.RAMEEPER.get(), 0.5, 0.5);
		assertEquals(650.0F, boss.getHealth());
		// Twenty ticks is still inside the appearance, so a 20-point hit is refused and health
		// stays at its 650 start.
		world.tick(20);
		assertFalse(boss.hurt(world.level.damageSources().playerAttack(player), 20.0F), "immune while it appears");
		assertEquals(650.0F, boss.getHealth());
		assertEquals(9, world.level.getForcedChunks().size(), "3x3 chunks kept loaded");
		assertSame(player, boss.getTarget());

		// 20 + 85 = 105 ticks puts it past the 100-tick appearance, and action state 2 is idle.
		world.tick(85);
		assertEquals(2, boss.getActionState(), "idle after the 100-tick appearance");
		assertTrue(world.level.recorded.contains("sound minecraft_asylum:rameeper_electric_noise"));
		assertTrue(boss.hurt(world.level.damageSources().playerAttack(player), 20.0F));
		assertEquals(644.0F, boss.getHealth(), 1.0E-3, "20 x 0.3");
		assertTrue(boss.hurt(world.level.damageSources().playerAttack(player), 30.0F));
		// 30 x 0.3 = 9 exceeds the cap, so only 7 comes off: 644 - 7 = 637.
		assertEquals(637.0F, boss.getHealth(), 1.0E-3, "30 x 0.3 capped at 7");

		// it walks up and stomps or quakes: the player is hurt
		for (int i = 0; i < 2000 && player.getHealth() == 20.0F; i++)
			world.tick(1);
		// The loop gives the boss up to 2000 ticks to reach the player and land any hit.
		assertTrue(player.getHealth() < 20.0F);

		// With 5 health left, a 30 hit (7 after the cap) kills it, which starts the swell.
		boss.setHealth(5.0F);
		boss.hurt(world.level.damageSources().playerAttack(player), 30.0F);
		assertTrue(boss.isDeadOrDying());
		world.tick(258);
		assertFalse(boss.isRemoved(), "the swell lasts 260 ticks");
		assertFalse(world.level.recorded.stream().anyMatch(r -> r.startsWith("explosion")));
		// 258 + 3 = 261 ticks after death is past the 260-tick swell, so the boss is gone and the
		// explosion of power 10 is recorded.
		world.tick(3);
		assertTrue(boss.isRemoved());
		assertTrue(world.level.recorded.contains("explosion 10.0"));
		assertTrue(world.level.getForcedChunks().isEmpty(), "chunks released");
	}

	@Test
	void anAttackerThatLeavesForAnotherDimensionIsNoLongerTargeted() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(8.5, 0.5);
		RameeperEntity boss = world.spawn(MinecraftAsylumModEntities.RAMEEPER.get(), 0.5, 0.5);
		// 101 ticks clears the appearance; the 1-point hit makes the player its attacker.
		world.tick(101);
		assertTrue(boss.hurt(world.level.damageSources().playerAttack(player), 1.0F));
		world.tick(20);
		assertSame(player, boss.getTarget());
		player.teleportTo(world.server.getLevel(Level.NETHER), 8.5, 64, 0.5, 0, 0);
		world.tick(20);
		assertNull(boss.getTarget());
	}

	@Test
	void ignoresFireAndFallButTheVoidBypassesTheCap() {
		// Fire and fall are refused outright, while 100 void damage comes off in full, without the
		// 0.3 scale or the cap: 650 - 100 = 550.
		TestWorld world = new TestWorld();
		RameeperEntity boss = world.spawn(MinecraftAsylumModEntities.RAMEEPER.get(), 0.5, 0.5);
		world.tick(101);
		assertFalse(boss.hurt(world.level.damageSources().inFire(), 10.0F));
		assertFalse(boss.hurt(world.level.damageSources().fall(), 10.0F));
		assertEquals(650.0F, boss.getHealth());
		assertTrue(boss.hurt(world.level.damageSources().source(DamageTypes.FELL_OUT_OF_WORLD), 100.0F));
		assertEquals(550.0F, boss.getHealth(), 1.0E-3);
	}

	@Test
	void itsEarthquakeShockSparesACreativePlayer() {
		TestWorld world = new TestWorld();
		ServerPlayer survivor = VanguardTest.sturdyPlayer(world, 8.5, 0.5);
		ServerPlayer creative = world.player("Builder", -8.5, 0.5);
		creative.setGameMode(GameType.CREATIVE);
		RameeperEntity boss = world.spawn(MinecraftAsylumModEntities.RAMEEPER.get(), 0.5, 0.5);
		world.tick(101);
		// Setting state 4 directly skips waiting for a random idle roll; 21 ticks is enough for
		// the shock to land.
		boss.setActionState(4); // the earthquake, as its idle roll picks it
		world.tick(21);
		assertEquals(480.0F, survivor.getHealth());
		assertEquals(20.0F, creative.getHealth());
	}
}
