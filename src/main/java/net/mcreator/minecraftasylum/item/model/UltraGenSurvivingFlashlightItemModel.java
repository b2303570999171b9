/*
 * Supplies GeckoLib with the flashlight item's geometry, animation and texture locations. For
 * geometry and animation, each getter checks whether the cache holds a baked file under the item
 * folder, then under the entity folder. If neither is found, it returns a flat path with no
 * subfolder. All three candidates share the flashlight_item base name.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.UltraGenSurvivingFlashlightItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class UltraGenSurvivingFlashlightItemModel extends GeoModel<UltraGenSurvivingFlashlightItem> {

	// Rutas “item”
	private static final ResourceLocation MODEL_ITEM = ResourceLocation
			.parse("minecraft_asylum:geo/item/flashlight_item.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation
			.parse("minecraft_asylum:animations/item/flashlight_item.animation.json");

	// Rutas “entity”
	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.parse("minecraft_asylum:geo/entity/flashlight_item.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.parse("minecraft_asylum:animations/entity/flashlight_item.animation.json");

	// Rutas “flat”
	private static final ResourceLocation MODEL_FLAT = ResourceLocation
			.parse("minecraft_asylum:geo/flashlight_item.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation
			.parse("minecraft_asylum:animations/flashlight_item.animation.json");

	@Override
	public ResourceLocation getModelResource(UltraGenSurvivingFlashlightItem animatable) {
		// Only the first two candidates are confirmed to be in the cache. The flat location is
		// returned as the fallback without a lookup, even when it was never baked.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ITEM))
			return MODEL_ITEM;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getAnimationResource(UltraGenSurvivingFlashlightItem animatable) {
		// The same three-step order is applied to the baked-animation map, which is checked on its
		// own, so the animation may come from a different folder than the geometry.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ITEM))
			return ANIM_ITEM;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(UltraGenSurvivingFlashlightItem animatable) {
		// Unlike the geometry and animation files, the texture uses its own file name,
		// flashlight_texture, rather than the flashlight_item base name. It is parsed on every
		// call.
		return ResourceLocation.parse("minecraft_asylum:textures/item/flashlight_texture.png");
	}
}
