package net.mcreator.minecraftasylum.item;

import java.util.function.Consumer;

import net.mcreator.minecraftasylum.item.renderer.SteelWingItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
/**
 * Defines a single-stack rare item that can be worn in a Curios slot and is drawn by a GeckoLib
 * item renderer. GeckoLib gets a render provider from createGeoRenderer that creates the renderer
 * once and hands back the same object afterwards. Since no animation controllers are registered,
 * the model has no controller-driven animation.
 */
public class SteelWingItem extends Item implements GeoItem, ICurioItem {
	/**
	 * One cache per item object, which GeckoLib uses for per-stack animation state via
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public SteelWingItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		consumer.accept(new GeoRenderProvider() {
			private SteelWingItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
				if (this.renderer == null)
					this.renderer = new SteelWingItemRenderer();
				return this.renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
