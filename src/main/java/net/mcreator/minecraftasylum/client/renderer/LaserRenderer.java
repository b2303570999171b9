/*
 * Draws a LaserEntity as an open white cylinder standing on the entity's position. The cylinder
 * has 16 side quads, radius 3 and height 320, and its opacity falls linearly to zero over the
 * first 60 ticks.
 */
package net.mcreator.minecraftasylum.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.minecraftasylum.entity.LaserEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class LaserRenderer extends EntityRenderer<LaserEntity> {
	/**
	 * Returned only as the texture location. The lightning render type draws coloured vertices
	 * without sampling a texture.
	 */
	private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/misc/white.png");
	private static final int SIDES = 16;
	private static final float RADIUS = 3.0f;
	private static final float HEIGHT = 320.0f;

	public LaserRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void render(LaserEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// The white damage column of the ground slam: a cylinder of radius 3 rising from the marker, fading out over its 60 ticks.
		int alpha = (int) (255 * Mth.clamp(1.0f - (entity.tickCount + partialTicks) / 60.0f, 0.0f, 1.0f));
		// Trace: at tickCount 30 with no partial tick, the factor is 0.5 and alpha is 127. From
		// tick 60 onward alpha is 0 and nothing is drawn.
		if (alpha > 0) {
			VertexConsumer consumer = buffer.getBuffer(RenderType.lightning());
			PoseStack.Pose pose = poseStack.last();
			for (int i = 0; i < SIDES; i++) {
				// Each side spans 2π/16 of the circle, which is 22.5 degrees.
				float a0 = (float) (i * Math.PI * 2 / SIDES), a1 = (float) ((i + 1) * Math.PI * 2 / SIDES);
				float x0 = Mth.cos(a0) * RADIUS, z0 = Mth.sin(a0) * RADIUS, x1 = Mth.cos(a1) * RADIUS, z1 = Mth.sin(a1) * RADIUS;
				// Bottom, top, top, bottom: the four corners of one side quad, taken in order
				// around the cylinder's axis.
				consumer.addVertex(pose, x0, 0, z0).setColor(255, 255, 255, alpha);
				consumer.addVertex(pose, x0, HEIGHT, z0).setColor(255, 255, 255, alpha);
				consumer.addVertex(pose, x1, HEIGHT, z1).setColor(255, 255, 255, alpha);
				consumer.addVertex(pose, x1, 0, z1).setColor(255, 255, 255, alpha);
			}
		}
		// The base call still runs, so the usual extras such as a name tag still appear.
		super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(LaserEntity entity) {
		return TEXTURE;
	}
}
