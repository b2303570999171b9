// Stand-in for Minecraft's BlockState: a block (property values are added where the mod sets them).
package net.minecraft.world.level.block.state;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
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

	public boolean is(Holder<Block> holder) {
		return block == holder.value();
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	/** Whether the block stops movement (a full cube here, unless it has no collision). */
	public boolean blocksMotion() {
		return !isAir() && block.hasCollision();
	}

	public boolean isSolid() {
		return blocksMotion();
	}

	@Override
	public String toString() {
		return "Block{" + block.builtInRegistryHolder().getRegisteredName() + "}";
	}
}
