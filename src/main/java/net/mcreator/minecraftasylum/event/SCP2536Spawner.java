package net.mcreator.minecraftasylum.event;

import java.time.LocalDate;
import java.time.Month;
import java.util.List;

import net.mcreator.minecraftasylum.entity.SCP2536Entity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModGameRules;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Keeps at most one SCP-2536 entity in the Overworld, spawning it behind a random player.
 */
@EventBusSubscriber(modid = "minecraft_asylum")
public class SCP2536Spawner {

	/**
	 * These counters are static and shared by the whole server, and they are not saved, so they
	 * reset on restart.
	 */
	private static int tickCounter = 0;
	/**
	 * A value of -1 lets the first dawn check pass on day 0.
	 */
	private static long lastDawnSpawnDay = -1;

	@SubscribeEvent
	public static void onWorldTick(LevelTickEvent.Post event) {
		if (event.getLevel() instanceof ServerLevel serverLevel) {
			if (serverLevel.dimension() != Level.OVERWORLD)
				return;

			// Check if it is December or if the SCP-2536-always-christmas gamerule is true
			boolean isChristmas = (LocalDate.now().getMonth() == Month.DECEMBER)
					|| serverLevel.getGameRules().getBoolean(MinecraftAsylumModGameRules.SCP_2536_ALWAYS_CHRISTMAS);

			boolean shouldSpawn = false;

			if (isChristmas) {
				// Spawn attempt once per in-game day, within the first 100 ticks of the day
				long currentDay = serverLevel.getDayTime() / 24000L;
				long timeOfDay = serverLevel.getDayTime() % 24000L;
				// Since ticks may be missed, this fires at most once per day and only if a tick
				// lands in the first 101 ticks of that day.
				if (timeOfDay >= 0 && timeOfDay <= 100 && lastDawnSpawnDay < currentDay) {
					shouldSpawn = true;
					lastDawnSpawnDay = currentDay;
				}
			} else {
				// Normal 5% chance every 12000 ticks (1/2 a day) if the entity doesn't exist
				tickCounter++;
				// Every 12000 Overworld ticks this rolls a 5% chance, and the counter resets
				// whether or not the roll succeeds.
				if (tickCounter >= 12000) {
					if (serverLevel.random.nextInt(100) < 5) {
						shouldSpawn = true;
					}
					tickCounter = 0;
				}
			}

			if (shouldSpawn) {

				// When mob spawning is off, the attempt is used up, including the once-a-day
				// Christmas one.
				if (!serverLevel.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)) {
					return;
				}

				// Check if one already exists in the world
				boolean alreadyExists = false;
				// Scans every loaded entity in the level, so a tree in an unloaded chunk does not
				// count.
				for (Entity e : serverLevel.getAllEntities()) {
					if (e instanceof SCP2536Entity) {
						alreadyExists = true;
						break;
					}
				}

				if (alreadyExists)
					return;

				List<? extends Player> players = serverLevel.players();
				if (players.isEmpty())
					return;

				// Pick a random player as the target
				Player target = players
						.get(serverLevel.random.nextInt(players.size()));

				// Opposite of player's look direction
				Vec3 lookVec = target.getLookAngle();
				// The vector is flattened only by ignoring y below, so looking steeply up or down
				// shortens the horizontal step.
				Vec3 oppositeVec = lookVec.scale(-1).normalize();

				BlockPos spawnPos = null;
				// Try to find a position between 3 and 12 blocks away from the player in the
				// opposite direction
				int playerY = (int) target.getY();
				// Searches from 12 blocks out toward 3, and at each distance from 2 above the
				// player's feet down to 2 below, taking the first fit.
				for (double d = 12.0; d >= 3.0; d -= 1.0) {
					double targetX = target.getX() + oppositeVec.x * d;
					double targetZ = target.getZ() + oppositeVec.z * d;

					// Check +-2 blocks from player Y
					for (int yOffset = 2; yOffset >= -2; yOffset--) {
						// Casting to int rounds toward zero, which for negative coordinates lands
						// one block away from floor.
						BlockPos checkPos = new BlockPos((int) targetX, playerY + yOffset, (int) targetZ);

						// Ensure it's empty air to spawn in, and ground below it
						if (serverLevel.isEmptyBlock(checkPos) && serverLevel.isEmptyBlock(checkPos.above())
								&& !serverLevel.isEmptyBlock(checkPos.below())) {
							spawnPos = checkPos;
							break;
						}
					}
					if (spawnPos != null)
						break;
				}

				if (spawnPos == null)
					return;

				// Spawn the entity
				EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE
						.get(ResourceLocation.parse("minecraft_asylum:scp_2536"));
				if (entityType != null) {
					Entity tree = entityType.create(serverLevel);
					if (tree instanceof SCP2536Entity scpTree) {
						// Adding 0.5 centres the entity on the chosen block.
						scpTree.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(),
								spawnPos.getZ() + 0.5, 0f, 0f);
						serverLevel.addFreshEntity(scpTree);
					}
				}
			}
		}
	}
}
