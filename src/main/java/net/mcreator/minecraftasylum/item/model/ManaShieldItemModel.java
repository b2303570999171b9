/*
 * Gives GeckoLib the fixed animation, geometry and texture locations for the shield item, all
 * under minecraft_asylum.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.ManaShieldItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ManaShieldItemModel extends GeoModel<ManaShieldItem> {
	/**
	 * No getter reads the animatable passed in, so the same three files apply to every shield
	 * stack.
	 */
	@Override
	public ResourceLocation getAnimationResource(ManaShieldItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/mana_shield.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ManaShieldItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/mana_shield.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ManaShieldItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/mana_shield.png");
	}
}
