/*
 * Names the GeckoLib animation, geometry and texture files for the pink candy item under the
 * minecraft_asylum namespace.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.PinkCandy330Item;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PinkCandy330ItemModel extends GeoModel<PinkCandy330Item> {
	/**
	 * The animatable argument is ignored, so every stack of this item loads these same three
	 * files.
	 */
	@Override
	public ResourceLocation getAnimationResource(PinkCandy330Item animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/pink_candy_330.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(PinkCandy330Item animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/pink_candy_330.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(PinkCandy330Item animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/pink_candy_330.png");
	}
}
