// Stand-in for Minecraft's RecipeInput: the stacks a workstation offers a recipe.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
