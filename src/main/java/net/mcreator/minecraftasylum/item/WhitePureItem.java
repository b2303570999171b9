/*
 * Declares a four-piece armor set on the iron material whose pieces are drawn and animated by
 * GeckoLib. The client receives a provider that lazily creates one WhitePureArmorRenderer and
 * retargets it to the stack being rendered. A single registered controller watches the public
 * animationprocedure field: when a name is set and the controller is idle, the predicate plays it
 * once. If the animation fails to start, the predicate clears the field back to "empty". The four
 * nested subclasses only choose the slot and the durability.
 */
package net.mcreator.minecraftasylum.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.mcreator.minecraftasylum.client.renderer.WhitePureArmorRenderer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class WhitePureItem extends ArmorItem implements GeoItem {
	/**
	 * The per-stack animation state that GeckoLib reads back through getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Holds the animation name waiting to be played, with "empty" meaning none. It is a single
	 * field on the item instance, so all stacks of one piece read and write the same value.
	 */
	public String animationprocedure = "empty";

	public WhitePureItem(ArmorItem.Type type, Item.Properties properties) {
		super(ArmorMaterials.IRON, type, properties);
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		consumer.accept(new GeoRenderProvider() {
			private WhitePureArmorRenderer renderer;

			@Override
			public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(@Nullable T livingEntity, ItemStack itemStack, @Nullable EquipmentSlot equipmentSlot,
					@Nullable HumanoidModel<T> original) {
				// Built lazily on first use and kept, so every stack of this item goes through the
				// same renderer object.
				if (this.renderer == null)
					this.renderer = new WhitePureArmorRenderer();
				// Must be refreshed on every call because the renderer is shared across stacks.
				// The entity, slot and original model arguments are not used.
				this.renderer.currentRenderStack = itemStack;
				return this.renderer;
			}
		});
	}

	private PlayState procedurePredicate(AnimationState event) {
		// Example: the field holds a name and the controller is STOPPED, so a one-shot play of
		// that name is set. If the controller is still STOPPED afterwards, the field is cleared to
		// "empty" and the controller is force-reset, so later calls return STOP instead of trying
		// again.
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			return PlayState.STOP;
		}
		// Covers a named animation that is still running or was just queued.
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// A zero-tick transition, so each new animation starts without blending from the last one.
		data.add(new AnimationController(this, "procedureController", 0, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static class Helmet extends WhitePureItem {
		public Helmet() {
			// The slot's base durability multiplied by 25; for the helmet, 11 × 25 = 275.
			super(ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(25)));
		}
	}

	public static class Chestplate extends WhitePureItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(25)));
		}
	}

	public static class Leggings extends WhitePureItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(25)));
		}
	}

	public static class Boots extends WhitePureItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(25)));
		}
	}
}
