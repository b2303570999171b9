// Stand-in for Minecraft's ItemPropertyFunction.
package net.minecraft.client.renderer.item;

public interface ItemPropertyFunction {
}
