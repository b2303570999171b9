/*
 * Draws the entity through a GeckoLib model with a wide shadow and one extra render layer, and
 * hides two helper bones before each draw. Sixty ticks into dying, the overlay starts to flicker,
 * and the flicker speeds up as death goes on. The death tip-over rotation is turned off.
 */
package net.mcreator.minecraftasylum.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.minecraftasylum.entity.RameeperEntity;
import net.mcreator.minecraftasylum.entity.layer.RameeperLayer;
import net.mcreator.minecraftasylum.entity.model.RameeperModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RameeperRenderer extends GeoEntityRenderer<RameeperEntity> {
	public RameeperRenderer(EntityRendererProvider.Context context) {
		super(context, new RameeperModel());
		this.shadowRadius = 4.15f;
		this.addRenderLayer(new RameeperLayer(this));
	}

	@Override
	public void preRender(PoseStack poseStack, RameeperEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
			float partialTick, int packedLight, int packedOverlay, int colour) {
		// These bones are hidden on every frame before the base render, so they never show.
		model.getBone("hitbox").ifPresent(bone -> bone.setHidden(true));
		model.getBone("tag_name").ifPresent(bone -> bone.setHidden(true));
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
	}

	@Override
	public int getPackedOverlay(RameeperEntity entity, float u, float partialTick) {
		if (entity.isDeadOrDying()) {
			int deathTime = entity.deathTime;
			int swellStartTime = 60;
			if (deathTime >= swellStartTime) {
				// Progress rises by 1/200 per tick after tick 60. At deathTime 120, progress is
				// 0.3; 0.09 × 40 = 3.6, which truncates to 3 (odd), so flash = clamp(0.3, 0.5, 1)
				// = 0.5. At deathTime 110 the value truncates to 2 (even), so there is no flash.
				// The squared term crosses integers faster over time, which quickens the flicker.
				float swellProgress = (deathTime - swellStartTime + partialTick) / 200.0f;
				float flash = (int) (swellProgress * swellProgress * 40.0f) % 2 == 0 ? 0.0f : (Mth.clamp(swellProgress, 0.5f, 1.0f));

				int overlayU = OverlayTexture.u(flash);
				int overlayV = OverlayTexture.v(entity.hurtTime > 0);

				return OverlayTexture.pack(overlayU, overlayV);
			}
		}
		return super.getPackedOverlay(entity, u, partialTick);
	}

	@Override
	protected float getDeathMaxRotation(RameeperEntity entity) {
		// A zero maximum keeps the body upright while it dies.
		return 0;
	}
}
