/*
 * Renders the mana shield item through GeckoLib, creating its model in the constructor and drawing
 * it with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.ManaShieldItem;
import net.mcreator.minecraftasylum.item.model.ManaShieldItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ManaShieldItemRenderer extends GeoItemRenderer<ManaShieldItem> {
	public ManaShieldItemRenderer() {
		super(new ManaShieldItemModel());
	}

	@Override
	public RenderType getRenderType(ManaShieldItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture comes from getTextureLocation, not from the texture parameter.
		// entityTranslucent blends partially transparent texture pixels.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
