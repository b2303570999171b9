/*
 * Declares the mod's block deferred register and its eight block entries, each created by its
 * block class's constructor under a fixed registry path. The holders only resolve to block
 * instances after the register has been attached and the registry events have run.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.block.DeepslateExplodyniteOreBlockBlock;
import net.mcreator.minecraftasylum.block.ExplodyniteOreBlockBlock;
import net.mcreator.minecraftasylum.block.Fl1Block;
import net.mcreator.minecraftasylum.block.Fl2Block;
import net.mcreator.minecraftasylum.block.Fl3Block;
import net.mcreator.minecraftasylum.block.Fl4Block;
import net.mcreator.minecraftasylum.block.Fl5Block;
import net.mcreator.minecraftasylum.block.Fl6Block;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftAsylumModBlocks {
	/**
	 * Every entry's id is placed under the minecraft_asylum namespace.
	 */
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("minecraft_asylum");
	/**
	 * The registry path, not the field name, is the id saved in worlds, so changing a path string
	 * breaks worlds that already contain the block.
	 */
	public static final DeferredBlock<Block> FL_1 = REGISTRY.register("fl_1", Fl1Block::new);
	public static final DeferredBlock<Block> FL_2 = REGISTRY.register("fl_2", Fl2Block::new);
	public static final DeferredBlock<Block> FL_3 = REGISTRY.register("fl_3", Fl3Block::new);
	public static final DeferredBlock<Block> FL_4 = REGISTRY.register("fl_4", Fl4Block::new);
	public static final DeferredBlock<Block> FL_5 = REGISTRY.register("fl_5", Fl5Block::new);
	public static final DeferredBlock<Block> FL_6 = REGISTRY.register("fl_6", Fl6Block::new);
	/**
	 * The path string and the field name match here, while the constructor's class name has a
	 * doubled Block suffix.
	 */
	public static final DeferredBlock<Block> EXPLODYNITE_ORE_BLOCK = REGISTRY.register("explodynite_ore_block",
			ExplodyniteOreBlockBlock::new);
	public static final DeferredBlock<Block> DEEPSLATE_EXPLODYNITE_ORE_BLOCK = REGISTRY
			.register("deepslate_explodynite_ore_block", DeepslateExplodyniteOreBlockBlock::new);
}
