// Stand-in for Iron's Spells' SpellDamageSource: the damage source a spell deals its school's damage with.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class SpellDamageSource extends DamageSource {
	public SpellDamageSource(Holder<DamageType> type, Entity attacker) {
		super(type, attacker);
	}
}
