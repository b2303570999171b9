// Stand-in for GeckoLib's GeoEntityRenderer: runs the GeoRenderer pipeline for an entity, with its head angles, motion,
// hurt overlay and death tilt; nothing is drawn.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.ClientHooks;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
	protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
	protected final GeoModel<T> model;
	protected T animatable;

	public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
		super(renderManager);
		this.model = model;
	}

	@Override
	public GeoModel<T> getGeoModel() {
		return model;
	}

	@Override
	public List<GeoRenderLayer<T>> getRenderLayers() {
		return renderLayers;
	}

	public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
		renderLayers.add(renderLayer);
		// GeckoLib's addRenderLayer only adds to the renderer's own list; the ClientHooks.LAYERS
		// entry is this stub's.
		ClientHooks.LAYERS.add(renderLayer);
		return this;
	}

	@Override
	public ResourceLocation getTextureLocation(T animatable) {
		return GeoRenderer.super.getTextureLocation(animatable);
	}

	@Override
	public long getInstanceId(T animatable) {
		return animatable.getId();
	}

	@Override
	public int getPackedOverlay(T animatable, float u, float partialTick) {
		if (!(animatable instanceof LivingEntity entity))
			return OverlayTexture.NO_OVERLAY;
		return OverlayTexture.pack(OverlayTexture.u(u), OverlayTexture.v(entity.hurtTime > 0 || entity.deathTime > 0));
	}

	/** The tilt, in degrees, a dying entity reaches. */
	protected float getDeathMaxRotation(T animatable) {
		return 90.0F;
	}

	@Override
	public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		this.animatable = entity;
		defaultRender(poseStack, entity, bufferSource, null, null, entityYaw, partialTick, packedLight);
	}

	@Override
	public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType, MultiBufferSource bufferSource,
			@Nullable VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
		LivingEntity living = animatable instanceof LivingEntity entity ? entity : null;
		if (living != null && living.deathTime > 0) {
			// The tilt grows linearly here, e.g. deathTime 5 gives 22.5°, while GeckoLib follows
			// vanilla's square-root curve of (deathTime + partialTick - 1) / 20 × 1.6, about 51°.
			float progress = Math.min(1.0F, (living.deathTime + partialTick) / 20.0F);
			poseStack.mulPose(Axis.ZP.rotationDegrees(progress * getDeathMaxRotation(animatable)));
		}
		if (isReRender)
			return;
		Vec3 motion = animatable.getDeltaMovement();
		AnimationState<T> state = new AnimationState<>(animatable, 0, 0, partialTick, motion.x * motion.x + motion.z * motion.z > 1.0E-6);
		float netHeadYaw = living != null ? living.yHeadRot - living.yBodyRot : 0.0F;
		// isSitting is always false here, while GeckoLib sets it when the entity rides a vehicle
		// that seats its rider.
		state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, living != null && living.isBaby(), netHeadYaw, animatable.getXRot()));
		getGeoModel().handleAnimations(animatable, getInstanceId(animatable), state, partialTick);
	}
}
