/*
 * Supplies GeckoLib with RameeperEntity's resource locations and, each frame, slides the face bone
 * toward the entity's current target. The model and animation getters prefer the subfolder file
 * when the baked cache holds it, and the texture comes from the entity's own name. Angles are
 * computed in degrees against the body rotation, scaled down and clamped to a small offset.
 */
package net.mcreator.minecraftasylum.entity.model;

import net.mcreator.minecraftasylum.entity.RameeperEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class RameeperModel extends GeoModel<RameeperEntity> {

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation.parse("minecraft_asylum:geo/entity/rameeper_entity.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation.parse("minecraft_asylum:animations/entity/rameeper_entity.animation.json");

	// Fallbacks used when the entity-folder files are not loaded
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.parse("minecraft_asylum:geo/rameeper_entity.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.parse("minecraft_asylum:animations/rameeper_entity.animation.json");

	@Override
	public void setCustomAnimations(RameeperEntity animatable, long instanceId, AnimationState<RameeperEntity> animationState) {
		// The base step runs first, so the face shift below is added on top of whatever it leaves.
		super.setCustomAnimations(animatable, instanceId, animationState);

		GeoBone face = this.getAnimationProcessor().getBone("face");
		if (face != null) {
			// With no target the face keeps its animated position.
			LivingEntity target = animatable.getTarget();
			if (target != null) {
				// Example: a target 1 block east gives dX 1, dZ 0, atan2 0 degrees, minus 90 is
				// -90, the yaw facing +X; with yBodyRot 0, yawDiff is -90 and the shift -4.5 is
				// clamped to -3.
				double dX = target.getX() - animatable.getX();
				double dY = target.getEyeY() - animatable.getEyeY();
				double dZ = target.getZ() - animatable.getZ();
				float targetYaw = (float) (Math.atan2(dZ, dX) * (180D / Math.PI)) - 90.0F;
				// wrapDegrees keeps the difference in -180 to 180, so a target just across the 180
				// seam gives a small shift, not a near-full turn.
				float yawDiff = Mth.wrapDegrees(targetYaw - animatable.yBodyRot);
				// If the target is straight above or below, dist is 0 and atan2 still returns ±90
				// degrees, so there is no division by zero.
				double dist = Math.sqrt(dX * dX + dZ * dZ);
				// Negated so a target above gives a negative value, Minecraft's sign for looking
				// up; 2 blocks up and 2 away gives -45, shifting Y by -2.25.
				float pitchDiff = (float) -(Math.atan2(dY, dist) * (180D / Math.PI));

				// Shift the face toward the target
				face.setPosX(face.getPosX() + Mth.clamp(yawDiff * 0.05F, -3, 3));
				face.setPosY(face.getPosY() + Mth.clamp(pitchDiff * 0.05F, -3, 3));
			}
		}
	}

	@Override
	public ResourceLocation getModelResource(RameeperEntity animatable) {
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(RameeperEntity animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(RameeperEntity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
