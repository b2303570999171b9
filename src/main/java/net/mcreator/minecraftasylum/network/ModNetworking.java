/*
 * Registers the flash payload as server-to-client on the mod bus. On receipt, the client handler
 * stores the duration in the static FlashOverlayRenderer.flashDuration on the main thread, and the
 * overlay reads it from there.
 */
package net.mcreator.minecraftasylum.network;

import net.mcreator.minecraftasylum.client.FlashOverlayRenderer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD)
public class ModNetworking {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("minecraft_asylum");
        registrar.playToClient(FlashSyncPayload.TYPE, FlashSyncPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> FlashOverlayRenderer.flashDuration = payload.duration());
                });
    }
}
