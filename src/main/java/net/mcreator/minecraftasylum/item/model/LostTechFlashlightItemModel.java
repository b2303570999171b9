/*
 * Resolves the flashlight item's GeckoLib animation, geometry and texture to fixed
 * minecraft_asylum paths.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.LostTechFlashlightItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LostTechFlashlightItemModel extends GeoModel<LostTechFlashlightItem> {
	/**
	 * Each getter ignores its animatable argument, so every stack of the flashlight uses these
	 * same files. ResourceLocation.parse splits each string at the colon.
	 */
	@Override
	public ResourceLocation getAnimationResource(LostTechFlashlightItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:animations/lost_tech_flashlight.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(LostTechFlashlightItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:geo/lost_tech_flashlight.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(LostTechFlashlightItem animatable) {
		return ResourceLocation.parse("minecraft_asylum:textures/item/lost_tech_flashlight.png");
	}
}
