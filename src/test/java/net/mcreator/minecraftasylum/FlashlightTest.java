/*
 * Tests the flashlights on a TestWorld: lighting a flashlight spawns six item-display markers
 * along the beam to the first block or to 30 blocks, which follow the player across dimensions and
 * go when the light is switched off, put away or the player logs out. The other tests check repair
 * by anvil with redstone and by a smithing recipe with copper, wear of a point each second while
 * held, the eye flash that hurts mobs in the beam and grants the demon survivor advancements, the
 * flashbang advancement, and the client cone drawing. light toggles a light on through a normal
 * item use, markers lists the displays ordered by Z so index order follows the beam, and done
 * reads an advancement's progress.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

/** Each test's player has a name of its own: the beam markers are kept per player UUID across worlds. */
class FlashlightTest {
	/** Puts a light in the main hand and switches it on as the host runs an item use. */
	static ItemStack light(ServerPlayer player, Item item) {
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
		// use returns a holder of the resulting stack, and callers later toggle the same light
		// through that stack.
		return player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND).getObject();
	}

	static List<Display.ItemDisplay> markers(TestWorld world) {
		// Sorting by Z puts the markers in beam order, since the default-facing player's beam runs
		// along +Z.
		return world.level.getAllEntities().stream().filter(e -> e instanceof Display.ItemDisplay).map(e -> (Display.ItemDisplay) e)
				.sorted(Comparator.comparingDouble(e -> e.getZ())).toList();
	}

	@Test
	void litFlashlightShowsSixMarkersToTheFirstBlockUntilOffOrPutAway() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Beam", 0.5, 0.5);
		// The stone at z 10 sits at eye height, so the beam stops at its face 9.5 blocks from the
		// player.
		world.level.setBlockAndUpdate(new BlockPos(0, 65, 10), Blocks.STONE.defaultBlockState());
		ItemStack stack = light(player, MinecraftAsylumModItems.FLASHLIGHT.get());
		world.tick(1);
		List<Display.ItemDisplay> markers = markers(world);
		assertEquals(6, markers.size());
		for (int i = 0; i < 6; i++) {
			// The six markers split the 9.5 blocks evenly: the first at 0.5 + 9.5 / 6 ≈ 2.083 and
			// the last right on the wall face at 10.0.
			assertEquals(0.5 + (i + 1) * 9.5 / 6, markers.get(i).getZ(), 1e-6);
			assertEquals(player.getEyeY(), markers.get(i).getY(), 1e-6);
			assertEquals("minecraft_asylum:fl_" + (i + 1), markers.get(i).saveWithoutId(new CompoundTag()).getCompound("item").getString("id"));
		}
		stack.use(world.level, player, InteractionHand.MAIN_HAND);
		world.tick(1);
		assertTrue(markers(world).isEmpty());
		// The old marker entity itself is removed, not merely moved out of the list.
		assertTrue(markers.get(0).isRemoved());

		stack.use(world.level, player, InteractionHand.MAIN_HAND);
		world.level.removeBlock(new BlockPos(0, 65, 10), false);
		world.tick(1);
		// With no block in the way the last marker sits at the full 30-block reach.
		assertEquals(0.5 + 30, markers(world).get(5).getZ(), 1e-6);
		// Selecting the empty slot 1 puts the light away, and its beam goes on the next tick.
		player.getInventory().selected = 1;
		world.tick(1);
		assertTrue(markers(world).isEmpty());
	}

	@Test
	void offHandLightShowsTheBeamWhenTheMainHandHasNone() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("OffHand", 0.5, 0.5);
		light(player, MinecraftAsylumModItems.LOST_TECH_FLASHLIGHT.get());
		// The lit stack moves to the off hand and an unlit flashlight takes the main hand.
		player.setItemInHand(InteractionHand.OFF_HAND, player.getMainHandItem());
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinecraftAsylumModItems.FLASHLIGHT.get()));
		world.tick(1);
		assertTrue(markers(world).isEmpty(), "an unlit light in the main hand takes priority");
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		world.tick(1);
		assertEquals(6, markers(world).size());
		player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
		world.tick(1);
	}

	@Test
	void theMarkersFollowTheirPlayerIntoAnotherDimensionAndGoWhenItLogsOut() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Traveller", 0.5, 0.5);
		light(player, MinecraftAsylumModItems.FLASHLIGHT.get());
		world.tick(1);
		assertEquals(6, markers(world).size());
		ServerLevel nether = world.server.getLevel(Level.NETHER);
		player.teleportTo(nether, 0.5, 64, 0.5, 0, 0);
		// Two ticks after the teleport the six markers are gone from the overworld and present in
		// the Nether.
		world.tick(2);
		assertTrue(markers(world).isEmpty(), "none are left in the overworld");
		List<Entity> there = nether.getAllEntities().stream().filter(e -> e instanceof Display.ItemDisplay).toList();
		assertEquals(6, there.size());
		world.server.getPlayerList().remove(player);
		assertTrue(there.stream().allMatch(Entity::isRemoved), "logging out takes the beam away");
	}

	@Test
	void anvilWithRedstoneAndSmithingWithCopperRepairTheFlashlight() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Smith", 0.5, 0.5);
		ItemStack damaged = new ItemStack(MinecraftAsylumModItems.FLASHLIGHT.get());
		// From a damage of 60 the anvil with one redstone gives 40, and the smithing recipe with
		// copper gives 20.
		damaged.setDamageValue(60);
		AnvilUpdateEvent anvil = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(damaged, new ItemStack(Items.REDSTONE), "", 0, player));
		assertEquals(40, anvil.getOutput().getDamageValue());
		assertEquals(1L, anvil.getCost());
		assertEquals(1, anvil.getMaterialCost());
		// The anvil output is a new stack; the input keeps its damage of 60.
		assertEquals(60, damaged.getDamageValue());

		SmithingRecipeInput input = new SmithingRecipeInput(new ItemStack(Items.COPPER_INGOT), damaged, new ItemStack(Items.REDSTONE));
		var found = world.level.getRecipeManager().getRecipesFor(RecipeType.SMITHING, input, world.level);
		assertEquals(ResourceLocation.parse("minecraft_asylum:flashlight_smithing_repair"), found.get(0).id());
		assertEquals(20, found.get(0).value().assemble(input, world.level.registryAccess()).getDamageValue());

		ItemStack whole = new ItemStack(MinecraftAsylumModItems.FLASHLIGHT.get());
		// A flashlight with no damage gets nothing from either repair.
		assertTrue(NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(whole, new ItemStack(Items.REDSTONE), "", 0, player)).getOutput().isEmpty());
		SmithingRecipeInput wholeInput = new SmithingRecipeInput(new ItemStack(Items.COPPER_INGOT), whole, new ItemStack(Items.REDSTONE));
		assertTrue(found.get(0).value().assemble(wholeInput, world.level.registryAccess()).isEmpty());
	}

	@Test
	void aLitFlashlightInEitherHandWearsAPointASecondAndSwitchesOffAtItsLast() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Wear", 0.5, 0.5);
		ItemStack stack = light(player, MinecraftAsylumModItems.FLASHLIGHT.get());
		world.tick(100);
		// A point of wear every 20 ticks: 100 ticks held make 5.
		assertEquals(5, stack.getDamageValue());
		// Repairing only 5 damage gives 0, so the anvil repair never goes below zero damage.
		assertEquals(0, NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(stack, new ItemStack(Items.REDSTONE), "", 0, player)).getOutput().getDamageValue());

		player.getInventory().selected = 1; // carried but not held: no wear
		world.tick(40);
		assertEquals(5, stack.getDamageValue());
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		player.getInventory().selected = 0;
		player.setItemInHand(InteractionHand.OFF_HAND, stack);
		// At 98 one more second brings it to 99, where wear stops and the light turns itself off.
		stack.setDamageValue(98);
		world.tick(20);
		assertEquals(99, stack.getDamageValue());
		world.tick(20);
		assertEquals(99, stack.getDamageValue(), "the last point is kept");
		assertFalse(stack.get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("IsOn"));
		world.tick(1);
		assertTrue(markers(world).isEmpty());
	}

	@Test
	void repairsHealAtLeastTheirMinimumAndNeedTheirExactInputs() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Smith2", 0.5, 0.5);
		ItemStack worn = new ItemStack(MinecraftAsylumModItems.FLASHLIGHT.get());
		worn.setDamageValue(99);
		// From 99 the anvil gives 97 and the smithing recipe 89, compared with 40 and 20 from a
		// damage of 60.
		assertEquals(97, NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(worn, new ItemStack(Items.REDSTONE), "", 0, player)).getOutput().getDamageValue());
		SmithingRecipeInput input = new SmithingRecipeInput(new ItemStack(Items.COPPER_INGOT), worn, new ItemStack(Items.REDSTONE));
		assertEquals(89, world.level.getRecipeManager().getRecipesFor(RecipeType.SMITHING, input, world.level).get(0).value()
				.assemble(input, world.level.registryAccess()).getDamageValue());

		assertTrue(NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(worn, new ItemStack(Items.COPPER_INGOT), "", 0, player)).getOutput().isEmpty());
		ItemStack geo = new ItemStack(MinecraftAsylumModItems.ULTRA_GEN_SURVIVING_FLASHLIGHT.get());
		assertTrue(NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(geo, new ItemStack(Items.REDSTONE), "", 0, player)).getOutput().isEmpty());
		// Each wrong input fails: redstone in place of the copper template, the Ultra-Gen light as
		// the base, and copper as the addition.
		for (SmithingRecipeInput wrong : List.of(new SmithingRecipeInput(new ItemStack(Items.REDSTONE), worn, new ItemStack(Items.REDSTONE)),
				new SmithingRecipeInput(new ItemStack(Items.COPPER_INGOT), geo, new ItemStack(Items.REDSTONE)),
				new SmithingRecipeInput(new ItemStack(Items.COPPER_INGOT), worn, new ItemStack(Items.COPPER_INGOT))))
			assertTrue(world.level.getRecipeManager().getRecipesFor(RecipeType.SMITHING, wrong, world.level).isEmpty());
	}

	static boolean done(ServerPlayer player, String id) {
		return player.getAdvancements().getOrStartProgress(player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", id))).isDone();
	}

	@Test
	void eyeFlashAtAWardenAndAtAnyMobGrantsTheDemonSurvivorAdvancements() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Seer", 0.5, 0.5);
		// The warden is 6 blocks straight down the beam from the player.
		Warden warden = world.spawn(EntityType.WARDEN, 0.5, 6.5);
		light(player, MinecraftAsylumModItems.ULTRA_GEN_SURVIVING_FLASHLIGHT.get());
		world.tick(19);
		assertEquals(500.0F, warden.getHealth());
		world.tick(1);
		// The first point of flash damage lands on the twentieth tick, and this alone grants
		// demon_survivor.
		assertEquals(499.0F, warden.getHealth());
		assertTrue(done(player, "demon_survivor"));
		assertFalse(done(player, "demon_survivor_2"));
		world.tick(20);
		assertEquals(498.0F, warden.getHealth(), "at most once a second");

		// Turning the first light off and moving its holder to x 5.5 keeps the first player's beam
		// out of the second case.
		player.getMainHandItem().use(world.level, player, InteractionHand.MAIN_HAND);
		player.moveTo(5.5, 64, 0.5);
		ServerPlayer other = world.player("Seer2", 0.5, 0.5);
		warden.discard();
		Zombie zombie = world.spawn(EntityType.ZOMBIE, 0.5, 6.5);
		light(other, MinecraftAsylumModItems.LOST_TECH_FLASHLIGHT.get());
		world.tick(20);
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		// With the Lost Tech light the hit is credited to its holder, and only demon_survivor_2 is
		// granted.
		assertSame(other, zombie.getLastHurtByMob());
		assertTrue(done(other, "demon_survivor_2"));
		assertFalse(done(other, "demon_survivor"));
	}

	@Test
	void theFlashEffectOnAPlayerGrantsFlashbangAhhhh() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Flashed", 0.5, 0.5);
		// Blindness alone does not grant flashbang_ahhhh; only the mod's Flash effect does, at the
		// moment it is added.
		player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40));
		assertFalse(done(player, "flashbang_ahhhh"));
		player.addEffect(new MobEffectInstance(MinecraftAsylumModMobEffects.FLASH, 40));
		assertTrue(done(player, "flashbang_ahhhh"));
	}

	@Test
	void noEyeFlashWhenOffInTheOffHandBehindAWallOrUltraGenAtAnotherMob() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player("Blind", 0.5, 0.5);
		Zombie zombie = world.spawn(EntityType.ZOMBIE, 0.5, 6.5);
		ItemStack stack = light(player, MinecraftAsylumModItems.ULTRA_GEN_SURVIVING_FLASHLIGHT.get());
		world.tick(20);
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		assertFalse(done(player, "demon_survivor"), "the Ultra-Gen light needs a warden");
		// Health is reset here, so the single check after the three 20-tick windows below covers
		// the wall, the off hand and the switched-off light together.
		zombie.setHealth(zombie.getMaxHealth());

		world.level.setBlockAndUpdate(new BlockPos(0, 65, 3), Blocks.STONE.defaultBlockState());
		world.tick(20);
		world.level.removeBlock(new BlockPos(0, 65, 3), false);
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		player.setItemInHand(InteractionHand.OFF_HAND, stack);
		world.tick(20);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
		// This use switches the light off, because light had already switched it on.
		stack.use(world.level, player, InteractionHand.MAIN_HAND);
		world.tick(20);
		assertEquals(zombie.getMaxHealth(), zombie.getHealth());
		// At z 17.5 the zombie is 17 blocks away, past the beam's reach.
		zombie.moveTo(0.5, 64, 17.5);
		stack.use(world.level, player, InteractionHand.MAIN_HAND);
		world.tick(20);
		assertEquals(zombie.getMaxHealth(), zombie.getHealth(), "beyond the beam's 16 blocks");
		stack.use(world.level, player, InteractionHand.MAIN_HAND);
		world.tick(1);
	}

	@Test
	void clientDrawsTheLitLightsConeForEachPlayerHoldingOne() {
		TestWorld world = new TestWorld();
		Minecraft mc = Minecraft.getInstance();
		ClientLevel level = new ClientLevel(world.server, Level.OVERWORLD);
		LocalPlayer local = new LocalPlayer(level, "Viewer");
		level.addFreshEntity(local);
		try {
			mc.level = level;
			mc.player = local;
			ItemStack stack = new ItemStack(MinecraftAsylumModItems.FLASHLIGHT.get());
			local.setItemInHand(InteractionHand.OFF_HAND, stack);
			world.tick(1);
			// level.recorded lists the client draw calls; no cone is drawn while the held light is
			// unlit.
			assertFalse(level.recorded.contains("draw TRIANGLES 144"));
			stack.use(level, local, InteractionHand.OFF_HAND);
			world.tick(1);
			// After the client-side use switches the light on, exactly one cone draw is recorded
			// for the one player holding a lit light.
			assertEquals(1, level.recorded.stream().filter("draw TRIANGLES 144"::equals).count());
		} finally {
			// Cleared in finally so a failing assertion cannot leave this client in the shared
			// Minecraft instance.
			mc.level = null;
			mc.player = null;
		}
	}
}
