/*
 * After each player tick, checks the head, chest, legs and feet slots in that order for a GeoItem
 * whose custom data holds a non-empty "geckoAnim" string. A match reads the name, resets the tag
 * to an empty string so the request fires once, and on the client stores the name in the
 * animationprocedure field of a WhitePureItem or WhitePureEyltraItem. The tag reset runs on both
 * sides, but the field is only written on the client. One local variable carries the name and is
 * reassigned inside each slot's block before it is used, so a value never leaks from one slot to
 * the next.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.item.WhitePureEyltraItem;
import net.mcreator.minecraftasylum.item.WhitePureItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import software.bernie.geckolib.animatable.GeoItem;

@EventBusSubscriber
public class ArmorAnimationFactory {
	@SubscribeEvent
	public static void animatedArmors(PlayerTickEvent.Post event) {
		String animation = "";
		// The first test compares the worn item with the empty stack's item, which excludes empty
		// slots. The second requires the GeckoLib animatable interface.
		if ((event.getEntity().getItemBySlot(EquipmentSlot.HEAD).getItem()) != ItemStack.EMPTY.getItem()
				&& (event.getEntity().getItemBySlot(EquipmentSlot.HEAD).getItem()) instanceof GeoItem) {
			// getOrDefault with CustomData.EMPTY makes stacks without custom data read as an empty
			// string. Reading goes through a copied tag, so it changes nothing on the stack.
			if (!event.getEntity().getItemBySlot(EquipmentSlot.HEAD)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("geckoAnim")
					.equals("")) {
				animation = event.getEntity()
						.getItemBySlot(EquipmentSlot.HEAD).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
						.copyTag().getString("geckoAnim");
				// The name is saved into the local variable before this reset; clearing the tag is
				// what makes the next tick skip this slot until a new name is written.
				CustomData.update(DataComponents.CUSTOM_DATA, event.getEntity().getItemBySlot(EquipmentSlot.HEAD),
						tag -> {
							tag.putString("geckoAnim", "");
						});
				// The name is handed over only on the client side; on the server the block above
				// only clears the tag.
				if ((event.getEntity().getItemBySlot(EquipmentSlot.HEAD).getItem()) instanceof WhitePureItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}

				// An item matching both types would receive the name twice; each check is
				// independent.
				if ((event.getEntity().getItemBySlot(EquipmentSlot.HEAD).getItem()) instanceof WhitePureEyltraItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}
			}
		}
		// Chest slot: same read, reset and client hand-off as the head slot.
		if ((event.getEntity().getItemBySlot(EquipmentSlot.CHEST).getItem()) != ItemStack.EMPTY.getItem()
				&& (event.getEntity().getItemBySlot(EquipmentSlot.CHEST).getItem()) instanceof GeoItem) {
			if (!event.getEntity().getItemBySlot(EquipmentSlot.CHEST)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("geckoAnim")
					.equals("")) {
				animation = event.getEntity()
						.getItemBySlot(EquipmentSlot.CHEST).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
						.copyTag().getString("geckoAnim");
				CustomData.update(DataComponents.CUSTOM_DATA, event.getEntity().getItemBySlot(EquipmentSlot.CHEST),
						tag -> {
							tag.putString("geckoAnim", "");
						});
				if ((event.getEntity().getItemBySlot(EquipmentSlot.CHEST).getItem()) instanceof WhitePureItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}

				if ((event.getEntity().getItemBySlot(EquipmentSlot.CHEST).getItem()) instanceof WhitePureEyltraItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}
			}
		}
		// Legs slot: same steps as above.
		if ((event.getEntity().getItemBySlot(EquipmentSlot.LEGS).getItem()) != ItemStack.EMPTY.getItem()
				&& (event.getEntity().getItemBySlot(EquipmentSlot.LEGS).getItem()) instanceof GeoItem) {
			if (!event.getEntity().getItemBySlot(EquipmentSlot.LEGS)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("geckoAnim")
					.equals("")) {
				animation = event.getEntity()
						.getItemBySlot(EquipmentSlot.LEGS).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
						.copyTag().getString("geckoAnim");
				CustomData.update(DataComponents.CUSTOM_DATA, event.getEntity().getItemBySlot(EquipmentSlot.LEGS),
						tag -> {
							tag.putString("geckoAnim", "");
						});
				if ((event.getEntity().getItemBySlot(EquipmentSlot.LEGS).getItem()) instanceof WhitePureItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}
				if ((event.getEntity().getItemBySlot(EquipmentSlot.LEGS).getItem()) instanceof WhitePureEyltraItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}
			}
		}
		// Feet slot: same steps as above.
		if ((event.getEntity().getItemBySlot(EquipmentSlot.FEET).getItem()) != ItemStack.EMPTY.getItem()
				&& (event.getEntity().getItemBySlot(EquipmentSlot.FEET).getItem()) instanceof GeoItem) {
			if (!event.getEntity().getItemBySlot(EquipmentSlot.FEET)
					.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("geckoAnim")
					.equals("")) {
				animation = event.getEntity()
						.getItemBySlot(EquipmentSlot.FEET).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
						.copyTag().getString("geckoAnim");
				CustomData.update(DataComponents.CUSTOM_DATA, event.getEntity().getItemBySlot(EquipmentSlot.FEET),
						tag -> {
							tag.putString("geckoAnim", "");
						});
				if ((event.getEntity().getItemBySlot(EquipmentSlot.FEET).getItem()) instanceof WhitePureItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}

				if ((event.getEntity().getItemBySlot(EquipmentSlot.FEET).getItem()) instanceof WhitePureEyltraItem animatable
						&& event.getEntity().level().isClientSide()) {
					animatable.animationprocedure = animation;
				}
			}
		}
	}
}
