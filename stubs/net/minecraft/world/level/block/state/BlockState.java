// Stand-in for Minecraft's BlockState: a block (property values are added where the mod sets them).
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block) {
		this(block, Map.of());
	}

	private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	/** The same block with one property set (a new state; the block's default state is unchanged). */
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
		// Any property is taken here; Minecraft throws for one the block lacks.
		copy.put(property, value);
		return new BlockState(block, copy);
	}

	/** The block's hardness; negative for unbreakable blocks. */
	public float getDestroySpeed(LevelAccessor level, BlockPos pos) {
		return block.properties.destroyTime;
	}

	public VoxelShape getCollisionShape(LevelAccessor level, BlockPos pos) {
		return new VoxelShape(!blocksMotion());
	}

	public Block getBlock() {
		return block;
	}

	public boolean is(Block other) {
		return block == other;
	}

	public boolean is(TagKey<Block> tag) {
		return block.builtInRegistryHolder().is(tag);
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	/** Whether the block stops movement (a full cube here, unless it has no collision). */
	public boolean blocksMotion() {
		return !isAir() && block.hasCollision();
	}

	@Override
	public String toString() {
		return "Block{" + block.builtInRegistryHolder().getRegisteredName() + "}";
	}
}
