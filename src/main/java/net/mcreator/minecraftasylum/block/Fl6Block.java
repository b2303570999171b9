/*
 * Decorative block that entities walk through and that hides no neighbouring faces, since
 * collision and occlusion are off.
 */
package net.mcreator.minecraftasylum.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Fl6Block extends Block {
	public Fl6Block() {
		super(BlockBehaviour.Properties.of().noCollission().noOcclusion());
	}
}
