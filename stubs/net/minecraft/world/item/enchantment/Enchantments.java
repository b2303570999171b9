// Stand-in for Minecraft's Enchantments: the vanilla enchantment keys this mod names.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
	/** Each key with its vanilla maximum level; the data-pack loader registers these. */
	public static final Map<ResourceKey<Enchantment>, Integer> VANILLA = new LinkedHashMap<>();
	public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness", 5);
	public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch", 1);
	public static final ResourceKey<Enchantment> FORTUNE = key("fortune", 3);
	public static final ResourceKey<Enchantment> POWER = key("power", 5);
	public static final ResourceKey<Enchantment> PIERCING = key("piercing", 4);
	public static final ResourceKey<Enchantment> LOYALTY = key("loyalty", 3);

	private static ResourceKey<Enchantment> key(String name, int maxLevel) {
		ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
		VANILLA.put(key, maxLevel);
		return key;
	}
}
