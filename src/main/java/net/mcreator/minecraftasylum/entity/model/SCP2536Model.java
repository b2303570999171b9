/*
 * Points GeckoLib at SCP2536Entity's geometry, animation and texture. Geometry and animation
 * prefer their subfolder locations when GeckoLib has baked them and use the flat locations
 * otherwise, and the texture is built from the entity's reported name.
 */
package net.mcreator.minecraftasylum.entity.model;

import net.mcreator.minecraftasylum.entity.SCP2536Entity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class SCP2536Model extends GeoModel<SCP2536Entity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.parse("minecraft_asylum:geo/entity/scp2536.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.parse("minecraft_asylum:animations/entity/scp2536.animation.json");

	// Fallbacks used when the entity-folder files are not loaded
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.parse("minecraft_asylum:geo/scp2536.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.parse("minecraft_asylum:animations/scp2536.animation.json");

	@Override
	public ResourceLocation getModelResource(SCP2536Entity animatable) {
		// Looks up the exact subfolder key in the baked model map; if it is absent, the flat path
		// is returned unchecked.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(SCP2536Entity animatable) {
		// Called each time a texture is needed, so a change in the name the entity reports takes
		// effect on the next render.
		return ResourceLocation.parse("minecraft_asylum:textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(SCP2536Entity animatable) {
		// The animation choice is independent of the model choice, so geometry and animation may
		// come from different folders.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
