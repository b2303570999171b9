// Stand-in for Minecraft's MeshData: what a BufferBuilder built (its mode and vertex count).
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, int vertexCount) {
}
