package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The Runner's Glove in the main hand. */
class RunnersGloveTest {
	/** Ticks the server; each tick the player walks `step` blocks along x first (the client's move, as the server receives it). */
	private static void walk(TestWorld world, ServerPlayer player, int ticks, double step) {
		// The position moves before the tick so the server sees the step as this tick's movement,
		// as it would a client's move.
		for (int i = 0; i < ticks; i++) {
			player.moveTo(player.getX() + step, player.getY(), player.getZ());
			world.tick(1);
		}
	}

	private static double speed(ServerPlayer player) {
		return player.getAttributeValue(Attributes.MOVEMENT_SPEED);
	}

	@Test
	void speedRampsWhileMovingAndSafeFallGrowsAfterAFastAirborneMove() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(-10.5, 0.5);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinecraftAsylumModItems.RUNNERS_GLOVE.get()));
		// While still, the speed is the base 0.1, and holding the glove alone lifts safe fall to
		// 15 (it is 3 without it).
		walk(world, player, 4, 0);
		assertEquals(0.1, speed(player), 1e-9);
		assertEquals(15.0, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
		walk(world, player, 5, 0.2); // 4 moving ticks make one step of 10%, worn the tick after
		// One step is 10% of the base speed: 0.1 x 1.1 = 0.11.
		assertEquals(0.11, speed(player), 1e-9);
		walk(world, player, 40, 0.2);
		// 45 moving ticks are more than the 40 needed for ten steps, and the ramp stops at +100%:
		// 0.1 x 2 = 0.2.
		assertEquals(0.2, speed(player), 1e-9);
		walk(world, player, 3, 0); // two ticks of grace, then the ramp falls 4 ticks a tick
		assertEquals(0.2, speed(player), 1e-9);
		walk(world, player, 1, 0);
		assertEquals(0.19, speed(player), 1e-9);
		// From 0.19, nine steps down take 36 ramp ticks, which 9 ticks cover. The tenth tick shows
		// the speed never drops below the base 0.1.
		walk(world, player, 10, 0);
		assertEquals(0.1, speed(player), 1e-9);
		// moving without the glove in hand counts nothing, and its modifiers are gone
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		walk(world, player, 10, 0.2);
		assertEquals(0.1, speed(player), 1e-9);
		assertEquals(3.0, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));

		// a fast move in the air (more than 0.45 a tick) raises safe fall to 36 until landing: a 30-block drop does not hurt
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinecraftAsylumModItems.RUNNERS_GLOVE.get()));
		player.moveTo(0.5, 95, 0.5);
		walk(world, player, 1, 0);
		// This step is taken one tick after lifting the player to y 95, so it happens in the air.
		// At 0.6 a tick it is above the 0.45 threshold.
		walk(world, player, 1, 0.6);
		walk(world, player, 1, 0);
		// 39 is the base 3 plus 36; the glove's usual +12 is not added on top of it.
		assertEquals(39.0, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
		float health = player.getHealth();
		walk(world, player, 80, 0);
		assertTrue(player.onGround());
		assertEquals(health, player.getHealth());
		// Two ticks on the ground drop the raised value back to the glove's usual 15.
		walk(world, player, 2, 0);
		assertEquals(15.0, player.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
		// the same drop without the fast move hurts
		player.moveTo(0.5, 95, 0.5);
		// With safe fall at 15, the same drop from 95 now does damage.
		walk(world, player, 80, 0);
		assertTrue(player.getHealth() < health);
	}

	@Test
	void clientParkourEdgeSuperJumpAndWallClimb() {
		TestWorld world = new TestWorld();
		ClientLevel level = new ClientLevel(world.server, Level.OVERWORLD);
		LocalPlayer player = new LocalPlayer(level, "Local");
		Minecraft mc = Minecraft.getInstance();
		mc.level = level;
		mc.player = player;
		level.addFreshEntity(player);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinecraftAsylumModItems.RUNNERS_GLOVE.get()));
		try {
			// leaves the ground at an edge (nothing below), rising with jump held: the super jump along the look
			player.moveTo(0.5, 80, 0.5, -90, 0);
			// This first tick is on the ground, so the next tick sees the player leave it.
			player.setOnGround(true);
			level.tickEntities();
			mc.options.keyJump.setDown(true);
			// 0.42 is the vanilla jump speed; yaw -90 faces +x, and that is the look the boost
			// follows.
			player.setDeltaMovement(0.1, 0.42, 0);
			level.tickEntities();
			// The boost sets x to 0.6, then air friction 0.91 is applied in the same tick.
			assertEquals(0.6 * 0.91, player.getDeltaMovement().x, 1e-6);
			// The boost sets y to 0.63, then gravity 0.08 and drag 0.98 are applied in the same
			// tick.
			assertEquals((0.63 - 0.08) * 0.98, player.getDeltaMovement().y, 1e-6);
			assertTrue(level.recorded.contains("sound minecraft:entity.ender_dragon.flap"));

			// in the air against a wall it faces: each new press climbs, twice
			for (int y = 70; y < 90; y++)
				level.setBlock(new BlockPos(2, y, 0), Blocks.STONE.defaultBlockState(), 3);
			// At x 1.65 the player's side is within a few hundredths of the wall face at x 2.
			player.moveTo(1.65, 80, 0.5, -90, 0);
			double[] climbs = new double[3];
			for (int i = 0; i < 3; i++) {
				// Jump is released for a tick so the next press counts as a new one.
				mc.options.keyJump.setDown(false);
				level.tickEntities();
				mc.options.keyJump.setDown(true);
				player.setDeltaMovement(0, -0.1, 0);
				// The position is reset before each press so every climb starts from the same
				// spot.
				player.moveTo(1.65, 80, 0.5);
				level.tickEntities();
				climbs[i] = player.getDeltaMovement().y;
			}
			assertEquals((0.504 - 0.08) * 0.98, climbs[0], 1e-6);
			assertEquals((0.504 - 0.08) * 0.98, climbs[1], 1e-6);
			// the third press mantles only if the two blocks above the wall top are free: here the wall goes on up
			assertEquals((-0.1 - 0.08) * 0.98, climbs[2], 1e-6);
		} finally {
			// The client singleton is shared, so the key and the player are cleared even when an
			// assertion fails.
			mc.options.keyJump.setDown(false);
			mc.player = null;
			mc.level = null;
		}
	}
}
