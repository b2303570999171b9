// Stand-in for Minecraft's BufferUploader: drawing does nothing; each draw is recorded on the client level (mode and vertex count).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.Minecraft;

public class BufferUploader {
	public static void drawWithShader(MeshData mesh) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level != null)
			mc.level.recorded.add("draw " + mesh.mode() + " " + mesh.vertexCount());
	}
}
