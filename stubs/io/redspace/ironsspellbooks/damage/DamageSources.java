// Stand-in for Iron's Spells' DamageSources: spell damage and the friendly-fire rule.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class DamageSources {
	public static boolean applyDamage(Entity target, float amount, DamageSource source) {
		return target.hurt(source, amount);
	}

	/** Allies (same team) do not hurt each other with spells. */
	public static boolean isFriendlyFireBetween(Entity attacker, Entity target) {
		return attacker != null && target != null && attacker.isAlliedTo(target);
	}
}
