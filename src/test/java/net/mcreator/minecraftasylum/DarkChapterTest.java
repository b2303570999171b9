/*
 * Server-side tests of the Dark Chapter boss in a test world's End. They cover summoning by a
 * written book thrown into the exit portal, crystal refusal, damage scaling and caps, the move to
 * phase two, black flowers, the flash effect, the kill that rebuilds the portal, targeting and the
 * void rescue. Helpers build a portal bowl, add a player, read advancements, count portal blocks
 * and place crystals. tickUntil steps the world while pinning the player in place. The tests share
 * the Minecraft client singleton, so disconnect clears it and the static flash duration after each
 * one.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.client.FlashOverlayRenderer;
import net.mcreator.minecraftasylum.entity.BlackFlowerEntity;
import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class DarkChapterTest {
	/**
	 * Query box for entity counts: 128 blocks wide around the origin and from y −64 to 320,
	 * covering everything the tests spawn.
	 */
	private static final AABB ALL = new AABB(-64, -64, -64, 64, 320, 64);

	/** The End's exit portal around (0, 64, 0): a bedrock bowl, portal blocks and the three-high pillar, on an end floor. */
	private static ServerLevel endWithExitPortal(TestWorld world) {
		// Worked numbers, with d = x² + z². The floor at y 63 is bedrock where d < 12.25 (radius
		// under 3.5) and stone out to ±12. Portal blocks go at y 64 where 0 < d < 6.25. Of the 25
		// spots with |x| and |z| ≤ 2, the four corners (d = 8) and the centre fail, leaving the 20
		// that portalBlocks counts.
		ServerLevel end = world.server.getLevel(Level.END);
		for (int x = -12; x <= 12; x++)
			for (int z = -12; z <= 12; z++) {
				double d = x * x + z * z;
				end.setBlockAndUpdate(new BlockPos(x, 63, z), (d < 12.25 ? Blocks.BEDROCK : Blocks.STONE).defaultBlockState());
				if (d < 6.25 && d > 0)
					end.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.END_PORTAL.defaultBlockState());
			}
		// A bedrock pillar at (0, 64..66), so the egg checked later sits on its top at y 67.
		for (int y = 64; y <= 66; y++)
			end.setBlockAndUpdate(new BlockPos(0, y, 0), Blocks.BEDROCK.defaultBlockState());
		// The immunity test passes true here and expects no egg after the kill, while this false
		// lets the egg appear.
		world.server.getWorldData().setEndDragonFightData(new EndDragonFight.Data(false, Optional.of(new BlockPos(0, 64, 0))));
		return end;
	}

	private static ServerPlayer player(TestWorld world, ServerLevel level, double x, double z) {
		ServerPlayer player = new ServerPlayer(world.server, level, "Tester");
		player.moveTo(x, 64, z);
		level.addNewPlayer(player);
		return player;
	}

	/**
	 * Looks up the advancement in the minecraft_asylum namespace and reports whether the player's
	 * progress on it is complete.
	 */
	private static boolean has(ServerPlayer player, String advancement) {
		var holder = player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", advancement));
		return player.getAdvancements().getOrStartProgress(holder).isDone();
	}

	/**
	 * Scans 9 × 11 × 9 = 891 positions around the portal centre, from y 60 to 70.
	 */
	private static int portalBlocks(ServerLevel level) {
		return (int) BlockPos.betweenClosedStream(-4, 60, -4, 4, 70, 4).filter(p -> level.getBlockState(p).is(Blocks.END_PORTAL)).count();
	}

	/**
	 * Each call puts a fresh one-crystal stack in the main hand and uses it on the top face of the
	 * given block, so a refused placement leaves the count at 1.
	 */
	private static InteractionResult placeCrystal(ServerPlayer player, BlockPos on) {
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.END_CRYSTAL));
		return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(on), Direction.UP, on, false));
	}

	@AfterEach
	void disconnect() {
		Minecraft.getInstance().player = null;
		Minecraft.getInstance().level = null;
		// flashDuration is static, so a value set by the fight test would otherwise carry into
		// later tests.
		FlashOverlayRenderer.flashDuration = 0;
	}

	/** A written book thrown into the exit portal summons the boss; crystals are refused while it lives. */
	@Test
	void writtenBookThrownIntoTheExitPortalSummonsTheDarkChapter() {
		TestWorld world = new TestWorld();
		ServerLevel end = endWithExitPortal(world);
		ServerPlayer player = player(world, end, 1.5, 0.5);
		// A pitch of 90 looks straight down, so the dropped book goes onto the portal block at (1,
		// 64, 0).
		player.setXRot(90.0F);
		assertEquals(20, portalBlocks(end));
		// The third argument records the player as the thrower; the next test's ownerless book
		// checks the case without one.
		ItemEntity book = player.drop(new ItemStack(Items.WRITTEN_BOOK), false, true);
		world.tick(30);

		assertTrue(book.isRemoved());
		List<TheDarkChapterEntity> bosses = end.getEntitiesOfClass(TheDarkChapterEntity.class, ALL);
		assertEquals(1, bosses.size());
		TheDarkChapterEntity boss = bosses.get(0);
		assertEquals(player.getStringUUID(), boss.summonerUUID);
		assertTrue(boss.getEntityData().get(TheDarkChapterEntity.RETURN_TO_CENTER));
		assertEquals(0, portalBlocks(end), "portal cleared");
		assertTrue(has(player, "the_nightmare_begins"));

		// (2, 63, 0) has d = 4, so it is bedrock in the bowl. With the boss alive the use fails
		// and the crystal stays in hand, and a crystal added directly is rejected too.
		assertEquals(InteractionResult.FAIL, placeCrystal(player, new BlockPos(2, 63, 0)));
		assertEquals(1, player.getMainHandItem().getCount(), "the crystal is kept");
		assertFalse(end.addFreshEntity(new EndCrystal(end, 5.5, 64, 5.5)));
		assertTrue(end.getEntitiesOfClass(EndCrystal.class, ALL).isEmpty());

		boss.discard();
		assertEquals(InteractionResult.SUCCESS, placeCrystal(player, new BlockPos(2, 63, 0)));
		assertEquals(1, end.getEntitiesOfClass(EndCrystal.class, ALL).size());
	}

	@Test
	void aBookWithoutALivingThrowerOrOutsideTheEndSummonsNothing() {
		TestWorld world = new TestWorld();
		ServerLevel end = endWithExitPortal(world);
		// Neither book should summon anything: this one has no thrower, and the other falls into a
		// portal block placed in the overworld.
		ItemEntity ownerless = new ItemEntity(end, 1.5, 64.5, 0.5, new ItemStack(Items.WRITTEN_BOOK));
		end.addFreshEntity(ownerless);
		world.level.setBlockAndUpdate(new BlockPos(1, 64, 0), Blocks.END_PORTAL.defaultBlockState());
		ServerPlayer overworldPlayer = world.player(1.5, 0.5);
		overworldPlayer.setXRot(90.0F);
		overworldPlayer.drop(new ItemStack(Items.WRITTEN_BOOK), false, true);
		world.tick(30);
		assertFalse(ownerless.isRemoved());
		assertEquals(20, portalBlocks(end));
		assertTrue(end.getEntitiesOfClass(TheDarkChapterEntity.class, ALL).isEmpty());
		assertTrue(world.level.getEntitiesOfClass(TheDarkChapterEntity.class, ALL).isEmpty());
	}
	/** Ticks until the condition holds (at most the given ticks), keeping the player where it stands. */
	private static boolean tickUntil(TestWorld world, ServerPlayer player, int max, java.util.function.BooleanSupplier done) {
		Vec3 at = player.position();
		// The loop stops as soon as done holds. After each tick the player is teleported back and
		// its velocity zeroed, so knockback or a grab cannot move it. The method returns false
		// only if max ticks pass without done holding.
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			world.tick(1);
			player.teleportTo(at.x, at.y, at.z);
			player.setDeltaMovement(Vec3.ZERO);
		}
		return done.getAsBoolean();
	}

	/** Damage rules and cap, phase 2 by way of the laser, black flowers, the flash, and the kill. */
	@Test
	void theFightRunsByItsRulesAndTheKillRebuildsThePortal() {
		TestWorld world = new TestWorld();
		ServerLevel end = endWithExitPortal(world);
		// Removes all 20 portal blocks, so the count stays 0 until the kill rebuilds them.
		BlockPos.betweenClosedStream(-3, 64, -3, 3, 64, 3).filter(p -> end.getBlockState(p).is(Blocks.END_PORTAL)).forEach(p -> end.removeBlock(p, false));
		ServerPlayer player = player(world, end, 6.5, 0.5);
		// Resistance at amplifier 4 for 1000000 ticks, far longer than any tickUntil budget below.
		player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 1000000, 4));
		// A client level and a local player are installed so that the flash payload sent to this
		// player reaches FlashOverlayRenderer.
		ClientLevel clientLevel = new ClientLevel(world.server, Level.END);
		LocalPlayer client = new LocalPlayer(clientLevel, "Tester");
		clientLevel.addFreshEntity(client);
		Minecraft.getInstance().level = clientLevel;
		Minecraft.getInstance().player = client;
		TheDarkChapterEntity boss = MinecraftAsylumModEntities.THE_DARK_CHAPTER.get().create(end);
		boss.moveTo(0.5, 68, 0.5);
		boss.getEntityData().set(TheDarkChapterEntity.RETURN_TO_CENTER, true);
		boss.summonerUUID = player.getStringUUID();
		end.addFreshEntity(boss);
		var sources = end.damageSources();

		// Worked numbers from a full health of 300: magic 10 × 0.3 = 3 gives 297. Then 100 × 0.3 =
		// 30 is capped at 20, giving 277. invulnerableTime is zeroed between hits so that each hit
		// lands.
		assertTrue(boss.hurt(sources.magic(), 10.0F));
		assertEquals(297.0F, boss.getHealth(), 1.0E-3, "magic x 0.3");
		boss.invulnerableTime = 0;
		boss.hurt(sources.magic(), 100.0F);
		assertEquals(277.0F, boss.getHealth(), 1.0E-3, "capped at 20");
		boss.invulnerableTime = 0;
		assertFalse(has(player, "you_can_not"));
		boss.hurt(sources.playerAttack(player), 200.0F);
		assertTrue(has(player, "you_can_not"));
		assertTrue(boss.playerAggro);

		// From 160, magic 40 would take 12 and reach 148, but health stops at 150, half of 300.
		// The boss then waits in pending phase two until the laser.
		boss.setHealth(160.0F);
		boss.invulnerableTime = 0;
		boss.hurt(sources.magic(), 40.0F);
		assertEquals(150.0F, boss.getHealth(), 1.0E-3, "stops at half");
		assertTrue(boss.pendingPhase2);
		boss.invulnerableTime = 0;
		assertFalse(boss.hurt(sources.magic(), 40.0F), "immune until the laser");
		// A one-element array lets the lambda record a laser tick, and |= keeps the value true
		// once it has been seen.
		boolean[] laser = { false };
		assertTrue(tickUntil(world, player, 600, () -> {
			laser[0] |= boss.getEntityData().get(TheDarkChapterEntity.FIRING_LASER);
			return boss.isPhase2;
		}));
		assertTrue(laser[0], "phase 2 comes by way of the laser");
		assertFalse(boss.pendingPhase2);

		assertTrue(tickUntil(world, player, 600, () -> !boss.activeBlackFlowers.isEmpty()));
		List<BlackFlowerEntity> flowers = end.getEntitiesOfClass(BlackFlowerEntity.class, ALL);
		assertEquals(3, flowers.size());
		float before = boss.getHealth();
		boss.invulnerableTime = 0;
		boss.hurt(sources.magic(), 40.0F);
		// Worked numbers: 40 × 0.3 = 12, and a quarter of that is 3 while the flowers live. Once
		// they die, the full 12 applies.
		assertEquals(before - 3.0F, boss.getHealth(), 1.0E-3, "a quarter while flowers live");
		flowers.forEach(BlackFlowerEntity::kill);
		world.tick(1);
		assertTrue(boss.activeBlackFlowers.isEmpty());
		before = boss.getHealth();
		boss.invulnerableTime = 0;
		boss.hurt(sources.magic(), 40.0F);
		assertEquals(before - 12.0F, boss.getHealth(), 1.0E-3);

		var flash = MinecraftAsylumModMobEffects.FLASH;
		// Allows up to 30000 ticks for the boss to inflict the flash. The client's copy of the
		// duration should arrive through the payload.
		assertTrue(tickUntil(world, player, 30000, () -> player.hasEffect(flash)), "the flash comes");
		assertTrue(player.getEffect(flash).getDuration() > 95);
		assertTrue(FlashOverlayRenderer.flashDuration > 90, "the client got the duration");

		// An iron sword and four iron armor pieces meet the full-iron condition that the memory
		// advancement below depends on.
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
		player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
		player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS));
		player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
		// Waits until the boss holds nobody before the killing blow.
		assertTrue(tickUntil(world, player, 200, () -> boss.grabbedEntity == null), "hits of the held player do not count");
		boss.setHealth(1.0F);
		boss.invulnerableTime = 0;
		boss.hurt(sources.playerAttack(player), 100.0F);
		assertTrue(boss.isDeadOrDying());
		assertTrue(has(player, "lost_memory"));
		assertTrue(has(player, "memory"), "alone in full iron");
		assertFalse(has(player, "the_hero"), "the summoner was hurt by the boss");
		// Timeline after death: at 49 ticks the portal is still empty. By 51 ticks the boss is
		// removed, the 20 portal blocks are back and an egg stands on the pillar.
		world.tick(49);
		assertEquals(0, portalBlocks(end));
		world.tick(2);
		assertTrue(boss.isRemoved());
		assertEquals(20, portalBlocks(end), "portal rebuilt");
		assertTrue(end.getBlockState(new BlockPos(0, 67, 0)).is(Blocks.DRAGON_EGG));
	}
	@Test
	void outsideTheFightItIsImmuneToFireAndBlastsHealsAloneAndLeavesNoSecondEgg() {
		TestWorld world = new TestWorld();
		ServerLevel end = endWithExitPortal(world);
		BlockPos.betweenClosedStream(-3, 64, -3, 3, 64, 3).filter(p -> end.getBlockState(p).is(Blocks.END_PORTAL)).forEach(p -> end.removeBlock(p, false));
		// True here, unlike the false in endWithExitPortal, so the rebuild leaves no egg.
		world.server.getWorldData().setEndDragonFightData(new EndDragonFight.Data(true, Optional.of(new BlockPos(0, 64, 0))));
		TheDarkChapterEntity boss = MinecraftAsylumModEntities.THE_DARK_CHAPTER.get().create(end);
		boss.moveTo(0.5, 68, 0.5);
		boss.getEntityData().set(TheDarkChapterEntity.RETURN_TO_CENTER, true);
		end.addFreshEntity(boss);
		var sources = end.damageSources();
		assertFalse(boss.hurt(sources.inFire(), 10.0F));
		assertFalse(boss.hurt(sources.explosion(null, null), 10.0F));
		// This world has no player, so 20 ticks restore health from 100 to the full 300.
		boss.setHealth(100.0F);
		world.tick(20);
		assertEquals(300.0F, boss.getHealth(), "no player within 80 blocks: full heal");
		// Void damage is accepted where fire and explosions were refused. 51 ticks later the boss
		// is removed and the portal is rebuilt.
		assertTrue(boss.hurt(sources.fellOutOfWorld(), 1000.0F), "the void bypasses every rule");
		world.tick(51);
		assertTrue(boss.isRemoved());
		assertEquals(20, portalBlocks(end));
		assertTrue(end.getBlockState(new BlockPos(0, 67, 0)).isAir(), "a dragon was killed before: no egg");
	}

	@Test
	void aTargetThatLeavesForAnotherDimensionIsDropped() {
		TestWorld world = new TestWorld();
		ServerLevel end = world.server.getLevel(Level.END);
		ServerPlayer player = player(world, end, 6.5, 0.5);
		TheDarkChapterEntity boss = MinecraftAsylumModEntities.THE_DARK_CHAPTER.get().create(end);
		boss.moveTo(0.5, 68, 0.5);
		end.addFreshEntity(boss);
		world.tick(1);
		assertSame(player, boss.currentTarget);
		// world.level is a dimension other than the End, so this teleport takes the player out of
		// the boss's level.
		player.teleportTo(world.level, 0.5, 64, 0.5, 0, 0);
		world.tick(1);
		assertNull(boss.currentTarget);
	}

	@Test
	void overTheVoidItTeleportsUpWhenItSinksWithinTenOfTheEndsFloor() {
		TestWorld world = new TestWorld();
		ServerLevel end = world.server.getLevel(Level.END);
		TheDarkChapterEntity boss = MinecraftAsylumModEntities.THE_DARK_CHAPTER.get().create(end);
		// No floor is built in this test, so the boss starts 9.5 blocks up over the empty End; two
		// ticks later it must be at y 64.
		boss.moveTo(40.5, 9.5, 0.5);
		end.addFreshEntity(boss);
		world.tick(2);
		assertEquals(64, boss.getY(), 1e-6);
	}
}
