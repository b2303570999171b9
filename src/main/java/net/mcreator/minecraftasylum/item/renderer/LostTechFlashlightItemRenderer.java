/*
 * Renders the lost-tech flashlight item with GeckoLib. Each renderer builds its own model in the
 * constructor and always draws it with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.LostTechFlashlightItem;
import net.mcreator.minecraftasylum.item.model.LostTechFlashlightItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class LostTechFlashlightItemRenderer extends GeoItemRenderer<LostTechFlashlightItem> {
	public LostTechFlashlightItemRenderer() {
		super(new LostTechFlashlightItemModel());
	}

	@Override
	public RenderType getRenderType(LostTechFlashlightItem animatable, ResourceLocation texture, MultiBufferSource bufferSource,
			float partialTick) {
		// The texture is looked up through getTextureLocation instead of using the texture
		// argument. entityTranslucent lets alpha in the texture blend rather than being clipped.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
