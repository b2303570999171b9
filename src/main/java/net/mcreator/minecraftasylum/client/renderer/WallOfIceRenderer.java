/*
 * GeckoLib renderer for WallOfIceEntity that uses WallOfIceModel. Its 1.5-block shadow radius is
 * half the 3-block width the entity type is registered with.
 */
package net.mcreator.minecraftasylum.client.renderer;

import net.mcreator.minecraftasylum.entity.WallOfIceEntity;
import net.mcreator.minecraftasylum.entity.model.WallOfIceModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WallOfIceRenderer extends GeoEntityRenderer<WallOfIceEntity> {
	public WallOfIceRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new WallOfIceModel());
		this.shadowRadius = 1.5f;
	}
}
