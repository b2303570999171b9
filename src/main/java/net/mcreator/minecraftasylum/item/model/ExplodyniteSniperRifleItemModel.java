/*
 * Supplies the sniper rifle item's GeckoLib animation, geometry and texture locations, all fixed
 * paths under the minecraft_asylum namespace.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.ExplodyniteSniperRifleItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ExplodyniteSniperRifleItemModel extends GeoModel<ExplodyniteSniperRifleItem> {
	/**
	 * Every getter ignores its animatable argument, so all rifle stacks render and animate from
	 * the same three files.
	 */
	@Override
	public ResourceLocation getAnimationResource(ExplodyniteSniperRifleItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/explodynite_sniper_rifle.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ExplodyniteSniperRifleItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/explodynite_sniper_rifle.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ExplodyniteSniperRifleItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/explodynite_sniper_rifle.png");
	}
}
