/*
 * Draws the arrowtank item with GeckoLib, building its model when the renderer is constructed and
 * rendering it with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.ArrowtankItem;
import net.mcreator.minecraftasylum.item.model.ArrowtankItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ArrowtankItemRenderer extends GeoItemRenderer<ArrowtankItem> {
	public ArrowtankItemRenderer() {
		super(new ArrowtankItemModel());
	}

	@Override
	public RenderType getRenderType(ArrowtankItem animatable, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick) {
		// The texture comes from getTextureLocation rather than from the texture argument.
		// entityTranslucent blends the texture's alpha instead of cutting it out.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
