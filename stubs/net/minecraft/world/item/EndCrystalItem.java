// Stand-in for Minecraft's EndCrystalItem: used on bedrock, puts an end crystal on top (obsidian is not in the stand-in).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class EndCrystalItem extends Item {
	public EndCrystalItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (!level.getBlockState(pos).is(Blocks.BEDROCK) || !level.isEmptyBlock(pos.above()))
			return InteractionResult.FAIL;
		// Entities above don't block placing here, unlike in Minecraft.
		if (level.addFreshEntity(new EndCrystal(level, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5)))
			context.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
