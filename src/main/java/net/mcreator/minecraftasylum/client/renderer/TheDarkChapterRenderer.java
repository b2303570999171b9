/*
 * GeckoLib renderer for TheDarkChapterEntity with a shadow radius of 0.5 blocks. It registers a
 * TheDarkChapterTrailLayer, which GeckoLib runs alongside the main model on each render.
 */
package net.mcreator.minecraftasylum.client.renderer;

import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.mcreator.minecraftasylum.entity.model.TheDarkChapterModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheDarkChapterRenderer extends GeoEntityRenderer<TheDarkChapterEntity> {
	public TheDarkChapterRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new TheDarkChapterModel());
		this.shadowRadius = 0.5f;
		this.addRenderLayer(new TheDarkChapterTrailLayer(this));
	}
}
