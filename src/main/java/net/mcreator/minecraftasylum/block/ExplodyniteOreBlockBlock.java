/*
 * Ore block with hardness 3 and blast resistance 3 that drops items only when mined with the
 * correct tool.
 */
package net.mcreator.minecraftasylum.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ExplodyniteOreBlockBlock extends Block {
	public ExplodyniteOreBlockBlock() {
		super(BlockBehaviour.Properties.of().strength(3f, 3f).requiresCorrectToolForDrops());
	}
}
