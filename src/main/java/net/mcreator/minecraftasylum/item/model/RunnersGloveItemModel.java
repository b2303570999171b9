/*
 * Supplies the glove item's GeckoLib animation, geometry and texture files, each a fixed path in
 * the minecraft_asylum namespace.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.RunnersGloveItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RunnersGloveItemModel extends GeoModel<RunnersGloveItem> {
	/**
	 * The getters never look at the animatable, so each glove stack resolves to the same files.
	 */
	@Override
	public ResourceLocation getAnimationResource(RunnersGloveItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/runners_glove.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(RunnersGloveItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/runners_glove.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(RunnersGloveItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/runners_glove.png");
	}
}
