/*
 * Tells GeckoLib which geometry, animation and texture files draw the steel wing item. The model
 * and animation lookups each check GeckoLib's baked cache in a fixed order: an item-folder path
 * first, then an entity-folder path, then a path with no subfolder. This lets the asset files sit
 * in any of those three places without a code change. The texture path is fixed.
 */
package net.mcreator.minecraftasylum.item.model;

import net.mcreator.minecraftasylum.item.SteelWingItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

public class SteelWingItemModel extends GeoModel<SteelWingItem> {

    // Item geometry / animation
    private static final ResourceLocation MODEL_ITEM =
            ResourceLocation.parse("minecraft_asylum:geo/item/steelwing.geo.json");
    private static final ResourceLocation ANIM_ITEM =
            ResourceLocation.parse("minecraft_asylum:animations/item/steelwing.animation.json");

    // Entity geometry / animation
    private static final ResourceLocation MODEL_ENTITY =
            ResourceLocation.parse("minecraft_asylum:geo/entity/steelwing.geo.json");
    private static final ResourceLocation ANIM_ENTITY =
            ResourceLocation.parse("minecraft_asylum:animations/entity/steelwing.animation.json");

    // Fallback “flat” locations
    private static final ResourceLocation MODEL_FLAT =
            ResourceLocation.parse("minecraft_asylum:geo/steelwing.geo.json");
    private static final ResourceLocation ANIM_FLAT =
            ResourceLocation.parse("minecraft_asylum:animations/steelwing.animation.json");

    @Override
    public ResourceLocation getModelResource(SteelWingItem animatable) {
        // Each of the first two checks returns a location only if its file was baked into the
        // cache. If neither was baked, the flat path is returned without any check, so it is the
        // answer even when no file exists at any of the three places.
        if (GeckoLibCache.getBakedModels().containsKey(MODEL_ITEM)) return MODEL_ITEM;
        if (GeckoLibCache.getBakedModels().containsKey(MODEL_ENTITY)) return MODEL_ENTITY;
        return MODEL_FLAT;
    }

    @Override
    public ResourceLocation getAnimationResource(SteelWingItem animatable) {
        // Animations are looked up in the separate baked-animation map in the same item, entity,
        // flat order, so the geometry and the animation can be picked from different folders.
        if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ITEM)) return ANIM_ITEM;
        if (GeckoLibCache.getBakedAnimations().containsKey(ANIM_ENTITY)) return ANIM_ENTITY;
        return ANIM_FLAT;
    }

    @Override
    public ResourceLocation getTextureResource(SteelWingItem animatable) {
        // A new location is parsed on every call instead of being kept in a constant. The texture
        // stays under textures/item whichever geometry path won.
        return ResourceLocation.parse("minecraft_asylum:textures/item/steelwing.png");
    }
}
