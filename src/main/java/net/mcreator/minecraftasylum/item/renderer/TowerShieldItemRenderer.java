/*
 * Renders the tower shield item through GeckoLib with the shield model above, drawing it with a
 * translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.TowerShieldItem;
import net.mcreator.minecraftasylum.item.model.TowerShieldItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class TowerShieldItemRenderer extends GeoItemRenderer<TowerShieldItem> {
	public TowerShieldItemRenderer() {
		super(new TowerShieldItemModel());
	}

	@Override
	public RenderType getRenderType(TowerShieldItem animatable, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick) {
		// The texture is fetched with getTextureLocation instead of using the texture argument,
		// and entityTranslucent blends any partial transparency in it.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
