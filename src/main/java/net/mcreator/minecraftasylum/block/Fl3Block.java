/*
 * Decorative block with no collision box and no occlusion, so entities pass through it and
 * neighbouring faces stay drawn.
 */
package net.mcreator.minecraftasylum.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Fl3Block extends Block {
	public Fl3Block() {
		super(BlockBehaviour.Properties.of().noCollission().noOcclusion());
	}
}
