/*
 * Points GeckoLib at the tower shield's geometry, animation and texture. Geometry and animation
 * are each chosen by checking the baked cache for an item-folder file, then an entity-folder file,
 * and otherwise falling back to a path directly under geo or animations. The texture always comes
 * from one fixed path.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.TowerShieldItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class TowerShieldItemModel extends GeoModel<TowerShieldItem> {
	private static final ResourceLocation MODEL_ITEM = ResourceLocation
			.parse("minecraft_asylum:geo/item/towershield.geo.json");
	private static final ResourceLocation ANIM_ITEM = ResourceLocation
			.parse("minecraft_asylum:animations/item/towershield.animation.json");

	private static final ResourceLocation MODEL_ENTITY = ResourceLocation
			.parse("minecraft_asylum:geo/entity/towershield.geo.json");
	private static final ResourceLocation ANIM_ENTITY = ResourceLocation
			.parse("minecraft_asylum:animations/entity/towershield.animation.json");

	private static final ResourceLocation MODEL_FLAT = ResourceLocation.parse("minecraft_asylum:geo/towershield.geo.json");
	private static final ResourceLocation ANIM_FLAT = ResourceLocation
			.parse("minecraft_asylum:animations/towershield.animation.json");

	@Override
	public ResourceLocation getModelResource(TowerShieldItem animatable) {
		// The order decides ties: if files are baked at both the item and entity paths, the item
		// one wins. The flat path is the default and is never checked.
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ITEM))
			return MODEL_ITEM;
		if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY))
			return MODEL_ENTITY;
		return MODEL_FLAT;
	}

	@Override
	public ResourceLocation getAnimationResource(TowerShieldItem animatable) {
		// This uses the baked-animation map, which is separate from the model map, so the chosen
		// animation folder does not have to match the chosen model folder.
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ITEM))
			return ANIM_ITEM;
		if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY))
			return ANIM_ENTITY;
		return ANIM_FLAT;
	}

	@Override
	public ResourceLocation getTextureResource(TowerShieldItem animatable) {
		// This is parsed anew on each call. It does not depend on which geometry or animation
		// location was selected.
		return ResourceLocation.parse("minecraft_asylum:textures/item/towershield.png");
	}
}
