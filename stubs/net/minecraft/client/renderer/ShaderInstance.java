// Stand-in for Minecraft's ShaderInstance: only named as the type RenderSystem.setShader takes.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
