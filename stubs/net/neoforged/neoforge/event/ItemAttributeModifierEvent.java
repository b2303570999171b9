// Stand-in for NeoForge's ItemAttributeModifierEvent: fired when a stack's attribute modifiers are collected; listeners may add to them.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
	private final ItemStack stack;
	private ItemAttributeModifiers modifiers;

	public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) {
		this.stack = stack;
		this.modifiers = defaultModifiers;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	/** Adds a modifier; one with the same id is replaced. */
	public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
		modifiers = modifiers.withModifierAdded(attribute, modifier, slot);
		return true;
	}

	public ItemAttributeModifiers build() {
		return modifiers;
	}
}
