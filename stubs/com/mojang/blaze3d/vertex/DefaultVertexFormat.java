// Stand-in for Minecraft's DefaultVertexFormat: only the formats this mod uses.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat POSITION_COLOR = new VertexFormat();
}
