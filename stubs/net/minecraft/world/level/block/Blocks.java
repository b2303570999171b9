// Stand-in for Minecraft's Blocks: the vanilla blocks this mod and its runs name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
	public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission()));
	public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
	public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(BlockBehaviour.Properties.of().strength(5.0F, 6.0F)));
	public static final Block OAK_LEAVES = register("oak_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
	public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F)));
	public static final Block END_PORTAL = register("end_portal", new Block(BlockBehaviour.Properties.of().noCollission().strength(-1.0F, 3600000.0F)));
	public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(BlockBehaviour.Properties.of().noCollission()));
	public static final Block DRAGON_EGG = register("dragon_egg", new Block(BlockBehaviour.Properties.of().strength(3.0F, 9.0F)));
	/**
	 * This stub keeps no friction, so ice is no more slippery than stone, unlike Minecraft, where
	 * ice has a friction of 0.98.
	 */
	public static final Block ICE = register("ice", new Block(BlockBehaviour.Properties.of().strength(0.5F)));

	private static Block register(String name, Block block) {
		BuiltInRegistries.BLOCK.registerMapping(ResourceKey.create(BuiltInRegistries.BLOCK.key(), ResourceLocation.withDefaultNamespace(name)), block);
		return block;
	}
}
