// Stand-in for Minecraft's Potion: a named potion (its effects are not stood in).
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
}
