// Stand-in for Minecraft's WallTorchBlock: a torch on a wall, with its facing.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class WallTorchBlock extends Block {
	public static final DirectionProperty FACING = DirectionProperty.create("facing");

	public WallTorchBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
