/*
 * Registers the two dash packets on the mod bus and holds the client's copy of dash state. A
 * client sends DashActionPacket with a raw direction, and the server handler checks it and passes
 * the normalized vector to DashLogic.executeDashServer. The server sends DashSyncPacket, whose
 * handler copies charges, timer and maximum charges into the static client fields, where other
 * client code reads them.
 */
package net.mcreator.minecraftasylum.network;

import net.mcreator.minecraftasylum.item.DashLogic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD)
public class DashNetwork {

    // Client-side state (populated by DashSyncPacket)
    public static int clientCharges = 0;
    /**
     * These keep their defaults of 0, 0 and 5 until the first DashSyncPacket arrives, and are
     * written only by the handler below, on the client main thread.
     */
    public static int clientTimer = 0;
    public static int clientMaxCharges = 5;

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("minecraft_asylum").playToServer(DashActionPacket.TYPE, DashActionPacket.STREAM_CODEC,
            (packet, context) -> {
                // enqueueWork runs the body on the game's main thread, where player and world
                // state may be changed.
                context.enqueueWork(() -> {
                    Player player = context.player();
                    // A NaN or infinite component is rejected before normalize, since it would
                    // carry straight into the dash vector; a request from a player without dash
                    // unlocked is dropped silently.
                    if (DashLogic.isDashUnlocked(player)
                            && Double.isFinite(packet.dirX()) && Double.isFinite(packet.dirY()) && Double.isFinite(packet.dirZ())) {
                        // Normalizing throws away whatever length the client sent, so only the
                        // direction is used; (3, 0, 4) becomes (0.6, 0, 0.8).
                        Vec3 dashDir = new Vec3(packet.dirX(), packet.dirY(), packet.dirZ()).normalize();
                        DashLogic.executeDashServer(player, dashDir);
                    }
                });
            });

        event.registrar("minecraft_asylum").playToClient(DashSyncPacket.TYPE, DashSyncPacket.STREAM_CODEC,
            (packet, context) -> {
                context.enqueueWork(() -> {
                    clientCharges = packet.charges();
                    clientTimer = packet.timer();
                    clientMaxCharges = packet.maxCharges();
                });
            });
    }

    // --- PACKET DEFINITIONS ---
    public record DashActionPacket(double dirX, double dirY, double dirZ) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<DashActionPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_action"));
        /**
         * Writes three doubles and reads them back in the same x, y, z order; changing one side
         * without the other would scramble the direction.
         */
        public static final StreamCodec<FriendlyByteBuf, DashActionPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> { buf.writeDouble(pkt.dirX); buf.writeDouble(pkt.dirY); buf.writeDouble(pkt.dirZ); },
            buf -> new DashActionPacket(buf.readDouble(), buf.readDouble(), buf.readDouble())
        );
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record DashSyncPacket(int charges, int timer, int maxCharges) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<DashSyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_sync"));
        /**
         * Three ints in charges, timer, maxCharges order, matching the record's constructor.
         */
        public static final StreamCodec<FriendlyByteBuf, DashSyncPacket> STREAM_CODEC = StreamCodec.of(
                (buf, pkt) -> { buf.writeInt(pkt.charges); buf.writeInt(pkt.timer); buf.writeInt(pkt.maxCharges); },
                buf -> new DashSyncPacket(buf.readInt(), buf.readInt(), buf.readInt())
        );
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
