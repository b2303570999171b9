// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it stays attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	protected LivingEntity targetMob;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
		this.mustSee = mustSee;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	protected double getFollowDistance() {
		return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	/** Alive, attackable, within follow range and (if asked) in sight. */
	protected boolean canAttack(LivingEntity target) {
		return target != null && target != mob && target.isAlive() && mob.canAttack(target) && mob.distanceToSqr(target) <= getFollowDistance() * getFollowDistance()
				&& (!mustSee || mob.getSensing().hasLineOfSight(target));
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
		// Sight is not rechecked here; vanilla drops a mustSee target after it stays unseen for a
		// while.
		if (target == null || !target.isAlive() || !mob.canAttack(target) || mob.distanceToSqr(target) > getFollowDistance() * getFollowDistance())
			return false;
		mob.setTarget(target);
		return true;
	}

	@Override
	public void start() {
		mob.setTarget(targetMob);
	}

	@Override
	public void stop() {
		mob.setTarget(null);
		targetMob = null;
	}
}
