/*
 * Resolves ZombieVanguardEntity's GeckoLib resources and turns its Head bone with the entity's
 * look angles every frame. Model and animation paths prefer the subfolder entries in the baked
 * cache and drop to the flat ones when absent. The texture path is built from the name the entity
 * reports. Bone rotation depends on the loaded geometry having a bone called Head and on the
 * render supplying entity model data.
 */
package net.mcreator.minecraftasylum.entity.model;

import net.mcreator.minecraftasylum.entity.ZombieVanguardEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ZombieVanguardModel extends GeoModel<ZombieVanguardEntity> {

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.parse("minecraft_asylum:geo/entity/zombie_vanguard_entity.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.parse("minecraft_asylum:animations/entity/zombie_vanguard_entity.animation.json");

	// Fallbacks used when the entity-folder files are not loaded
	private static final ResourceLocation MODEL_FLAT = ResourceLocation
			.parse("minecraft_asylum:geo/zombie_vanguard_entity.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation
			.parse("minecraft_asylum:animations/zombie_vanguard_entity.animation.json");

	@Override
	public ResourceLocation getModelResource(ZombieVanguardEntity animatable) {
		// Only the subfolder key is tested; on a miss the flat location is returned without a
		// cache check.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(ZombieVanguardEntity animatable) {
		// Example: a reported name of v gives minecraft_asylum:textures/entities/v.png.
		return ResourceLocation.parse("minecraft_asylum:textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(ZombieVanguardEntity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}

	// Rotates the head bone with the entity's head pitch and yaw
	@Override
	public void setCustomAnimations(ZombieVanguardEntity animatable, long instanceId,
			AnimationState<ZombieVanguardEntity> animationState) {
		// Bone names are case sensitive, so geometry whose head bone is not spelled Head leaves
		// getBone null and skips the turn.
		GeoBone head = this.getAnimationProcessor().getBone("Head");
		if (head != null) {
			EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
			if (entityData != null) {
				// Pitch and yaw arrive in degrees, and multiplying by pi/180 gives the radians
				// GeoBone expects: 45 degrees becomes about 0.785. These calls set the rotation
				// outright, replacing any keyframed X or Y rotation on this bone.
				head.setRotX(entityData.headPitch() * ((float) Math.PI / 180F));
				head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180F));
			}
		}
	}
}
