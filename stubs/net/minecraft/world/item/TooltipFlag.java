// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are shown.
package net.minecraft.world.item;

/**
 * Empty, unlike Minecraft's, which has isAdvanced.
 */
public interface TooltipFlag {
}
