/*
 * Tells GeckoLib where the animation, geometry and texture live for the armor pieces of
 * WhitePureEyltraItem.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.WhitePureEyltraItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WhitePureEyltraModel extends GeoModel<WhitePureEyltraItem> {
	@Override
	public ResourceLocation getAnimationResource(WhitePureEyltraItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/white_pure_eyltra.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(WhitePureEyltraItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/white_pure_eyltra.geo.json");
	}

	/**
	 * The texture is the same white_armor.png that WhitePureModel uses, while the geometry and
	 * animation files are separate; the animatable argument is never read.
	 */
	@Override
	public ResourceLocation getTextureResource(WhitePureEyltraItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/white_armor.png");
	}
}
