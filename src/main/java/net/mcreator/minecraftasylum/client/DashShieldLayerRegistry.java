/*
 * Adds a DashShieldLayer to the player renderer for each skin model the event offers, so players
 * with either arm shape get the layer.
 */
package net.mcreator.minecraftasylum.client;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DashShieldLayerRegistry {
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Регистрируем слои и для стандартной руки (Steve), и для тонкой руки (Alex)
        for (PlayerSkin.Model skinType : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skinType);
            // A skin model without a renderer is skipped instead of being given a layer.
            if (renderer != null) {
                renderer.addLayer(new DashShieldLayer(renderer));
            }
        }
    }
}
