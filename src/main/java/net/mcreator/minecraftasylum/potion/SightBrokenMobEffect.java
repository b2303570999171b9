/*
 * Defines a neutral mob effect whose only behaviour is a multiplicative slowdown of movement
 * speed, registered under its own modifier id.
 */
package net.mcreator.minecraftasylum.potion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SightBrokenMobEffect extends MobEffect {
	public SightBrokenMobEffect() {
		super(MobEffectCategory.NEUTRAL, -13108);
		// With ADD_MULTIPLIED_TOTAL the final speed is multiplied by 1 - 0.125 = 0.875, so 0.1
		// becomes 0.0875 at amplifier zero.
		addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.sight_broken_0"), -0.125, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}
}
