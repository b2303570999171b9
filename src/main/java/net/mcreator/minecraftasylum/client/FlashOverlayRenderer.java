/*
 * Client-side white screen flash. flashDuration counts down by one each client tick. While it is
 * positive, every GUI render fills the whole screen with white whose opacity follows the remaining
 * count.
 */
package net.mcreator.minecraftasylum.client;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
public class FlashOverlayRenderer {
	public static int flashDuration = 0;

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		if (flashDuration > 0)
			flashDuration--;
	}

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		if (flashDuration <= 0)
			return;
		// Fully white for the last second of the count, fading out below it.
		float alpha = Math.min(1.0F, flashDuration / 20.0F);
		GuiGraphics guiGraphics = event.getGuiGraphics();
		// Alpha goes in the top byte over white. With 10 ticks left the factor is 0.5, the byte is
		// 127, and the colour is 0x7FFFFFFF.
		guiGraphics.fill(0, 0, guiGraphics.guiWidth(), guiGraphics.guiHeight(), ((int) (alpha * 255.0F) << 24) | 0xFFFFFF);
	}
}
