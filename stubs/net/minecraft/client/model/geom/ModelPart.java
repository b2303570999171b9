// Stand-in for Minecraft's ModelPart: pose values and children; with no model files, any child asked for exists.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelPart {
	public float x, y, z;
	public float xRot, yRot, zRot;
	public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
	private final Map<String, ModelPart> children;

	public ModelPart(Map<String, ModelPart> children) {
		this.children = new HashMap<>(children);
	}

	/**
	 * A missing child is created empty and kept here, where Minecraft throws
	 * NoSuchElementException.
	 */
	public ModelPart getChild(String name) {
		return children.computeIfAbsent(name, n -> new ModelPart(Map.of()));
	}

	public void translateAndRotate(PoseStack poseStack) {
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		if (xRot != 0 || yRot != 0 || zRot != 0)
			poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
		if (xScale != 1 || yScale != 1 || zScale != 1)
			poseStack.scale(xScale, yScale, zScale);
	}
}
