/*
 * Renders the PinkCandy330 item with GeckoLib, creating its model in the constructor and drawing
 * it with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.PinkCandy330Item;
import net.mcreator.minecraftasylum.item.model.PinkCandy330ItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class PinkCandy330ItemRenderer extends GeoItemRenderer<PinkCandy330Item> {
	public PinkCandy330ItemRenderer() {
		super(new PinkCandy330ItemModel());
	}

	@Override
	public RenderType getRenderType(PinkCandy330Item animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture location is taken from getTextureLocation, and the texture parameter is
		// unused. entityTranslucent lets the texture's alpha blend.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
