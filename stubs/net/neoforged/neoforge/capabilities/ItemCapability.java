// Stand-in for NeoForge's ItemCapability: a named capability on item stacks with the providers registered per item.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
	final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> providers = new IdentityHashMap<>();

	private ItemCapability(ResourceLocation name) {
	}

	/**
	 * Each call makes a new one; NeoForge returns one per name.
	 */
	public static <T, C> ItemCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
		return new ItemCapability<>(name);
	}

	void register(Item item, ICapabilityProvider<ItemStack, C, T> provider) {
		providers.computeIfAbsent(item, i -> new ArrayList<>()).add(provider);
	}

	/** The capability of a stack as a machine or another mod asks for it: the first provider's answer, null when none. */
	public T getCapability(ItemStack stack, C context) {
		if (stack.isEmpty())
			return null;
		for (ICapabilityProvider<ItemStack, C, T> provider : providers.getOrDefault(stack.getItem(), List.of())) {
			T found = provider.getCapability(stack, context);
			if (found != null)
				return found;
		}
		return null;
	}
}
