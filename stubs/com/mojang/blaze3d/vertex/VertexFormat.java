// Stand-in for Minecraft's VertexFormat: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	VertexFormat() {
	}

	public enum Mode {
		TRIANGLES, QUADS
	}
}
