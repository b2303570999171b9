// Stand-in for NeoForge's PayloadRegistrar: each payload type with its codec and the handler of the receiving side.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	public record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
	}

	/** What the server handles and what the client handles, by payload id. */
	public static final Map<ResourceLocation, Entry<?>> TO_SERVER = new LinkedHashMap<>();
	public static final Map<ResourceLocation, Entry<?>> TO_CLIENT = new LinkedHashMap<>();

	/**
	 * The version is ignored in this stub; NeoForge compares it with the other side's when
	 * connecting.
	 */
	public PayloadRegistrar(String version) {
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
			IPayloadHandler<T> handler) {
		TO_SERVER.put(type.id(), new Entry<>(codec, handler));
		return this;
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
			IPayloadHandler<T> handler) {
		TO_CLIENT.put(type.id(), new Entry<>(codec, handler));
		return this;
	}
}
