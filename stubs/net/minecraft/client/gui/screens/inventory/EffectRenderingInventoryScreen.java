// Stand-in for Minecraft's EffectRenderingInventoryScreen: only named as a parameter type by this mod.
package net.minecraft.client.gui.screens.inventory;

public abstract class EffectRenderingInventoryScreen<T> {
}
