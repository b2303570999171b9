// Stand-in for Minecraft's DefaultRandomPos: random walk targets on the ground; no path finding.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
	/**
	 * A spot on the ground up to {@code radius} blocks away, in the half turn facing away from {@code avoid}, farther from it than
	 * the mob is and within {@code yRange} blocks of the mob's height; null when ten tries find none.
	 */
	public static Vec3 getPosAway(PathfinderMob mob, int radius, int yRange, Vec3 avoid) {
		RandomSource random = mob.getRandom();
		double away = Math.atan2(mob.getZ() - avoid.z, mob.getX() - avoid.x);
		for (int i = 0; i < 10; i++) {
			double angle = away + (random.nextDouble() - 0.5) * Math.PI;
			double distance = 1 + random.nextDouble() * (radius - 1);
			int x = (int) Math.floor(mob.getX() + Math.cos(angle) * distance), z = (int) Math.floor(mob.getZ() + Math.sin(angle) * distance);
			int y = mob.level().getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
			Vec3 pos = new Vec3(x + 0.5, y, z + 0.5);
			if (Math.abs(y - mob.getY()) <= yRange && pos.distanceToSqr(avoid) > mob.position().distanceToSqr(avoid))
				return pos;
		}
		return null;
	}
}
