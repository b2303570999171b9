// Stand-in for Minecraft's RecipeType: the kinds of recipe the workstations look up.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<SmithingRecipe> SMITHING = register("smithing");

	static <T extends Recipe<?>> RecipeType<T> register(String name) {
		return Registry.register(BuiltInRegistries.RECIPE_TYPE, name, new RecipeType<T>() {
			@Override
			public String toString() {
				return name;
			}
		});
	}
}
