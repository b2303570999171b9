/*
 * Points GeckoLib at the sledgehammer item's animation, geometry and texture files, each parsed
 * from a minecraft_asylum namespaced path.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.ExplodyniteSledgehammerItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ExplodyniteSledgehammerItemModel extends GeoModel<ExplodyniteSledgehammerItem> {
	/**
	 * The argument is unused, so the three paths are identical for every instance. The awakened
	 * model swaps in _awakened file names.
	 */
	@Override
	public ResourceLocation getAnimationResource(ExplodyniteSledgehammerItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/explodynite_sledgehammer.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ExplodyniteSledgehammerItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/explodynite_sledgehammer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ExplodyniteSledgehammerItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/explodynite_sledgehammer.png");
	}
}
