/*
 * Tests the awakened sledgehammer's charged dash on a server world and its looping charge sound on
 * a client level. Using the item starts a charge; after 14 held ticks the dash starts, the hammer
 * goes on cooldown and a count of remaining dash ticks is kept in the held stack's custom data
 * under DashTicks, which the helpers read. A carried mob, a bystander, a wall and a hotbar swap
 * each change how the dash ends and are checked in turn.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The awakened Explodynite Sledgehammer's charged dash. */
class SledgehammerTest {
	/**
	 * JUnit's default per-method lifecycle gives each test a new instance, and so a new TestWorld.
	 */
	private final TestWorld world = new TestWorld();
	private final Item hammer = MinecraftAsylumModItems.EXPLODYNITE_SLEDGEHAMMER_AWAKENED.get();

	/** A player facing south (+z) on a long stone strip, holding the hammer. */
	private ServerPlayer player() {
		// A five-wide stone floor at y 63 runs from z -12 to 120, long enough for a full dash
		// along +z; two ticks pass before the player is returned.
		for (int x = -2; x <= 2; x++)
			for (int z = -12; z <= 120; z++)
				world.level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
		ServerPlayer player = world.player(0.5, 0.5);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(hammer));
		world.tick(2);
		return player;
	}

	private InteractionResult use(ServerPlayer player) {
		// Goes through the server game mode's useItem, the path a right click takes on the server.
		return player.gameMode.useItem(player, world.level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
	}

	private static int dashTicks(ServerPlayer player) {
		// getInt gives 0 when the key is absent, so 0 reads as "no dash".
		return player.getMainHandItem().get(DataComponents.CUSTOM_DATA).copyTag().getInt("DashTicks");
	}

	@Test
	void chargedDashCarriesAZombieAndThrowsIt() {
		ServerPlayer player = player();
		Zombie zombie = world.spawn(EntityType.ZOMBIE, 0.5, 6.5);
		Zombie bystander = world.spawn(EntityType.ZOMBIE, 1.5, 20.5);
		assertEquals(InteractionResult.CONSUME, use(player));
		// Thirteen ticks in, the charge is still held and no dash has begun; the 14th tick starts
		// it.
		world.tick(13);
		assertTrue(player.isUsingItem());
		assertEquals(0, dashTicks(player));
		world.tick(1);
		// 14 ticks held: the dash starts, use ends, a release now costs nothing more
		assertFalse(player.isUsingItem());
		player.releaseUsingItem();
		assertEquals(59, dashTicks(player)); // the dash's first tick ran in the same tick
		assertTrue(player.getCooldowns().isOnCooldown(hammer));
		world.tick(5);
		// Five dash ticks carry the player past z 5, where the zombie stood at 6.5.
		assertTrue(player.getZ() > 5);
		// the zombie met is carried in front, weakened and slowed at 255; Anti Move holds the player
		assertEquals(255, zombie.getEffect(MobEffects.WEAKNESS).getAmplifier());
		assertEquals(255, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
		assertEquals(player.getY(), zombie.getY(), 1e-9);
		var antiMove = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse("minecraft_asylum:anti_move"));
		assertTrue(antiMove.isPresent() && player.hasEffect(antiMove.get()));
		// the carried zombie's attack on the player is cancelled; another's is not
		player.invulnerableTime = 0;
		assertFalse(player.hurt(player.damageSources().mobAttack(zombie), 4));
		assertEquals(20.0F, player.getHealth());
		world.tick(12);
		assertTrue(bystander.getHealth() < 20.0F, "a bystander in the way is hit");
		assertTrue(player.hurt(player.damageSources().mobAttack(bystander), 4));
		// at the end the carried zombie is hurt and thrown forward
		float before = zombie.getHealth();
		// 59 - 5 - 12 - 1 = 41 ticks; with the 17 already run, 58 dash ticks have passed, leaving
		// DashTicks at 1, and the next tick ends the dash and throws the zombie.
		world.tick(59 - 5 - 12 - 1);
		assertEquals(1, dashTicks(player));
		world.tick(1);
		assertEquals(0, dashTicks(player));
		assertTrue(zombie.getHealth() < before);
		assertTrue(zombie.getDeltaMovement().z > 2.0);
		double thrownFrom = zombie.getZ();
		world.tick(5);
		assertTrue(zombie.getZ() - thrownFrom > 5.0);
		assertTrue(player.getCooldowns().isOnCooldown(hammer));
		assertEquals(InteractionResult.PASS, use(player));
		// 200 - 1 - 59 - 5 counts back from the 200-tick cooldown the ticks already spent since
		// the dash began.
		world.tick(200 - 1 - 59 - 5);
		assertFalse(player.getCooldowns().isOnCooldown(hammer));
	}

	@Test
	void wallSlamHurtsTheCarriedZombieAndAnEarlyReleaseCostsACooldown() {
		ServerPlayer player = player();
		// released before full charge: no dash, 40 ticks of cooldown
		use(player);
		world.tick(5);
		player.releaseUsingItem();
		assertEquals(0, dashTicks(player));
		assertTrue(player.getCooldowns().isOnCooldown(hammer));
		world.tick(40);
		assertFalse(player.getCooldowns().isOnCooldown(hammer));

		Zombie zombie = world.spawn(EntityType.ZOMBIE, 0.5, 6.5);
		// A stone wall three high across the strip at z 16 stands in the dash's path.
		for (int x = -2; x <= 2; x++)
			for (int y = 64; y <= 66; y++)
				world.level.setBlockAndUpdate(new BlockPos(x, y, 16), Blocks.STONE.defaultBlockState());
		use(player);
		// 14 charge ticks plus 6 dash ticks reach the zombie at z 6.5.
		world.tick(14 + 6);
		assertEquals(255, zombie.getEffect(MobEffects.WEAKNESS).getAmplifier());
		for (int i = 0; i < 10 && dashTicks(player) > 0; i++)
			world.tick(1);
		// the wall ends the dash at once and slams the carried zombie for 60
		assertEquals(0, dashTicks(player));
		assertTrue(zombie.isDeadOrDying());
		// Hitting the wall stops the player short of z 16 and pushes it back toward -z.
		assertTrue(player.getZ() < 16 && player.getDeltaMovement().z < 0);
		assertTrue(world.level.recorded.contains("sound minecraft:block.netherite_block.break"));
	}

	@Test
	void swappingAwayMidDashEndsItButKeepsTheDashsLongerCooldown() {
		ServerPlayer player = player();
		use(player);
		world.tick(14 + 3);
		// Selecting hotbar slot 1 moves the hand off the hammer in slot 0, whose DashTicks is then
		// read from the inventory directly.
		player.getInventory().selected = 1;
		world.tick(1);
		assertEquals(0, player.getInventory().items.get(0).get(DataComponents.CUSTOM_DATA).copyTag().getInt("DashTicks"));
		world.tick(60);
		assertTrue(player.getCooldowns().isOnCooldown(hammer), "not cut short to 40 ticks");
		// 3 + 1 + 60 ticks after the dash start the cooldown still runs; 200 - 3 - 1 - 60 more
		// ticks end it.
		world.tick(200 - 3 - 1 - 60);
		assertFalse(player.getCooldowns().isOnCooldown(hammer));
	}

	@Test
	void clientLoopsTheChargeSoundWhileTheDashRuns() {
		ClientLevel level = new ClientLevel(world.server, Level.OVERWORLD);
		LocalPlayer player = new LocalPlayer(level, "Local");
		level.addFreshEntity(player);
		ItemStack stack = new ItemStack(hammer);
		CompoundTag tag = new CompoundTag();
		// DashTicks is written straight into the stack's custom data so the client sees a running
		// dash without any charge.
		tag.putInt("DashTicks", 30);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		SoundManager sounds = Minecraft.getInstance().getSoundManager();
		int before = sounds.getPlayedSounds().size();
		level.tickEntities();
		level.tickEntities();
		// Two client ticks add exactly one played sound, the charge sound, and it stays active.
		assertEquals(before + 1, sounds.getPlayedSounds().size());
		SoundInstance sound = sounds.getPlayedSounds().get(before);
		assertEquals("minecraft_asylum:sledgechargesoundthis", sound.getLocation().toString());
		assertTrue(sounds.isActive(sound));
		// Clearing the custom data ends the dash, and the next tick stops the sound.
		stack.set(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		level.tickEntities();
		assertFalse(sounds.isActive(sound));
	}
}
