// Stand-in for Minecraft's OpenDoorGoal: a mob whose navigation may open doors, walking into a wooden door, opens it (removes it) and may close it again.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class OpenDoorGoal extends Goal {
	private static final TagKey<Block> WOODEN_DOORS = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("wooden_doors"));
	private final Mob mob;
	private final boolean closeDoor;
	private BlockPos doorPos;
	private BlockState door;
	private int forgetTime;

	public OpenDoorGoal(Mob mob, boolean closeDoor) {
		this.mob = mob;
		this.closeDoor = closeDoor;
	}

	@Override
	public boolean canUse() {
		if (!mob.horizontalCollision || !(mob.getNavigation() instanceof GroundPathNavigation nav) || !nav.canOpenDoors())
			return false;
		// This checks one block ahead along the facing, while the game's goal seeks a door among
		// the next nodes of its path.
		doorPos = BlockPos.containing(mob.position().add(mob.getLookAngle().multiply(1, 0, 1).normalize()));
		return mob.level().getBlockState(doorPos).is(WOODEN_DOORS);
	}

	@Override
	public boolean canContinueToUse() {
		return closeDoor && forgetTime > 0;
	}

	@Override
	public void start() {
		door = mob.level().getBlockState(doorPos);
		mob.level().removeBlock(doorPos, false);
		forgetTime = 20;
	}

	@Override
	public void tick() {
		forgetTime--;
	}

	@Override
	public void stop() {
		// The game's goal simply shuts the door.
		if (closeDoor && mob.level().isEmptyBlock(doorPos))
			mob.level().setBlockAndUpdate(doorPos, door);
	}
}
