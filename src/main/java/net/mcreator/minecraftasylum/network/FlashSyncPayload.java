/*
 * Server-to-client payload carrying a single int flash duration under the
 * minecraft_asylum:flash_sync id. Its codec writes and reads that int with ByteBufCodecs.INT and
 * rebuilds the record through its constructor.
 */
package net.mcreator.minecraftasylum.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record FlashSyncPayload(int duration) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<FlashSyncPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "flash_sync"));
    
    public static final StreamCodec<ByteBuf, FlashSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, FlashSyncPayload::duration,
            FlashSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
