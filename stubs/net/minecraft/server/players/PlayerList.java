// Stand-in for Minecraft's PlayerList: the players in all levels of a server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final MinecraftServer server;

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> getPlayers() {
		List<ServerPlayer> out = new ArrayList<>();
		for (ServerLevel level : server.getAllLevels())
			out.addAll(level.players());
		return out;
	}

	/** A dead player comes back as a new player object in the overworld; the old one's data is offered by PlayerEvent.Clone. */
	public ServerPlayer respawn(ServerPlayer player, boolean fromEndFight) {
		ServerPlayer fresh = new ServerPlayer(server, server.overworld(), player.getScoreboardName());
		net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.Clone(fresh, player, !fromEndFight));
		player.discard();
		// Respawns at the death spot, where Minecraft uses the respawn point or world spawn.
		fresh.moveTo(player.getX(), player.getY(), player.getZ());
		server.overworld().addNewPlayer(fresh);
		return fresh;
	}

	/** A player logs out (or the server stops): NeoForge's logged-out event, then the player leaves its level. */
	public void remove(ServerPlayer player) {
		net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent(player));
		player.remove(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
	}

	public ServerPlayer getPlayer(UUID uuid) {
		return getPlayers().stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
	}
}
