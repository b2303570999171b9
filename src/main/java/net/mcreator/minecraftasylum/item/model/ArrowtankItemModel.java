/*
 * Tells GeckoLib where to find the arrowtank item's animation, geometry and texture files, all
 * under the minecraft_asylum namespace.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.ArrowtankItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ArrowtankItemModel extends GeoModel<ArrowtankItem> {
	/**
	 * The animatable argument is never read, so every ArrowtankItem stack resolves to the same
	 * three files.
	 */
	@Override
	public ResourceLocation getAnimationResource(ArrowtankItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/arrowtank.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ArrowtankItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/arrowtank.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ArrowtankItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/arrowtank.png");
	}
}
