package net.mcreator.minecraftasylum.item;

import java.util.function.Consumer;

import net.mcreator.minecraftasylum.item.renderer.LostTechFlashlightItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Defines a single-stack epic flashlight that is drawn by a GeckoLib renderer and reuses
 * FlashlightItem's logic. Using it flips the IsOn flag in the stack's custom data. While it sits
 * in an inventory it calls flashEyes each tick, which acts only on the server, in the holder's
 * main hand, when lit, and on ticks where the holder's tickCount is a multiple of 20.
 */
public class LostTechFlashlightItem extends Item implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public LostTechFlashlightItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		consumer.accept(new GeoRenderProvider() {
			private LostTechFlashlightItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
				if (this.renderer == null)
					this.renderer = new LostTechFlashlightItemRenderer();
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

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		// toggle does not check durability, and this item has none. Unlike FlashlightItem, this
		// light never drains its charge or switches itself off.
		FlashlightItem.toggle(itemstack);
		return InteractionResultHolder.success(itemstack);
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// With BeamRangeMax unset the range is 16 blocks. A holder aiming at a mob 10 blocks away
		// with no block in between deals it 1 point of eye_flash damage every 20 ticks.
		FlashlightItem.flashEyes(itemstack, world, entity);
	}
}
