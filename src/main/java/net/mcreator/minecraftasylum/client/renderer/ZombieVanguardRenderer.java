/*
 * GeckoLib renderer for ZombieVanguardEntity with a shadow radius of 0.5 blocks.
 */
package net.mcreator.minecraftasylum.client.renderer;

import net.mcreator.minecraftasylum.entity.ZombieVanguardEntity;
import net.mcreator.minecraftasylum.entity.model.ZombieVanguardModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ZombieVanguardRenderer extends GeoEntityRenderer<ZombieVanguardEntity> {
	public ZombieVanguardRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new ZombieVanguardModel());
		this.shadowRadius = 0.5f;
	}

	@Override
	public RenderType getRenderType(ZombieVanguardEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// A translucent render type lets partly transparent texture pixels blend instead of being
		// cut out. The texture comes from getTextureLocation rather than from the texture argument
		// passed in.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
