// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; what is sent is recorded on the player's level.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	/**
	 * Records the packet; nothing is sent.
	 */
	public void send(Packet packet) {
		player.level().recorded.add(packet.toString());
	}
}
