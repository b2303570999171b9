/*
 * Renders the explodynite sniper rifle item through GeckoLib. It creates the rifle's model once
 * per renderer and draws it with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.ExplodyniteSniperRifleItem;
import net.mcreator.minecraftasylum.item.model.ExplodyniteSniperRifleItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ExplodyniteSniperRifleItemRenderer extends GeoItemRenderer<ExplodyniteSniperRifleItem> {
	public ExplodyniteSniperRifleItemRenderer() {
		super(new ExplodyniteSniperRifleItemModel());
	}

	@Override
	public RenderType getRenderType(ExplodyniteSniperRifleItem animatable, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick) {
		// The render type is built from getTextureLocation(animatable), not from the texture
		// parameter. entityTranslucent means semi-transparent areas of the texture are blended
		// when drawn.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
