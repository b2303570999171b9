/*
 * Decorative block with no collision box and no occlusion, so entities pass through it and
 * neighbouring faces stay drawn.
 */
package net.mcreator.minecraftasylum.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Fl1Block extends Block {
	public Fl1Block() {
		super(BlockBehaviour.Properties.of().noCollission().noOcclusion());
	}
}
