/*
 * GeckoLib renderer for SCP2536Entity that draws it translucently. Each frame it replaces the
 * alpha byte of the tint with the entity's synced ALPHA value, so the model can fade in and out.
 */
package net.mcreator.minecraftasylum.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.minecraftasylum.entity.SCP2536Entity;
import net.mcreator.minecraftasylum.entity.model.SCP2536Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SCP2536Renderer extends GeoEntityRenderer<SCP2536Entity> {
	public SCP2536Renderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new SCP2536Model());
		this.shadowRadius = 0.8f;
	}

	@Override
	public RenderType getRenderType(SCP2536Entity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// A translucent render type is needed so that partial alpha values blend with what lies
		// behind the model.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}

	@Override
	public void actuallyRender(PoseStack poseStack, SCP2536Entity animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
		// The synced ALPHA fades the tree in and out.
		int alpha = (int) (animatable.getEntityData().get(SCP2536Entity.ALPHA) * 255.0F);
		// ALPHA is a float from 0 to 1 scaled to a byte. For example, 0.5 gives 127, so the colour
		// becomes 0x7F over the original RGB, and the incoming alpha byte is dropped.
		super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, (alpha << 24) | (colour & 0xFFFFFF));
	}
}
