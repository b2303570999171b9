/*
 * Tells GeckoLib where BlackFlowerEntity's geometry, animation and texture live, and turns the
 * head bone to match where the entity looks. The model and animation getters each look for their
 * subfolder path in GeckoLib's baked cache and fall back to the flat path on a miss. The texture
 * location is rebuilt on every call from the name the entity reports, and setCustomAnimations
 * reads rotation from the render data each frame.
 */
package net.mcreator.minecraftasylum.entity.model;

import net.mcreator.minecraftasylum.entity.BlackFlowerEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class BlackFlowerModel extends GeoModel<BlackFlowerEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.parse("minecraft_asylum:geo/entity/blackflower.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.parse("minecraft_asylum:animations/entity/blackflower.animation.json");

	// Fallbacks used when the entity-folder files are not loaded
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.parse("minecraft_asylum:geo/blackflower.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.parse("minecraft_asylum:animations/blackflower.animation.json");

	@Override
	public ResourceLocation getModelResource(BlackFlowerEntity animatable) {
		// Only the subfolder key is looked up; the flat path is returned on any miss without
		// checking that it is in the cache either.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(BlackFlowerEntity animatable) {
		// ResourceLocation.parse throws if the returned name holds characters not allowed in a
		// resource path, so getTexture must give a lowercase path-safe name.
		return ResourceLocation.parse("minecraft_asylum:textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(BlackFlowerEntity animatable) {
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}

	@Override
	public void setCustomAnimations(BlackFlowerEntity animatable, long instanceId,
									AnimationState<BlackFlowerEntity> animationState) {
		// getBone yields null when the loaded geometry has no bone named headbonebongahhh, and the
		// null check then skips all rotation.
		GeoBone head = this.getAnimationProcessor().getBone("headbonebongahhh");
		if (head != null) {
			// When the render supplies no entity model data, the head keeps the rotation the
			// keyframes gave it.
			EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
			if (entityData != null) {
				// Mth.DEG_TO_RAD is pi/180, converting degrees to radians: a 90 degree pitch gives
				// about 1.5708.
				head.setRotX(entityData.headPitch() * Mth.DEG_TO_RAD);
				head.setRotY(entityData.netHeadYaw() * Mth.DEG_TO_RAD);
			}
		}
	}
}
