/*
 * GeckoLib renderer for BlackFlowerEntity that uses BlackFlowerModel and a shadow radius of 0.4
 * blocks. All drawing comes from the GeckoLib base renderer.
 */
package net.mcreator.minecraftasylum.client.renderer;

import net.mcreator.minecraftasylum.entity.BlackFlowerEntity;
import net.mcreator.minecraftasylum.entity.model.BlackFlowerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BlackFlowerRenderer extends GeoEntityRenderer<BlackFlowerEntity> {
	public BlackFlowerRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new BlackFlowerModel());
		this.shadowRadius = 0.4f;
	}
}
