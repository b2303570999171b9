/*
 * Maps the awakened sledgehammer item to its GeckoLib animation, geometry and texture files in the
 * minecraft_asylum namespace.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.ExplodyniteSledgehammerAwakenedItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ExplodyniteSledgehammerAwakenedItemModel extends GeoModel<ExplodyniteSledgehammerAwakenedItem> {
	/**
	 * The three files share the plain sledgehammer's names with an _awakened suffix, so the two
	 * items load separate assets. The animatable argument is ignored.
	 */
	@Override
	public ResourceLocation getAnimationResource(ExplodyniteSledgehammerAwakenedItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/explodynite_sledgehammer_awakened.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ExplodyniteSledgehammerAwakenedItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/explodynite_sledgehammer_awakened.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ExplodyniteSledgehammerAwakenedItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/explodynite_sledgehammer_awakened.png");
	}
}
