/*
 * Gives GeckoLib the geometry, animation and texture of WallOfIceEntity, preferring subfolder
 * files the baked cache holds and falling back to flat ones. No custom bone movement is applied
 * here, so the entity shows only what its animation file drives.
 */
package net.mcreator.minecraftasylum.entity.model;

import net.mcreator.minecraftasylum.entity.WallOfIceEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class WallOfIceModel extends GeoModel<WallOfIceEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.parse("minecraft_asylum:geo/entity/icewall.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.parse("minecraft_asylum:animations/entity/icewall.animation.json");

	// Fallbacks used when the entity-folder files are not loaded
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.parse("minecraft_asylum:geo/icewall.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.parse("minecraft_asylum:animations/icewall.animation.json");

	@Override
	public ResourceLocation getModelResource(WallOfIceEntity animatable) {
		// The subfolder key is the only one checked; any miss sends back the flat location even if
		// that file was never baked.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(WallOfIceEntity animatable) {
		// The texture is read fresh from the entity each call, and parse throws on a name with
		// characters illegal in a resource path.
		return ResourceLocation.parse("minecraft_asylum:textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(WallOfIceEntity animatable) {
		// The lookup goes to the baked animations map, not the model map, so each file's presence
		// is judged on its own.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
