// Stand-in for Minecraft's Ingredient: the items a recipe slot or repair accepts.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient {
	/**
	 * Discards the items, unlike Minecraft.
	 */
	private Ingredient(List<ItemStack> items) {
	}

	public static Ingredient of(ItemLike... items) {
		List<ItemStack> stacks = new ArrayList<>();
		for (ItemLike item : items)
			stacks.add(new ItemStack(item));
		return new Ingredient(stacks);
	}
}
