// Stand-in for Minecraft's Font: text is not laid out.
package net.minecraft.client.gui;

public class Font {
}
