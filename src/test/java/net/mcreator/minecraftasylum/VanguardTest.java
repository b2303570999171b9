/*
 * Drives the Zombie Vanguard through scripted fights on noon test servers: charge, piercer, rally,
 * slashes and slam in order, plus a charge that breaks a raised shield and a one-time low-health
 * retreat and rush. Other tests cover its damage cut near zombies, fall immunity, difficulty
 * armour, healing on kills, villagers fleeing it, and idle zombies it calls over. Fights go
 * through run, which pins the player each tick and records getActionState. Those states pass to
 * changes, which collapses them into the order of distinct actions for comparison with expected
 * lists. A seeded vanguard random and a 500-health player without natural regeneration let damage
 * totals be checked exactly.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.client.renderer.ZombieVanguardRenderer;
import net.mcreator.minecraftasylum.entity.ZombieVanguardEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientHooks;

class VanguardTest {
	/** A noon world (no SCP-2536 dawn, no natural regeneration) with a sturdy survival player standing at (x, z). */
	static ServerPlayer sturdyPlayer(TestWorld world, double x, double z) {
		// Noon is set before spawning, natural regeneration is off so every lost point stays
		// visible, and 500 max health keeps the player alive through a whole sequence.
		world.level.setDayTime(6000);
		world.server.getGameRules().getRule(GameRules.RULE_NATURAL_REGENERATION).set(false, world.server);
		ServerPlayer player = world.player(x, z);
		player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500);
		player.setHealth(500);
		return player;
	}

	/** A vanguard whose own random (its idle strolls and looks) is seeded, so a run repeats. */
	static ZombieVanguardEntity vanguard(TestWorld world, double x, double z) {
		ZombieVanguardEntity vanguard = world.spawn(MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get(), x, z);
		// Seeding after spawn fixes every draw from the vanguard's random from here on.
		vanguard.getRandom().setSeed(1);
		return vanguard;
	}

	/** Ticks with the player held in place; returns the vanguard's action state after each tick. */
	static List<Integer> run(TestWorld world, ServerPlayer player, ZombieVanguardEntity vanguard, int ticks) {
		Vec3 at = player.position();
		List<Integer> states = new ArrayList<>();
		for (int i = 0; i < ticks; i++) {
			// Teleporting back and zeroing motion before each tick undoes knockback and lunges, so
			// the player starts every tick at the same spot.
			player.teleportTo(at.x, at.y, at.z);
			player.setDeltaMovement(Vec3.ZERO);
			world.tick(1);
			// The state is read after the tick, so the list holds exactly one entry per tick.
			states.add(vanguard.getActionState());
		}
		return states;
	}

	/** The distinct action states in order (0 idle, 1 charge, 2 piercer, 3/4 slashes, 5/6 slam, 7 rally, 8/9 rush). */
	static List<Integer> changes(List<Integer> states) {
		List<Integer> out = new ArrayList<>();
		for (int s : states)
			if (out.isEmpty() || out.get(out.size() - 1) != s)
				out.add(s);
		return out;
	}

	@Test
	void job28VanguardChargesRalliesSlashesAndSlams() {
		TestWorld world = new TestWorld();
		assertInstanceOf(ZombieVanguardRenderer.class, ClientHooks.RENDERERS.get(MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get()));
		ServerPlayer player = sturdyPlayer(world, 0.5, 3.5);
		// This plain zombie, 10 blocks off, is the one the rally later pulls in and aims at the
		// player.
		Zombie zombie = world.spawn(EntityType.ZOMBIE, 10.5, 0.5);
		ZombieVanguardEntity vanguard = vanguard(world, 0.5, 0.5);
		vanguard.setTarget(player);

		// the charge: wind-up, a dash at tick 32 that hits (11 on normal) and stuns for 3 seconds
		List<Integer> states = run(world, player, vanguard, 61);
		assertEquals(List.of(1, 2), changes(states));
		// 489 is 500 minus the dash's 11, and slowness and weakness at amplifier 255 make up the
		// stun.
		assertEquals(489.0F, player.getHealth());
		assertEquals(255, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
		assertEquals(255, player.getEffect(MobEffects.WEAKNESS).getAmplifier());

		// piercer (35), then the rally pulls the zombie in, sets its target and buffs it
		states.addAll(run(world, player, vanguard, 49));
		// 489 - 35 = 454 after the piercer, and the states now run charge, piercer, idle, rally.
		assertEquals(454.0F, player.getHealth());
		assertEquals(List.of(1, 2, 0, 7), changes(states));
		// The pulled zombie ends within 2 blocks of the vanguard on both axes and takes the player
		// as its target.
		assertTrue(Math.abs(zombie.getX() - vanguard.getX()) <= 2 && Math.abs(zombie.getZ() - vanguard.getZ()) <= 2);
		assertSame(player, zombie.getTarget());
		// Ten more ticks let the buffs land: strength and resistance at amplifier 1, that is level
		// II.
		world.tick(10);
		assertEquals(1, zombie.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
		assertEquals(1, zombie.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());

		// three slashes, then the fourth melee choice is a slam; every hit hurts
		float before = player.getHealth();
		states.addAll(run(world, player, vanguard, 150));
		// Only the first 17 distinct states are checked, so moves after the slam's return to idle
		// do not matter.
		assertEquals(List.of(1, 2, 0, 7, 0, 3, 4, 0, 3, 4, 0, 3, 4, 0, 5, 6, 0), changes(states).subList(0, 17));
		// Three slashes of 7 and a slam of 15.5 must all have landed since before, so at least
		// 36.5 is gone.
		assertTrue(player.getHealth() <= before - 3 * 7 - 15.5F, "health " + player.getHealth());
	}

	@Test
	void itsChargeDisablesARaisedShieldBeforeItHits() {
		TestWorld world = new TestWorld();
		ServerPlayer player = sturdyPlayer(world, 0.5, 3.5);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHIELD));
		// Using the shield raises it, and isBlocking is checked 5 ticks later so the test starts
		// with it up.
		player.getMainHandItem().use(world.level, player, InteractionHand.MAIN_HAND);
		ZombieVanguardEntity vanguard = vanguard(world, 0.5, 0.5);
		vanguard.setTarget(player);
		world.tick(5);
		assertTrue(player.isBlocking());
		run(world, player, vanguard, 40); // the charge's dash
		// The dash lowers the shield and puts it on cooldown, and the full 11 still lands: 500 -
		// 11 = 489.
		assertFalse(player.isBlocking());
		assertTrue(player.getCooldowns().isOnCooldown(Items.SHIELD));
		assertEquals(489.0F, player.getHealth());
	}

	@Test
	void belowHalfHealthItRetreatsThenRushesIntoAPiercer() {
		TestWorld world = new TestWorld();
		ServerPlayer player = sturdyPlayer(world, 0.5, 8.5);
		ZombieVanguardEntity vanguard = vanguard(world, 0.5, 0.5);
		vanguard.setTarget(player);
		// Dropping health to 37.5 brings the retreat (state 8) within 20 ticks, taking the
		// vanguard more than 3 blocks back past its spawn.
		vanguard.setHealth(37.5F);
		List<Integer> states = run(world, player, vanguard, 20);
		assertEquals(List.of(0, 8), changes(states));
		assertTrue(vanguard.getZ() < -3, "retreated to " + vanguard.getZ());
		// The rush (9) follows, and while it runs the step height is 1.5.
		states.addAll(run(world, player, vanguard, 21));
		assertEquals(List.of(0, 8, 9), changes(states));
		assertEquals(1.5, vanguard.getAttributeValue(Attributes.STEP_HEIGHT));
		states.addAll(run(world, player, vanguard, 80));
		// The rush ends in a piercer and back to idle with step height restored to 1.1; both hits
		// of 35 show in the player's health.
		assertEquals(List.of(0, 8, 9, 2, 0), changes(states).subList(0, 5));
		assertEquals(1.1, vanguard.getAttributeValue(Attributes.STEP_HEIGHT), 1.0E-6);
		assertTrue(player.getHealth() <= 500.0F - 35 - 35, "health " + player.getHealth()); // the rush hit, then the piercer
		// phase 2 comes once: lower health later starts no second retreat
		vanguard.setHealth(10);
		assertFalse(changes(run(world, player, vanguard, 60)).contains(8));
	}

	@Test
	void passivesZombieShieldFallImmunityAndHealingKills() {
		TestWorld world = new TestWorld();
		world.level.setDayTime(6000);
		// One vanguard has a zombie 8 blocks away and the other stands 40 blocks off alone; the
		// same 10 magic damage leaves the first 8 health higher, 73 against 65.
		ZombieVanguardEntity shielded = world.spawn(MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get(), 0.5, 0.5);
		ZombieVanguardEntity alone = world.spawn(MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get(), 40.5, 0.5);
		world.spawn(EntityType.ZOMBIE, 8.5, 0.5);
		assertTrue(shielded.hurt(shielded.damageSources().magic(), 10));
		assertEquals(73.0F, shielded.getHealth(), 1.0E-4);
		assertTrue(alone.hurt(alone.damageSources().magic(), 10));
		assertEquals(65.0F, alone.getHealth(), 1.0E-4);
		// Fall damage is refused outright: hurt returns false and health stays at 65.
		assertFalse(alone.hurt(alone.damageSources().fall(), 10));
		assertEquals(65.0F, alone.getHealth(), 1.0E-4);
		// armour by difficulty: 6 on normal, 7 on hard
		assertEquals(6, alone.getArmorValue());
		// Switching to hard raises the armour of the same vanguard from 6 to 7.
		world.server.setDifficulty(Difficulty.HARD, true);
		assertEquals(7, alone.getArmorValue());

		// a kill heals 24% of the victim's max health
		Villager villager = world.spawn(EntityType.VILLAGER, 40.5, 2.5);
		// A 100 mob attack kills the villager, and 20 max health x 0.24 = 4.8, so 65 becomes 69.8.
		villager.hurt(alone.damageSources().mobAttack(alone), 100);
		assertEquals(65.0F + 20 * 0.24F, alone.getHealth(), 1.0E-4);
	}

	@Test
	void villagersThatJoinFleeTheVanguard() {
		TestWorld world = new TestWorld();
		world.level.setDayTime(6000);
		ZombieVanguardEntity vanguard = world.spawn(MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get(), 0.5, 0.5);
		// With its AI off the vanguard stays put, so the growing gap comes from the villager's
		// avoidance goal.
		vanguard.setNoAi(true);
		Villager villager = world.spawn(EntityType.VILLAGER, 4.5, 0.5);
		assertTrue(villager.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof AvoidEntityGoal));
		world.tick(20);
		assertTrue(villager.distanceTo(vanguard) > 8, "villager at " + villager.distanceTo(vanguard));
	}

	@Test
	void withoutATargetItCallsOverAtMostThreeIdleZombies() {
		TestWorld world = new TestWorld();
		world.level.setDayTime(6000);
		// The vanguard sits in a corner with no target, and the four zombies are spawned in list
		// order.
		ZombieVanguardEntity vanguard = vanguard(world, -10.5, -10.5);
		List<Zombie> zombies = new ArrayList<>();
		for (double[] at : new double[][] { { 10.5, -10.5 }, { 10.5, 10.5 }, { -10.5, 10.5 }, { 0.5, 10.5 } })
			zombies.add(world.spawn(EntityType.ZOMBIE, at[0], at[1]));
		world.tick(80);
		for (int i = 0; i < 3; i++)
			assertTrue(zombies.get(i).distanceTo(vanguard) < 10, "zombie " + i + " at " + zombies.get(i).distanceTo(vanguard));
		// The fourth zombie has not moved at all, though at about 23.7 blocks it started nearer
		// than the second at about 29.7, so the three called are not the three nearest.
		assertEquals(new Vec3(0.5, 64, 10.5), zombies.get(3).position());
	}
}
