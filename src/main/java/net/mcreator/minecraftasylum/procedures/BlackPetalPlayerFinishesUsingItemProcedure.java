/*
 * Applies three effects at once to a living entity when it finishes using an item. The first is
 * this mod's sight-broken slowdown, then bad omen, then strong regeneration. Each effect lasts 60
 * ticks, and nothing is applied to non-living entities or on the client.
 */
package net.mcreator.minecraftasylum.procedures;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class BlackPetalPlayerFinishesUsingItemProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Effects are only added on the server, so the client never applies its own copy. All
		// three instances use 60 ticks (three seconds), are not ambient, and show particles.
		if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
			_entity.addEffect(new MobEffectInstance(MinecraftAsylumModMobEffects.SIGHT_BROKEN, 60, 0, false, true));
		if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
			_entity.addEffect(new MobEffectInstance(MobEffects.BAD_OMEN, 60, 0, false, true));
		// Amplifier 4 is regeneration level V, far stronger than the other two effects, which are
		// at level I.
		if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
			_entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 4, false, true));
	}
}
