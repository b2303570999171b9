/*
 * Adds a hit effect over the entity's normal render, and only while its hurt timer runs. It
 * re-draws the baked model three more times, each copy at a random small offset, tinted red and
 * translucent on the entity's own texture. A push/pop around each copy keeps the offsets from
 * stacking or leaking into later rendering.
 */
package net.mcreator.minecraftasylum.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class TheDarkChapterTrailLayer extends GeoRenderLayer<TheDarkChapterEntity> {
	public TheDarkChapterTrailLayer(GeoRenderer<TheDarkChapterEntity> entityRendererIn) {
		super(entityRendererIn);
	}

	@Override
	public void render(PoseStack poseStack, TheDarkChapterEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
			float partialTick, int packedLight, int packedOverlay) {

		boolean isHit = animatable.hurtTime > 0;

		if (!isHit)
			return;

		ResourceLocation texture = getTextureResource(animatable);
		RenderType ghostRenderType = RenderType.entityTranslucentCull(texture);
		VertexConsumer ghostBuffer = bufferSource.getBuffer(ghostRenderType);

		// Render three shaken translucent copies
		for (int i = 0; i < 3; i++) {
			poseStack.pushPose();

			// Shake effect: slight random translation
			float shake = 0.25f;
			// Each axis gets nextFloat() in [0, 1) minus 0.5, times 0.25. Offsets therefore fall
			// in [-0.125, 0.125) and change on every frame.
			poseStack.translate((animatable.getRandom().nextFloat() - 0.5f) * shake, (animatable.getRandom().nextFloat() - 0.5f) * shake,
					(animatable.getRandom().nextFloat() - 0.5f) * shake);

			// Ghost look: low alpha (0.4) and red tint
			float alpha = 0.4f;
			// 0.4 × 255 = 102 goes in the top byte as alpha, and 0xFF4444 supplies a red-heavy
			// RGB.
			int color = ((int) (alpha * 255.0f) << 24) | 0xFF4444; // Red with alpha

			getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, ghostRenderType, ghostBuffer, partialTick, packedLight, packedOverlay, color);
			poseStack.popPose();
		}
	}
}
