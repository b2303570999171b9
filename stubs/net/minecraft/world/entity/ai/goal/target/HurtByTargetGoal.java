// Stand-in for Minecraft's HurtByTargetGoal: targets the last attacker and alerts idle mobs of its own class (bar the ignored ones).
package net.minecraft.world.entity.ai.goal.target;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
	private final List<Class<?>> toIgnoreDamage;
	private boolean alertSameType;
	private List<Class<?>> toIgnoreAlert = List.of();
	private int timestamp;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true);
		this.toIgnoreDamage = Arrays.asList(toIgnoreDamage);
	}

	@Override
	public boolean canUse() {
		LivingEntity attacker = mob.getLastHurtByMob();
		// Needs line of sight here, since the constructor passes mustSee true; vanilla's revenge
		// check ignores line of sight.
		return mob.getLastHurtByMobTimestamp() != timestamp && attacker != null && toIgnoreDamage.stream().noneMatch(c -> c.isInstance(attacker))
				&& canAttack(attacker);
	}

	public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
		alertSameType = true;
		this.toIgnoreAlert = Arrays.asList(toIgnoreAlert);
		return this;
	}

	@Override
	public void start() {
		targetMob = mob.getLastHurtByMob();
		timestamp = mob.getLastHurtByMobTimestamp();
		super.start();
		if (alertSameType) {
			double range = getFollowDistance();
			for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(range, 10.0, range)))
				if (other != mob && other.getTarget() == null && !other.isAlliedTo(targetMob) && toIgnoreAlert.stream().noneMatch(c -> c.isInstance(other)))
					other.setTarget(targetMob);
		}
	}
}
