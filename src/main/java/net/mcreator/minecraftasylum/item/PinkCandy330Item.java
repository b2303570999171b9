package net.mcreator.minecraftasylum.item;

import java.util.function.Consumer;

import net.mcreator.minecraftasylum.item.renderer.PinkCandy330ItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Defines an item with default properties, so it stacks to 64 at common rarity, and is drawn by a
 * GeckoLib item renderer. Its render provider builds the renderer on the first request and returns
 * it from then on. The empty registerControllers leaves the model without controller-driven
 * animation.
 */
public class PinkCandy330Item extends Item implements GeoItem {
	/**
	 * GeckoLib stores this item's animation state here and reads it back through
	 * getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public PinkCandy330Item() {
		super(new Item.Properties());
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		consumer.accept(new GeoRenderProvider() {
			private PinkCandy330ItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
				if (this.renderer == null)
					this.renderer = new PinkCandy330ItemRenderer();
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
