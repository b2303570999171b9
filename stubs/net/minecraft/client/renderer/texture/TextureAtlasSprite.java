// Stand-in for Minecraft's TextureAtlasSprite: particles only hold one; there are no textures.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
