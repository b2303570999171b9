/*
 * Renders the steel wing item with GeckoLib, using the model above that checks the cache for item,
 * entity or flat file locations. The item is drawn with a translucent entity render type.
 */
package net.mcreator.minecraftasylum.item.renderer;

import net.mcreator.minecraftasylum.item.SteelWingItem;
import net.mcreator.minecraftasylum.item.model.SteelWingItemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class SteelWingItemRenderer extends GeoItemRenderer<SteelWingItem> {

    public SteelWingItemRenderer() {
        super(new SteelWingItemModel());
    }

    @Override
    public RenderType getRenderType(SteelWingItem animatable,
                                    ResourceLocation texture,
                                    MultiBufferSource bufferSource,
                                    float partialTick) {
        // getTextureLocation returns the model's fixed steelwing texture in textures/item, and the
        // texture argument is unused. entityTranslucent blends its partial alpha.
        return RenderType.entityTranslucent(getTextureLocation(animatable));
    }
}
