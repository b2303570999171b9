// Stand-in for NeoForge's PacketDistributor: in-process hand-off through each payload's codec to the other side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	/** From the client's player to the server: the handler gets the server's player of the same UUID. */
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		Player client = Minecraft.getInstance().player;
		MinecraftServer server = client == null ? null : client.level().getServer();
		ServerPlayer player = server == null ? null : server.getPlayerList().getPlayer(client.getUUID());
		// Only a server in this process receives anything; NeoForge sends to whatever server the
		// client is connected to.
		if (player == null)
			return;
		deliver(PayloadRegistrar.TO_SERVER.get(payload.type().id()), payload, player);
		for (CustomPacketPayload p : payloads)
			deliver(PayloadRegistrar.TO_SERVER.get(p.type().id()), p, player);
	}

	/** To one player: it arrives only if that player is the client's player. */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		Player client = Minecraft.getInstance().player;
		if (client == null || !client.getUUID().equals(player.getUUID()))
			return;
		deliver(PayloadRegistrar.TO_CLIENT.get(payload.type().id()), payload, client);
		for (CustomPacketPayload p : payloads)
			deliver(PayloadRegistrar.TO_CLIENT.get(p.type().id()), p, client);
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Entry<T> entry, CustomPacketPayload payload, Player receiver) {
		if (entry == null)
			throw new IllegalStateException("Unregistered payload " + payload.type().id());
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
		StreamCodec<? super RegistryFriendlyByteBuf, T> codec = entry.codec();
		((StreamCodec<RegistryFriendlyByteBuf, T>) codec).encode(buf, (T) payload);
		T received = ((StreamCodec<RegistryFriendlyByteBuf, T>) codec).decode(buf);
		// The handler runs inside this call, before send returns; NeoForge delivers over the
		// connection instead.
		entry.handler().handle(received, () -> receiver);
	}
}
