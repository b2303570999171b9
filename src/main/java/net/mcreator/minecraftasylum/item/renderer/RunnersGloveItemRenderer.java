/*
 * Renders the runner's glove item through GeckoLib, creating its model in the constructor and
 * drawing it with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.RunnersGloveItem;
import net.mcreator.minecraftasylum.item.model.RunnersGloveItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class RunnersGloveItemRenderer extends GeoItemRenderer<RunnersGloveItem> {
	public RunnersGloveItemRenderer() {
		super(new RunnersGloveItemModel());
	}

	@Override
	public RenderType getRenderType(RunnersGloveItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture is resolved with getTextureLocation rather than taken from the parameter.
		// entityTranslucent keeps partial transparency from the texture.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
