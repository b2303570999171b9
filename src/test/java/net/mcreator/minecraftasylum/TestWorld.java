package net.mcreator.minecraftasylum;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

/** Boots the mod once per JVM, as the loader does, and gives each test a fresh server with a stone floor at y 63. */
public class TestWorld {
	public final MinecraftServer server = ModLoader.load().createServer();
	public final ServerLevel level = server.overworld();

	public TestWorld() {
		// SCP-2536's spawner rolls on the real date and keeps static counters across servers; its
		// natural spawns stay off unless a test turns them on.
		server.getGameRules().getRule(GameRules.RULE_DOMOBSPAWNING).set(false, server);
		// A 25 by 25 stone floor, x and z from -12 to 12; everything is placed at y 64 so it
		// stands on top of it.
		for (int x = -12; x <= 12; x++)
			for (int z = -12; z <= 12; z++)
				level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
	}

	public ServerPlayer player(double x, double z) {
		return player("Tester", x, z);
	}

	/**
	 * Every player is put at y 64, on the floor; the two-argument form always names the player
	 * "Tester".
	 */
	public ServerPlayer player(String name, double x, double z) {
		ServerPlayer player = new ServerPlayer(server, level, name);
		player.moveTo(x, 64, z);
		level.addNewPlayer(player);
		return player;
	}

	public <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
		T entity = type.create(level);
		entity.moveTo(x, 64, z);
		level.addFreshEntity(entity);
		return entity;
	}

	/**
	 * Each step is one full server tick, 20 to a second; entities, effects and cooldowns all
	 * advance together.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tickServer();
	}
}
