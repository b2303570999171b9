/*
 * Defines a neutral mob effect that cuts attack speed and shows ash particles around the affected
 * entity. Both behaviours are set up once: the attribute modifier in the constructor, and the
 * particle choice through the particle override that the game calls while the effect is active.
 */
package net.mcreator.minecraftasylum.potion;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class HeavyWeightDashShieldMobEffect extends MobEffect {
	public HeavyWeightDashShieldMobEffect() {
		super(MobEffectCategory.NEUTRAL, -3355444);
		// ADD_MULTIPLIED_TOTAL scales the final attack speed by (1 + amount). At amplifier zero
		// that is 1 - 0.8 = 0.2, so a base of 4.0 attacks per second drops to 0.8. The id keys the
		// modifier so it can be removed again when the effect ends.
		addAttributeModifier(Attributes.ATTACK_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.heavy_weight_dash_shield_0"), -0.8, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}

	@Override
	public ParticleOptions createParticleOptions(MobEffectInstance effect) {
		// Returning ASH replaces the default coloured effect swirl with ash particles.
		return ParticleTypes.ASH;
	}
}
