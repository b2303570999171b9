/*
 * Renders the explodynite sledgehammer item with GeckoLib. The constructor creates the item's
 * model, and every draw uses a translucent entity render type built from that model's texture.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.ExplodyniteSledgehammerItem;
import net.mcreator.minecraftasylum.item.model.ExplodyniteSledgehammerItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ExplodyniteSledgehammerItemRenderer extends GeoItemRenderer<ExplodyniteSledgehammerItem> {
	public ExplodyniteSledgehammerItemRenderer() {
		super(new ExplodyniteSledgehammerItemModel());
	}

	@Override
	public RenderType getRenderType(ExplodyniteSledgehammerItem animatable, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick) {
		// The texture argument goes unused, and getTextureLocation supplies the texture instead.
		// entityTranslucent keeps partial alpha in the texture rather than treating it as fully
		// opaque or fully cut out.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
