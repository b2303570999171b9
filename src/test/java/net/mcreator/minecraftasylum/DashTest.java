/*
 * Tests the dash mechanic on a fresh TestWorld per test: charge refill and client sync, key-driven
 * and server-called dashes with their damage and wall stops, the charged dash with its kill
 * refund, worn curio bonuses, the Arrowtank and Steel Wings, block chance, the framed-beehive
 * drop, client registrations and the checks on the action packet. connect puts a LocalPlayer into
 * the shared Minecraft instance and disconnect clears it after every test, so no client state
 * carries into the next test. Charges live in the server player's persistent data under
 * DashCharges; tests read them through charges and overwrite them directly to set up each case.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;
import net.mcreator.minecraftasylum.client.DashClientEvents;
import net.mcreator.minecraftasylum.client.DashShieldLayer;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModAttributes;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModMobEffects;
import net.mcreator.minecraftasylum.item.DashLogic;
import net.mcreator.minecraftasylum.item.renderer.ArrowtankItemRenderer;
import net.mcreator.minecraftasylum.item.renderer.SteelWingItemRenderer;
import net.mcreator.minecraftasylum.item.renderer.TowerShieldItemRenderer;
import net.mcreator.minecraftasylum.network.DashNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.network.PacketDistributor;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Most tests dash along EAST, so expected positions change only on X while Z stays at the start
 * lane.
 */
class DashTest {
	/**
	 * Unit vector along +X, handed straight to DashLogic.executeDashServer in place of a look
	 * direction.
	 */
	private static final Vec3 EAST = new Vec3(1, 0, 0);

	/** The client joins as the test player ("Tester"): a LocalPlayer in a client level, looking east. */
	private static LocalPlayer connect(TestWorld world) {
		// A yaw of -90 faces +X in Minecraft's convention, so a key-driven dash runs along the
		// same axis as the EAST calls.
		ClientLevel level = new ClientLevel(world.server, Level.OVERWORLD);
		LocalPlayer player = new LocalPlayer(level, "Tester");
		player.setYRot(-90);
		level.addFreshEntity(player);
		Minecraft.getInstance().level = level;
		Minecraft.getInstance().player = player;
		return player;
	}

	/**
	 * Runs after every test so a later test never finds the previous test's client player or level
	 * still in the global instance.
	 */
	@AfterEach
	void disconnect() {
		Minecraft.getInstance().player = null;
		Minecraft.getInstance().level = null;
	}

	private static ItemStack shield() {
		return new ItemStack(MinecraftAsylumModItems.DASH_SHIELD.get());
	}

	/**
	 * Base attack damage 10 makes the dash damage easy to trace: 10 × 0.5 gives the 5 the tests
	 * subtract.
	 */
	private static ServerPlayer shieldBearer(TestWorld world) {
		ServerPlayer player = world.player(0.5, 0.5);
		player.setItemInHand(InteractionHand.MAIN_HAND, shield());
		player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
		return player;
	}

	/**
	 * Armour 0 means the expected health values are plain subtraction with no armour reduction.
	 */
	private static Zombie zombie(TestWorld world, double x, double z) {
		Zombie zombie = world.spawn(EntityType.ZOMBIE, x, z);
		zombie.getAttribute(Attributes.ARMOR).setBaseValue(0);
		return zombie;
	}

	/**
	 * getInt gives 0 when the key is absent, so this reads 0 before the first tick has filled the
	 * charges.
	 */
	private static int charges(ServerPlayer player) {
		return player.getPersistentData().getInt("DashCharges");
	}

	/**
	 * Returns whether the Curios inventory took the stack; orElseThrow fails the test outright if
	 * the player has no Curios inventory.
	 */
	private static boolean wear(ServerPlayer player, String slot, ItemStack stack) {
		return CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio(slot, 0, stack);
	}

	@Test
	void chargesStartFullRefillByCooldownAndSyncOnlyWhileUnlocked() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		connect(world);
		// -1 is a marker: it survives the first four ticks only because nothing is synced while no
		// dash item is held or worn.
		DashNetwork.clientCharges = -1;
		world.tick(4);
		assertEquals(-1, DashNetwork.clientCharges);

		player.setItemInHand(InteractionHand.OFF_HAND, shield());
		world.tick(2);
		assertEquals(5, charges(player));
		assertEquals(5, DashNetwork.clientCharges);
		assertEquals(5, DashNetwork.clientMaxCharges);
		assertTrue(player.hasEffect(MinecraftAsylumModMobEffects.HEAVY_WEIGHT_DASH_SHIELD));

		player.getPersistentData().putInt("DashCharges", 3);
		// After 49 of the 50 cooldown ticks no charge has come back yet.
		world.tick(49); // dash_cooldown 2.5 s = 50 ticks
		assertEquals(3, charges(player));
		assertEquals(3, DashNetwork.clientCharges);
		// The client timer lags the server by up to a tick, so at least 48 of the 49 elapsed ticks
		// must show.
		assertTrue(DashNetwork.clientTimer >= 48);
		world.tick(1);
		assertEquals(4, charges(player));
		assertEquals(0, player.getPersistentData().getInt("DashTimer"));
		// The client sees the refilled charge one tick after the server, which is why this extra
		// tick is needed before the check.
		world.tick(1);
		assertEquals(4, DashNetwork.clientCharges);

		player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
		// With the shield gone the server still refills to 5, but the client keeps the stale 4
		// because syncing stops once nothing unlocks the dash.
		world.tick(50);
		assertEquals(5, charges(player));
		assertEquals(4, DashNetwork.clientCharges);
		assertFalse(player.hasEffect(MinecraftAsylumModMobEffects.HEAVY_WEIGHT_DASH_SHIELD));
		// Wearing the Dash Poker unlocks the dash again, and two ticks later the pending 5 reaches
		// the client.
		assertTrue(wear(player, "charm", new ItemStack(MinecraftAsylumModItems.DASH_POKER.get())));
		world.tick(2);
		assertEquals(5, DashNetwork.clientCharges);
	}

	@Test
	void dashKeyMovesAlongTheLookSpendsAChargeAndHurtsThePath() {
		TestWorld world = new TestWorld();
		ServerPlayer player = shieldBearer(world);
		LocalPlayer client = connect(world);
		// The client copy also needs the shield, because the key press is handled on the client
		// before anything reaches the server.
		client.setItemInHand(InteractionHand.MAIN_HAND, shield());
		// One zombie stands on the dash line at x 4.5 and the other stands 3 blocks to the side at
		// the same x, to show that only the path is hit.
		Zombie inPath = zombie(world, 4.5, 0.5), aside = zombie(world, 4.5, 3.5);
		world.tick(2);

		// A single simulated key press; one tick is enough for the client to send the dash and the
		// server to run it, moving the player 7 blocks from 0.5 to 7.5.
		DashClientEvents.DASH_KEY.click();
		world.tick(1);
		assertEquals(7.5, player.getX(), 1e-4);
		assertEquals(0.5, player.getZ(), 1e-4);
		assertEquals(4, charges(player));
		assertEquals(15.0F, inPath.getHealth(), 1e-4); // attack 10 × dash_damage_mult 0.5, full with a dash_item
		assertEquals(20.0F, aside.getHealth());

		// off the dash_item tag: half damage; a wall stops the dash 0.4 before it
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		player.setItemInHand(InteractionHand.OFF_HAND, shield());
		player.moveTo(0.5, 64, 0.5);
		// Two stone blocks at x 6 fill both heights of the player's body, so the dash cannot pass
		// over or under them.
		for (int y = 64; y <= 65; y++)
			world.level.setBlockAndUpdate(new BlockPos(6, y, 0), Blocks.STONE.defaultBlockState());
		DashClientEvents.DASH_KEY.click();
		world.tick(1);
		// The wall's face is at x 6.0, so stopping 0.4 short leaves the player at 5.6, and the
		// zombie takes 2.5, half of the previous 5.
		assertEquals(5.6, player.getX(), 1e-4);
		assertEquals(12.5F, inPath.getHealth(), 1e-4);

		// the worn Dash Poker unlocks the key too
		player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
		client.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		assertTrue(wear(player, "charm", new ItemStack(MinecraftAsylumModItems.DASH_POKER.get())));
		player.moveTo(0.5, 64, 0.5);
		DashClientEvents.DASH_KEY.click();
		world.tick(1);
		// The stone wall from the previous case still stands, so this dash also ends at 5.6.
		assertEquals(5.6, player.getX(), 1e-4);

		// no charge, no dash: the client sends nothing and the server refuses
		player.getPersistentData().putInt("DashCharges", 0);
		player.moveTo(0.5, 64, 0.5);
		// Two ticks are far short of the 50-tick cooldown, so the charge count is still 0 when the
		// key is pressed.
		world.tick(2);
		DashClientEvents.DASH_KEY.click();
		world.tick(1);
		// The direct server call shows that the server refuses on its own as well, not only
		// because the client sent nothing.
		DashLogic.executeDashServer(player, EAST);
		assertEquals(0.5, player.getX(), 0.01);
	}

	/** Charged dash and kill refund. */
	@Test
	void chargedDashStopsAtTheFirstTargetHitsAroundItAndKillsRefund() {
		TestWorld world = new TestWorld();
		ServerPlayer player = shieldBearer(world);
		// A DASH_CHARGE base of 1 switches on the charged dash, which stops at the first target
		// instead of passing through it.
		player.getAttribute(MinecraftAsylumModAttributes.DASH_CHARGE).setBaseValue(1);
		Zombie first = zombie(world, 4.5, 0.5), near = zombie(world, 5.5, 2.5), far = zombie(world, 10.5, 0.5);
		// At 1 health the first zombie dies from the hit, which triggers the kill refund.
		first.setHealth(1);
		world.tick(1);
		// Set after the tick, because the first tick fills the charges to the maximum.
		player.getPersistentData().putInt("DashCharges", 3);
		DashLogic.executeDashServer(player, EAST);
		// The expected stop is 3.4: the first target's centre at 4.5, less 0.3, 0.3 and a further
		// 0.5.
		assertEquals(4.5 - 0.3 - 0.3 - 0.5, player.getX(), 1e-4);
		assertTrue(first.isDeadOrDying());
		// The far zombie at 10.5 is untouched because the charged dash ends at the first target.
		assertEquals(14.0F, near.getHealth(), 1e-4); // 5 × 1.2
		assertEquals(20.0F, far.getHealth());
		assertEquals(3, charges(player)); // spent one, the kill with a dash_killplus item gave it back
		// A negative X velocity after an eastward dash means the player is thrown back west.
		assertTrue(player.getDeltaMovement().x < 0);
	}

	@Test
	void wornCuriosChangeTheDashWhileWorn() {
		TestWorld world = new TestWorld();
		ServerPlayer player = shieldBearer(world);
		assertTrue(wear(player, "bracelet", new ItemStack(MinecraftAsylumModItems.BRACELET_OF_MEMORIES.get())));
		assertTrue(wear(player, "ring", new ItemStack(MinecraftAsylumModItems.BLESSINGS_OF_THE_SAGE.get())));
		assertTrue(wear(player, "charm", new ItemStack(MinecraftAsylumModItems.SHENXIANZHUAN.get())));
		assertFalse(wear(player, "charm", new ItemStack(Items.STONE)));
		world.tick(2);
		// The three accepted curios together raise the maximum from 5 to 9, the cooldown from 50
		// to 32 ticks and the distance from 7.0 to 11.9 (7 × 1.7); the rejected stone changes
		// nothing.
		assertEquals(9, DashLogic.getMaxDashCount(player));
		player.getPersistentData().putInt("DashCharges", 9);
		// 50 × 0.65 is 32.5, and the result is 32, so the fraction is dropped.
		assertEquals(32, DashLogic.getDashCooldownTicks(player)); // 2.5 s × 0.65
		assertEquals(11.9, DashLogic.getDashDistance(player), 1e-9);
		assertEquals(32.0, player.getMaxHealth());
		assertEquals(5.0, player.getAttributeValue(MinecraftAsylumModAttributes.BLOCK_CHANCE));

		for (String slot : List.of("bracelet", "ring", "charm"))
			wear(player, slot, ItemStack.EMPTY);
		world.tick(2);
		assertEquals(5, DashLogic.getMaxDashCount(player));
		// Taking the curios off cuts the stored 9 charges down to the new maximum of 5.
		assertEquals(5, charges(player));
		assertEquals(50, DashLogic.getDashCooldownTicks(player));
		assertEquals(7.0, DashLogic.getDashDistance(player));
		assertEquals(20.0, player.getMaxHealth());
	}

	/** Arrowtank, Steel Wings, block chance. */
	@Test
	void arrowtankSteelWingsAndBlockChance() {
		TestWorld world = new TestWorld();
		ServerPlayer player = shieldBearer(world);
		assertTrue(wear(player, "belt", new ItemStack(MinecraftAsylumModItems.ARROWTANK.get())));
		world.tick(1);
		DashLogic.executeDashServer(player, EAST);
		// The search box is taken around the player after the dash, 20 blocks wide, enough to
		// reach back to the start at x 0.5.
		List<Arrow> arrows = world.level.getEntitiesOfClass(Arrow.class, player.getBoundingBox().inflate(20));
		assertEquals(7, arrows.size());
		for (Arrow arrow : arrows) {
			assertSame(player, arrow.getOwner());
			assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.pickup);
			// Every arrow sits at the dash's starting x and flies west, against the dash.
			assertEquals(0.5, arrow.getX(), 1e-9);
			assertTrue(arrow.getDeltaMovement().x < 0);
		}

		// The winged player gets its own lane at z 5.5, away from the first player and its arrows.
		ServerPlayer winged = world.player(0.5, 5.5);
		winged.setItemInHand(InteractionHand.MAIN_HAND, shield());
		assertTrue(wear(winged, "back", new ItemStack(MinecraftAsylumModItems.STEEL_WINGS.get())));
		world.tick(1);
		// Seeding the player's random source and a second source with the same seed lets the test
		// predict each free dash; the counts match only if each dash draws exactly one float from
		// the player's source and compares it with 0.33.
		winged.getRandom().setSeed(99);
		RandomSource expected = RandomSource.create(99);
		int free = 0, expectedFree = 0;
		for (int i = 0; i < 60; i++) {
			// Charges are reset and the player put back on every pass, so a charge left at 5 can
			// only mean that dash cost nothing.
			winged.getPersistentData().putInt("DashCharges", 5);
			winged.moveTo(0.5, 64, 5.5);
			DashLogic.executeDashServer(winged, EAST);
			free += charges(winged) == 5 ? 1 : 0;
			expectedFree += expected.nextFloat() < 0.33F ? 1 : 0;
		}
		assertEquals(expectedFree, free);
		// With 60 tries at 0.33 about 20 dashes are expected to be free, so the range 6 to 39
		// fails only if the chance is lost altogether or always applies.
		assertTrue(free > 5 && free < 40);

		Zombie zombie = zombie(world, -5.5, -5.5);
		zombie.getAttribute(MinecraftAsylumModAttributes.BLOCK_CHANCE).setBaseValue(100);
		// At 100 block chance hurt returns false and the zombie keeps all 20 health; at 0 it takes
		// the full 4.
		assertFalse(zombie.hurt(world.level.damageSources().generic(), 4));
		assertEquals(20.0F, zombie.getHealth());
		zombie.getAttribute(MinecraftAsylumModAttributes.BLOCK_CHANCE).setBaseValue(0);
		assertTrue(zombie.hurt(world.level.damageSources().generic(), 4));
		assertEquals(16.0F, zombie.getHealth());
	}

	@Test
	void arrowIntoAFramedBeehiveDropsAnArrowtank() {
		TestWorld world = new TestWorld();
		ItemFrame frame = world.spawn(EntityType.ITEM_FRAME, 4.5, 0.5);
		frame.setItem(new ItemStack(Items.BEEHIVE));
		Arrow arrow = world.spawn(EntityType.ARROW, 0.5, 0.5);
		// At a height of 64.2, flying east at speed 1.5 with no spread, the arrow reaches the
		// frame at x 4.5 within the five ticks.
		arrow.moveTo(0.5, 64.2, 0.5);
		arrow.shoot(1, 0, 0, 1.5F, 0);
		world.tick(5);
		assertTrue(frame.isRemoved());
		assertTrue(arrow.isRemoved());
		List<ItemEntity> drops = world.level.getEntitiesOfClass(ItemEntity.class, frame.getBoundingBox().inflate(1));
		// Exactly one drop means the hit yields only the Arrowtank, with no frame or beehive item
		// beside it.
		assertEquals(1, drops.size());
		assertTrue(drops.get(0).getItem().is(MinecraftAsylumModItems.ARROWTANK.get()));
	}

	@Test
	void clientRegistrationsFire() {
		TestWorld world = new TestWorld();
		assertTrue(ClientHooks.KEY_MAPPINGS.contains(DashClientEvents.DASH_KEY));
		assertEquals(2, ClientHooks.LAYERS.stream().filter(l -> l instanceof DashShieldLayer).count()); // wide and slim player renderers
		assertInstanceOf(SteelWingItemRenderer.class, ClientHooks.ITEM_RENDERERS.get(MinecraftAsylumModItems.STEEL_WINGS.get()));
		assertInstanceOf(ArrowtankItemRenderer.class, ClientHooks.ITEM_RENDERERS.get(MinecraftAsylumModItems.ARROWTANK.get()));
		assertInstanceOf(TowerShieldItemRenderer.class, ClientHooks.ITEM_RENDERERS.get(MinecraftAsylumModItems.TOWER_SHIELD.get()));

		// the shield pose: the held animation plays on the client's player while the shield is in the main hand
		ResourceLocation held = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_shield.held");
		// The animation registry needs an entry under the held-animation id for the layer to play;
		// the finally block removes it so it cannot carry into other tests.
		PlayerAnimationRegistry.getAnimations().put(held, new KeyframeAnimation(20, true));
		try {
			world.player(0.5, 0.5);
			LocalPlayer client = connect(world);
			client.setItemInHand(InteractionHand.MAIN_HAND, shield());
			world.tick(1);
			// The animation layer follows the held item tick by tick: active with the shield in
			// the main hand, inactive one tick after the hand is emptied.
			assertTrue(PlayerAnimationAccess.getPlayerAnimLayer(client).isActive());
			client.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
			world.tick(1);
			assertFalse(PlayerAnimationAccess.getPlayerAnimLayer(client).isActive());
		} finally {
			PlayerAnimationRegistry.getAnimations().remove(held);
		}
	}

	@Test
	void serverChecksTheActionPayloadAndAScreamingGoatRamAdvances() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		connect(world);
		world.tick(1);
		// not unlocked on the server: refused
		PacketDistributor.sendToServer(new DashNetwork.DashActionPacket(1, 0, 0));
		assertEquals(0.5, player.getX(), 0.01);
		player.setItemInHand(InteractionHand.MAIN_HAND, shield());
		// A NaN component is refused even once the shield is held.
		PacketDistributor.sendToServer(new DashNetwork.DashActionPacket(Double.NaN, 0, 0));
		assertEquals(0.5, player.getX(), 0.01);
		// (2, 0, 0) is not a unit vector, yet the player still moves exactly 7 blocks to x 7.5, so
		// the length of the sent vector does not scale the dash.
		PacketDistributor.sendToServer(new DashNetwork.DashActionPacket(2, 0, 0));
		assertEquals(7.5, player.getX(), 1e-4);

		Goat goat = world.spawn(EntityType.GOAT, 10.5, 0.5);
		// The screaming flag is set by saving the goat to NBT, setting IsScreamingGoat and loading
		// the tag back.
		CompoundTag screaming = goat.saveWithoutId(new CompoundTag());
		screaming.putBoolean("IsScreamingGoat", true);
		goat.load(screaming);
		// At 0.1 health any dash hit kills the goat, which is what grants the ram advancement.
		goat.setHealth(0.1F);
		var ram = world.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_shield_ram"));
		assertFalse(player.getAdvancements().getOrStartProgress(ram).isDone());
		DashLogic.executeDashServer(player, EAST);
		assertTrue(goat.isDeadOrDying());
		assertTrue(player.getAdvancements().getOrStartProgress(ram).isDone());
	}
}
