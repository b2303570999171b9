// Stand-in for Minecraft's MinecraftServer: the overworld, the nether and the end, game rules, registries, and the tick loop.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final RegistryAccess registryAccess;
	private final DamageSources damageSources;
	private final GameRules gameRules = new GameRules();
	private net.minecraft.world.Difficulty difficulty = net.minecraft.world.Difficulty.NORMAL;
	private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final RecipeManager recipeManager = new RecipeManager(ModLoader.get().dataPacks());
	private final ServerAdvancementManager advancements = new ServerAdvancementManager(ModLoader.get().dataPacks());
	private final net.minecraft.world.level.storage.WorldData worldData = new net.minecraft.world.level.storage.WorldData();
	private int tickCount;

	public MinecraftServer(RegistryAccess registryAccess) {
		this.registryAccess = registryAccess;
		this.damageSources = new DamageSources(registryAccess);
		// Always creates these three levels, while Minecraft creates one for each dimension in its
		// registry.
		for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END))
			levels.put(key, new ServerLevel(this, key));
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public net.minecraft.world.Difficulty getDifficulty() {
		return difficulty;
	}

	/**
	 * Ignores the forced flag and tells no players, while Minecraft's setDifficulty changes
	 * nothing when the difficulty is locked unless forced.
	 */
	public void setDifficulty(net.minecraft.world.Difficulty difficulty, boolean forced) {
		this.difficulty = difficulty;
	}

	public net.minecraft.world.scores.Scoreboard getScoreboard() {
		return scoreboard;
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public net.minecraft.world.level.storage.WorldData getWorldData() {
		return worldData;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public int getTickCount() {
		return tickCount;
	}

	public void tickServer() {
		tickCount++;
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
		for (ServerLevel level : levels.values())
			level.tick();
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
		// Also ticks the client in the same loop, which Minecraft's server tick doesn't do.
		ClientHooks.tickClient(NeoForge.EVENT_BUS);
	}
}
