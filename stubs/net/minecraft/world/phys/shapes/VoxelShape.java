// Stand-in for Minecraft's VoxelShape: a collision shape, either empty or one box (a full cube for a block, or a box placed in the world).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final boolean empty;
	private final AABB bounds;

	public VoxelShape(boolean empty) {
		this(empty ? null : new AABB(0, 0, 0, 1, 1, 1));
	}

	/** One box (null for none), as the level's block collisions give them, in world coordinates. */
	public VoxelShape(AABB bounds) {
		this.empty = bounds == null;
		this.bounds = bounds;
	}

	public boolean isEmpty() {
		return empty;
	}

	/** The far side of the shape along an axis; an empty shape has none. */
	public double max(Direction.Axis axis) {
		if (empty)
			return Double.NEGATIVE_INFINITY;
		return switch (axis) {
			case X -> bounds.maxX;
			case Y -> bounds.maxY;
			case Z -> bounds.maxZ;
		};
	}
}
