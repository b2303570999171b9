// Stand-in for Minecraft's LightTexture: the packed block and sky light of full brightness.
package net.minecraft.client.renderer;

public class LightTexture {
	public static final int FULL_BRIGHT = 15728880;
}
