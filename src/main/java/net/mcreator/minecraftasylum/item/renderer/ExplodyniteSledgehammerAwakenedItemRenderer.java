/*
 * Renders the awakened explodynite sledgehammer item through GeckoLib. Each renderer instance
 * builds its own model in the constructor and draws it with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.ExplodyniteSledgehammerAwakenedItem;
import net.mcreator.minecraftasylum.item.model.ExplodyniteSledgehammerAwakenedItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ExplodyniteSledgehammerAwakenedItemRenderer extends GeoItemRenderer<ExplodyniteSledgehammerAwakenedItem> {
	public ExplodyniteSledgehammerAwakenedItemRenderer() {
		super(new ExplodyniteSledgehammerAwakenedItemModel());
	}

	@Override
	public RenderType getRenderType(ExplodyniteSledgehammerAwakenedItem animatable, ResourceLocation texture,
			MultiBufferSource bufferSource, float partialTick) {
		// The texture location is resolved again from the animatable instead of using the passed
		// texture. entityTranslucent lets partly transparent pixels blend with what lies behind
		// them.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
