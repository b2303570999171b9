// Stand-in for Minecraft's DataComponents: the vanilla item components this mod reads and writes.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Unit;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
	public static final DataComponentType<Integer> DAMAGE = register("damage");
	public static final DataComponentType<Unit> UNBREAKABLE = register("unbreakable");
	public static final DataComponentType<Rarity> RARITY = register("rarity");
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments");
	public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");
	public static final DataComponentType<net.minecraft.world.item.alchemy.PotionContents> POTION_CONTENTS = register("potion_contents");
	public static final DataComponentType<Unit> FIRE_RESISTANT = register("fire_resistant");
	public static final DataComponentType<FoodProperties> FOOD = register("food");

	private static <T> DataComponentType<T> register(String name) {
		// Built without a codec, so codecOrThrow throws for each of these and ItemParser cannot
		// read any of them; in the game each of these components is persistent.
		DataComponentType<T> type = DataComponentType.<T>builder().build();
		BuiltInRegistries.DATA_COMPONENT_TYPE.registerMapping(ResourceKey.create(BuiltInRegistries.DATA_COMPONENT_TYPE.key(), ResourceLocation.withDefaultNamespace(name)), type);
		return type;
	}
}
