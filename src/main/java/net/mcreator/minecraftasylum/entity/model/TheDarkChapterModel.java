/*
 * Maps TheDarkChapterEntity to its GeckoLib resources, taking the subfolder geometry and animation
 * when they are baked and the flat files when not. The texture comes from the entity's own
 * reported name, so each instance can show a different skin.
 */
package net.mcreator.minecraftasylum.entity.model;

import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class TheDarkChapterModel extends GeoModel<TheDarkChapterEntity> {
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.parse("minecraft_asylum:geo/entity/thedarkchapter.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.parse("minecraft_asylum:animations/entity/thedarkchapter.animation.json");

	// Fallbacks used when the entity-folder files are not loaded
	private static final ResourceLocation MODEL_FLAT = ResourceLocation.parse("minecraft_asylum:geo/thedarkchapter.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation.parse("minecraft_asylum:animations/thedarkchapter.animation.json");

	@Override
	public ResourceLocation getModelResource(TheDarkChapterEntity animatable) {
		// The baked model map is keyed by full resource location, so the namespace and path here
		// must match the file exactly.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(TheDarkChapterEntity animatable) {
		// Example: a reported name of x resolves to minecraft_asylum:textures/entities/x.png.
		return ResourceLocation.parse("minecraft_asylum:textures/entities/" + animatable.getTexture() + ".png");
	}

	@Override
	public ResourceLocation getAnimationResource(TheDarkChapterEntity animatable) {
		// Decided apart from the model, so a baked subfolder animation can pair with flat
		// geometry.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}
}
