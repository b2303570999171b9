// Stand-in for Minecraft's BufferBuilder: counts the vertices it is given and drops them.
package com.mojang.blaze3d.vertex;

import javax.annotation.Nullable;

public class BufferBuilder implements VertexConsumer {
	private final VertexFormat.Mode mode;
	private int vertices;

	public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
		this.mode = mode;
	}

	@Override
	public VertexConsumer addVertex(float x, float y, float z) {
		// Only counts the vertex; Minecraft's BufferBuilder writes its position into a buffer.
		vertices++;
		return this;
	}

	@Override
	public VertexConsumer setColor(int red, int green, int blue, int alpha) {
		return this;
	}

	@Nullable
	public MeshData build() {
		return vertices == 0 ? null : new MeshData(mode, vertices);
	}

	public MeshData buildOrThrow() {
		MeshData mesh = build();
		if (mesh == null)
			throw new IllegalStateException("BufferBuilder was empty");
		return mesh;
	}
}
