// Stand-in for Minecraft's AvoidEntityGoal: flees in a straight line from the nearest visible entity of a class within range, sprinting when it is close.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
	protected final PathfinderMob mob;
	private final Class<T> avoidClass;
	private final float maxDist;
	private final double walkSpeedModifier, sprintSpeedModifier;
	protected T toAvoid;

	public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
		this.mob = mob;
		this.avoidClass = avoidClass;
		this.maxDist = maxDist;
		this.walkSpeedModifier = walkSpeedModifier;
		this.sprintSpeedModifier = sprintSpeedModifier;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist),
				e -> e.isAlive() && mob.distanceToSqr(e) <= maxDist * maxDist && mob.getSensing().hasLineOfSight(e))
				.stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return toAvoid != null;
	}

	@Override
	public boolean canContinueToUse() {
		// The game's goal runs until the path ends, even if the entity dies.
		return !mob.getNavigation().isDone() && toAvoid.isAlive();
	}

	@Override
	public void start() {
		Vec3 away = mob.position().subtract(toAvoid.position()).multiply(1, 0, 1);
		if (away.lengthSqr() < 1.0E-7)
			away = new Vec3(1, 0, 0);
		Vec3 to = mob.position().add(away.normalize().scale(maxDist));
		// The game's canUse fails when no point away or path is found, while here start always
		// heads off.
		mob.getNavigation().moveTo(to.x, to.y, to.z, walkSpeedModifier);
	}

	@Override
	public void stop() {
		toAvoid = null;
	}

	@Override
	public void tick() {
		mob.getNavigation().setSpeedModifier(mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
	}
}
