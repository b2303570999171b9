// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
	private final BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		this.defaultState = new BlockState(this);
	}

	/**
	 * Each block has one state with no property values here, unlike Minecraft, whose default state
	 * comes from the block's state definition.
	 */
	public BlockState defaultBlockState() {
		return defaultState;
	}

	public boolean hasCollision() {
		return properties.hasCollision;
	}

	@SuppressWarnings("unchecked")
	public Holder.Reference<Block> builtInRegistryHolder() {
		return (Holder.Reference<Block>) BuiltInRegistries.BLOCK.wrapAsHolder(this);
	}

	@Override
	public Item asItem() {
		return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
	}

	@Override
	public String toString() {
		return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
	}
}
