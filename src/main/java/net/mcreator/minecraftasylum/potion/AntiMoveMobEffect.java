/*
 * Neutral effect that all but halts its target. It registers four attribute modifiers of -200 with
 * ADD_MULTIPLIED_TOTAL on attack speed, movement speed, jump strength and mining efficiency, and
 * it shows raid-omen particles instead of the default ones.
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

public class AntiMoveMobEffect extends MobEffect {
	public AntiMoveMobEffect() {
		super(MobEffectCategory.NEUTRAL, -10092493);
		// ADD_MULTIPLIED_TOTAL multiplies the final value by (1 + amount), so at level 1 a
		// movement speed of 0.1 becomes 0.1 × -199; the attribute's lower bound then clamps it,
		// leaving the stat at its minimum.
		addAttributeModifier(Attributes.ATTACK_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.anti_move_0"),
				-200, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.anti_move_1"),
				-200, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.JUMP_STRENGTH, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.anti_move_2"),
				-200, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.MINING_EFFICIENCY, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.anti_move_3"),
				-200, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}

	@Override
	public ParticleOptions createParticleOptions(MobEffectInstance mobEffectInstance) {
		return ParticleTypes.RAID_OMEN;
	}


}
