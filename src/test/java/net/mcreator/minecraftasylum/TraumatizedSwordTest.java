package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.client.renderer.LaserRenderer;
import net.mcreator.minecraftasylum.entity.LaserEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModMobEffects;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * HITS is static and shared by every test in the JVM, so tests compare only against its size
 * before a hit or its last entries.
 */
class TraumatizedSwordTest {
	/** Damage types dealt, by message id, as the damage events see them (one listener per JVM). */
	static final List<String> HITS = new ArrayList<>();
	static {
		// Registered once in a static initializer; one listener per test would record every hit
		// several times.
		NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Post.class, e -> HITS.add(e.getSource().getMsgId()));
	}

	/** A zombie without armour and with 100 health, so hits read back plainly. */
	static Zombie dummy(TestWorld world, double x, double z) {
		Zombie zombie = world.spawn(EntityType.ZOMBIE, x, z);
		// No armour and 100 health, so each hit reads back as its raw damage.
		zombie.getAttribute(Attributes.ARMOR).setBaseValue(0);
		zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
		zombie.setHealth(100);
		// No AI, so the dummy neither moves out of reach nor hits back.
		zombie.setNoAi(true);
		return zombie;
	}

	static ServerPlayer holding(TestWorld world, Item item) {
		ServerPlayer player = world.player(0.5, 0.5);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
		world.tick(15); // modifiers applied, full attack strength, standing on the floor
		return player;
	}

	static InteractionResult use(ServerPlayer player) {
		return player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
	}

	@Test
	void swordShieldsAndSplitsHits() {
		TestWorld world = new TestWorld();
		Item sword = MinecraftAsylumModItems.TRAUMATIZED_SWORD.get();
		ServerPlayer player = holding(world, sword);
		// No maximum damage component: the sword never wears out.
		assertFalse(new ItemStack(sword).has(DataComponents.MAX_DAMAGE));
		assertEquals(12.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE));

		Zombie zombie = dummy(world, 0.5, 2.5);
		player.hurt(world.level.damageSources().mobAttack(zombie), 10);
		// The sword cuts the zombie's 10 to 1, leaving 19.
		assertEquals(19.0F, player.getHealth(), 1e-4);

		player.attack(zombie);
		// The 12 hit is split: 6 lands at once, 94; its trauma half comes a tick later, 88.
		assertEquals(94.0F, zombie.getHealth(), 1e-4);
		world.tick(1);
		assertEquals(88.0F, zombie.getHealth(), 1e-4);
		assertEquals(List.of("player_attack", "minecraft_asylum.trauma"), HITS.subList(HITS.size() - 2, HITS.size()));
	}

	@Test
	void chargedSlashLungesAndHitsAhead() {
		TestWorld world = new TestWorld();
		Item sword = MinecraftAsylumModItems.TRAUMATIZED_SWORD.get();
		ServerPlayer player = holding(world, sword);
		Zombie zombie = dummy(world, 0.5, 2.5);
		// CONSUME means the charge has started; the release below fires the slash.
		assertEquals(InteractionResult.CONSUME, use(player));
		world.tick(20);
		player.releaseUsingItem();
		// ratio 0.5: 12 x 2 = 24, half as a player attack (halved again by the split) and half as trauma at once
		assertEquals(100 - 6 - 12, zombie.getHealth(), 1e-4);
		assertEquals(1.05, player.getDeltaMovement().z, 0.1);
		assertTrue(player.getCooldowns().isOnCooldown(sword));
		// While on cooldown the sword is refused with PASS.
		assertEquals(InteractionResult.PASS, use(player));
		world.tick(1);
		assertEquals(100 - 6 - 12 - 6, zombie.getHealth(), 1e-4);
		// 1 + 29 ticks end the 30-tick cooldown.
		world.tick(29);
		assertFalse(player.getCooldowns().isOnCooldown(sword));
	}

	@Test
	void sneakingBeamPanicsAndBreaksSight() {
		TestWorld world = new TestWorld();
		Item sword = MinecraftAsylumModItems.TRAUMATIZED_SWORD.get();
		ServerPlayer player = holding(world, sword);
		Zombie zombie = dummy(world, 0.5, 8.5);
		player.setShiftKeyDown(true);
		use(player);
		// 59 ticks of charge is one short of the 60 the beam needs: nothing fires and no cooldown
		// starts.
		world.tick(59);
		player.releaseUsingItem();
		assertEquals(100.0F, zombie.getHealth());
		assertFalse(player.getCooldowns().isOnCooldown(sword));

		use(player);
		world.tick(60);
		player.releaseUsingItem();
		// At 60 ticks the beam hits for 5 as panic.
		assertEquals(95.0F, zombie.getHealth(), 1e-4);
		assertEquals("minecraft_asylum.panic", HITS.get(HITS.size() - 1));
		assertTrue(zombie.hasEffect(MinecraftAsylumModMobEffects.SIGHT_BROKEN));
		assertTrue(player.getCooldowns().isOnCooldown(sword));
	}

	@Test
	void groundSlamDropsHurtsAndLeavesAPassingMarker() {
		TestWorld world = new TestWorld();
		Item sword = MinecraftAsylumModItems.TRAUMATIZED_SWORD.get();
		ServerPlayer player = holding(world, sword);
		// Six blocks above the floor, so the slam has a fall to land.
		player.teleportTo(0.5, 70, 0.5);
		player.setShiftKeyDown(true);
		Zombie near = dummy(world, 1.5, 0.5);
		Zombie column = dummy(world, 0.5, 3.0);
		// Held 26 blocks up with no gravity, so it can only be reached by the slam's column and
		// not by the close box.
		column.teleportTo(0.5, 90, 3.0);
		column.setNoGravity(true);
		world.tick(1);
		assertEquals(InteractionResult.SUCCESS, use(player));
		// For 19 ticks the player is still held in the air and nothing is hit; the 20th tick
		// lands.
		world.tick(19);
		assertTrue(player.getY() > 70);
		assertEquals(100.0F, near.getHealth());
		world.tick(1);
		assertEquals(64.0, player.getY(), 0.05); // moved to the floor, then this tick's hover motion
		// close box: 9 player attack (split: 4.5 now, 4.5 trauma at the end of this tick) + 9 trauma; column: a quarter of max health as panic
		assertEquals(100 - 4.5F - 4.5F - 9 - 25, near.getHealth(), 1e-4);
		// The near zombie also takes the column's 25, so 100 less 43 leaves 57.
		assertEquals(75.0F, column.getHealth(), 1e-4);
		assertTrue(player.getCooldowns().isOnCooldown(sword));
		// The marker is looked for within one block of where the player landed.
		var markers = world.level.getEntitiesOfClass(LaserEntity.class, new AABB(player.blockPosition()).inflate(1));
		assertEquals(1, markers.size());
		assertTrue(markers.get(0).isInvisible());
		assertInstanceOf(LaserRenderer.class, ClientHooks.RENDERERS.get(MinecraftAsylumModEntities.LASER.get()));
		world.tick(58); // the slam's own tick is the first of the 60
		assertTrue(markers.get(0).isAlive());
		world.tick(1);
		// Removed on the 60th tick counted from the slam.
		assertTrue(markers.get(0).isRemoved());
	}

	@Test
	void glidingStabAndShotgunAndHowSkillsAreRefused() {
		TestWorld world = new TestWorld();
		Item sword = MinecraftAsylumModItems.TRAUMATIZED_SWORD.get();
		ServerPlayer player = holding(world, sword);
		Zombie zombie = dummy(world, 0.5, 6.5);
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(sword));
		// Skills come only from the main hand; the same sword in the off hand passes.
		assertEquals(InteractionResult.PASS, player.gameMode.useItem(player, world.level, player.getOffhandItem(), InteractionHand.OFF_HAND));
		use(player); // a plain charge released under 10 ticks does nothing
		world.tick(9);
		player.releaseUsingItem();
		assertEquals(100.0F, zombie.getHealth());
		assertFalse(player.getCooldowns().isOnCooldown(sword));

		player.teleportTo(0.5, 64.6, 0.5); // eye level with the zombie's middle, gliding
		player.startFallFlying();
		assertEquals(InteractionResult.SUCCESS, use(player));
		// stab: 12 as a player attack (halved by the split) and 12 as trauma, the split's 6 trauma a tick later
		assertEquals(100 - 6 - 12, zombie.getHealth(), 1e-4);
		// The stab lunges about 1.3 along z, toward the zombie.
		assertEquals(1.3, player.getDeltaMovement().z, 0.1);
		// Right after the stab the sword is on cooldown and refuses use.
		assertEquals(InteractionResult.PASS, use(player));
		player.stopFallFlying();
		player.setDeltaMovement(0, 0, 0);
		world.tick(31);
		assertEquals(100 - 6 - 12 - 6, zombie.getHealth(), 1e-4);

		player.setDeltaMovement(0, 0, 0);
		player.teleportTo(0.5, 63.4, 0.5); // eyes at the middle of the zombie 2 blocks ahead: the spread stays on it
		zombie.teleportTo(0.5, 64, 2.5);
		player.startFallFlying();
		player.setShiftKeyDown(true);
		use(player); // shotgun: 8 pellets of 1 panic each, recoil backwards
		// Recoil pushes 2 along negative z, away from the zombie.
		assertEquals(-2.0, player.getDeltaMovement().z, 0.1);
		// 100 less 24 is 76 before the shot; the 8 pellets take 8 more.
		assertEquals(76 - 8, zombie.getHealth(), 1e-4);
		assertTrue(player.getCooldowns().isOnCooldown(sword));

		player.stopFallFlying();
		player.setDeltaMovement(0, 0, 0);
		player.teleportTo(0.5, 64, 0.5);
		// Long enough for the shotgun's cooldown to end before the slam is armed.
		world.tick(100);
		player.teleportTo(0.5, 70, 0.5);
		world.tick(1);
		use(player); // the slam is armed; using again cancels it with a short cooldown
		world.tick(5);
		assertEquals(InteractionResult.FAIL, use(player));
		// Cancelling clears the armed slam's tick, stored in persistent data, back to 0.
		assertEquals(0, player.getPersistentData().getInt("AsylumGroundSlamTick"));
		assertTrue(player.getCooldowns().isOnCooldown(sword));
		world.tick(10);
		use(player); // armed again, then the sword leaves the hand: cancelled
		// Slot 1 is empty, so the main hand no longer holds the sword.
		player.getInventory().selected = 1;
		world.tick(1);
		assertEquals(0, player.getPersistentData().getInt("AsylumGroundSlamTick"));
		assertTrue(player.getCooldowns().isOnCooldown(sword));
	}
}
