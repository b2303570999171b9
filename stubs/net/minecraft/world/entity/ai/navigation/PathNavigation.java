// Stand-in for Minecraft's PathNavigation: no path finding, the mob is steered in a straight line to the goal at the asked speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	protected final Mob mob;
	private Vec3 goal;
	private double speedModifier;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
	}

	public boolean moveTo(double x, double y, double z, double speed) {
		goal = new Vec3(x, y, z);
		speedModifier = speed;
		// Always true; vanilla gives false when no path is found.
		return true;
	}

	/** Heads for where the entity stands now. */
	public boolean moveTo(Entity entity, double speed) {
		return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
	}

	public void setSpeedModifier(double speed) {
		speedModifier = speed;
	}

	public boolean isDone() {
		return goal == null;
	}

	public void stop() {
		goal = null;
	}

	/** Done once within half a block of the goal (horizontally); else the move control is pointed at it. */
	public void tick() {
		if (goal == null)
			return;
		double dx = goal.x - mob.getX(), dz = goal.z - mob.getZ();
		if (dx * dx + dz * dz < 0.25) {
			stop();
			return;
		}
		mob.getMoveControl().setWantedPosition(goal.x, goal.y, goal.z, speedModifier);
	}
}
