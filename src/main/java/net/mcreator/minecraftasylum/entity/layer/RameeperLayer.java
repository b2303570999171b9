/*
 * GeckoLib layer that draws the Rameeper's model a second time with a separate glow texture. It
 * uses an eyes render type, which draws at full brightness whatever the light level.
 */
package net.mcreator.minecraftasylum.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.minecraftasylum.entity.RameeperEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RameeperLayer extends GeoRenderLayer<RameeperEntity> {
	private static final ResourceLocation LAYER = ResourceLocation.parse("minecraft_asylum:textures/entities/rameeper_glow.png");

	public RameeperLayer(GeoRenderer<RameeperEntity> entityRenderer) {
		super(entityRenderer);
	}

	@Override
	public void render(PoseStack poseStack, RameeperEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
			int packedLight, int packedOverlay) {
		RenderType glowRenderType = RenderType.eyes(LAYER);
		// Re-renders the default baked model rather than the one passed in. It uses no damage
		// overlay and a plain white tint, so the glow keeps the texture's own colours.
		getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.getBuffer(glowRenderType), partialTick, packedLight,
				OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
	}
}
