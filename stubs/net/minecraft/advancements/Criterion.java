// Stand-in for Minecraft's Criterion: a named condition of an advancement, by its trigger.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds a trigger id, where Minecraft's holds the trigger and its instance.
 */
public record Criterion(ResourceLocation trigger) {
}
