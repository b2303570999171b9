// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public abstract class AbstractClientPlayer extends Player {
	public GameType gameType = GameType.SURVIVAL;

	protected AbstractClientPlayer(ClientLevel level, String name) {
		super(level, name);
	}

	/**
	 * This is always the UUID's default skin here, not the player's downloaded one.
	 */
	public net.minecraft.client.resources.PlayerSkin getSkin() {
		return net.minecraft.client.resources.DefaultPlayerSkin.get(getUUID());
	}

	@Override
	public boolean isCreative() {
		return gameType == GameType.CREATIVE;
	}

	@Override
	public boolean isSpectator() {
		return gameType == GameType.SPECTATOR;
	}
}
