/*
 * Harmful effect that weakens defence and speed through attribute modifiers, and raises the damage
 * its carrier takes through a game-bus damage listener. The listener finds the effect by the
 * registry id minecraft_asylum:fragile, so the bonus depends on the effect being registered under
 * that name. The freezing effect applies it after a shatter.
 */
package net.mcreator.minecraftasylum.potion;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class FragileMobEffect extends MobEffect {
	public FragileMobEffect() {
		super(MobEffectCategory.HARMFUL, -1);
		// Each modifier multiplies the total by (1 + amount): 10 armor becomes 6.5, and a movement
		// speed of 0.1 becomes 0.07.
		addAttributeModifier(Attributes.ARMOR, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.fragile_0"), -0.35,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.ARMOR_TOUGHNESS, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.fragile_1"), -0.2,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.ATTACK_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.fragile_2"), -0.25,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.fragile_3"), -0.3,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}

	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent.Pre event) {
		// The holder is looked up again on every damage event, and when it is absent the damage
		// passes through unchanged; for example, 8 damage becomes 10 on a fragile entity.
		Optional<Holder.Reference<MobEffect>> fragileHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceKey.create(Registries.MOB_EFFECT, 
			ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "fragile")));
		
		if (fragileHolder.isPresent() && event.getEntity().hasEffect(fragileHolder.get())) {
			// Fragile increases damage taken by 25%
			event.setNewDamage(event.getNewDamage() * 1.25F);
		}
	}
}
