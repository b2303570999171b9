// Stand-in for Minecraft's MultiBufferSource: buffers per render type that drop their vertices.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, BufferBuilder> builders = new HashMap<>();

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			return builders.computeIfAbsent(renderType, t -> new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR));
		}

		/**
		 * This drops the buffers without drawing them, where Minecraft draws each batch.
		 */
		public void endBatch() {
			builders.clear();
		}

		public void endBatch(RenderType renderType) {
			builders.remove(renderType);
		}
	}
}
