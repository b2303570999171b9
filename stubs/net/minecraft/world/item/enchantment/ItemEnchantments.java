// Stand-in for Minecraft's ItemEnchantments: the enchantments on a stack with their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
	private final Map<Holder<Enchantment>, Integer> levels;

	private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
		this.levels = levels;
	}

	public int getLevel(Holder<Enchantment> enchantment) {
		for (Map.Entry<Holder<Enchantment>, Integer> e : levels.entrySet())
			if (e.getKey().value() == enchantment.value())
				return e.getValue();
		return 0;
	}

	public boolean isEmpty() {
		return levels.isEmpty();
	}

	public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
		Map<Holder<Enchantment>, Integer> copy = new LinkedHashMap<>(levels);
		copy.keySet().removeIf(h -> h.value() == enchantment.value());
		// No cap at 255, which Minecraft's ItemEnchantments.Mutable applies.
		if (level > 0)
			copy.put(enchantment, level);
		return new ItemEnchantments(copy);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemEnchantments e && e.levels.equals(levels);
	}

	@Override
	public int hashCode() {
		return levels.hashCode();
	}
}
