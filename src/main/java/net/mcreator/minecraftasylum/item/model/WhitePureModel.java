/*
 * Locates the GeckoLib animation, geometry and texture files for all four WhitePureItem armor
 * pieces.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.WhitePureItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WhitePureModel extends GeoModel<WhitePureItem> {
	@Override
	public ResourceLocation getAnimationResource(WhitePureItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/white_pure.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(WhitePureItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/white_pure.geo.json");
	}

	/**
	 * This texture file is shared with WhitePureEyltraModel; only the geometry and animation paths
	 * differ between the two.
	 */
	@Override
	public ResourceLocation getTextureResource(WhitePureItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/white_armor.png");
	}
}
