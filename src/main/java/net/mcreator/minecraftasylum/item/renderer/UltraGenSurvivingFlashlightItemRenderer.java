/*
 * Renders the flashlight item with GeckoLib. It uses the model above, which picks the first baked
 * item or entity file and otherwise the flat path, and draws it with a translucent entity render
 * type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.UltraGenSurvivingFlashlightItem;
import net.mcreator.minecraftasylum.item.model.UltraGenSurvivingFlashlightItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class UltraGenSurvivingFlashlightItemRenderer extends GeoItemRenderer<UltraGenSurvivingFlashlightItem> {

	public UltraGenSurvivingFlashlightItemRenderer() {
		super(new UltraGenSurvivingFlashlightItemModel());
	}

	@Override
	public RenderType getRenderType(UltraGenSurvivingFlashlightItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// getTextureLocation returns the model's flashlight_texture path, not the texture
		// argument. entityTranslucent makes semi-transparent pixels blend.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
