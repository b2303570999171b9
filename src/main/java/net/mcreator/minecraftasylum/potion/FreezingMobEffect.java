/*
 * Stacking freeze measured in percent, where the amplifier plus one is the percent shown. Every
 * tick it may emit snowflakes, and it is removed outright while Fragile is active. Burning cuts it
 * by 38 points, and at 100% the entity shatters, taking damage and gaining Fragile. Near expiry it
 * drops one point and restarts a short timer, so it drains gradually. A listener sums the levels
 * when a new instance lands on an existing one, and a client extension draws the percent and the
 * time in the inventory.
 */
package net.mcreator.minecraftasylum.potion;

import java.util.Optional;
import java.util.function.Consumer;

import net.mcreator.minecraftasylum.MinecraftAsylumMod;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModParticleTypes;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientMobEffectExtensions;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class FreezingMobEffect extends MobEffect {
	public FreezingMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
		withSoundOnAdded(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("entity.player.hurt_freeze")));
		// Vanilla scales each amount by amplifier + 1, so at 50% movement speed gets -0.1 (×0.9)
		// and attack speed -0.175 (×0.825), armor gains 0.5 and toughness loses 0.25.
		addAttributeModifier(Attributes.ARMOR, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.freezing_0"), 0.01,
				AttributeModifier.Operation.ADD_VALUE);
		addAttributeModifier(Attributes.ATTACK_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.freezing_1"), -0.0035,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.freezing_2"), -0.002,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.ARMOR_TOUGHNESS, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "effect.freezing_3"), -0.005,
				AttributeModifier.Operation.ADD_VALUE);
	}

	@Override
	public ParticleOptions createParticleOptions(MobEffectInstance mobEffectInstance) {
		return MinecraftAsylumModParticleTypes.SNOWFLAKE_SMALL.get();
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		// The live instance is read back because the duration is needed and only the amplifier is
		// passed in; returning true keeps the effect when no instance is found.
		MobEffectInstance currentEffect = entity.getEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(this));
		if (currentEffect == null) return true;
		Level world = entity.level();

		Optional<Holder.Reference<MobEffect>> fragileHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "fragile")));
		// While Fragile is active, freezing is stripped on every tick, so an entity cannot freeze
		// again during the Fragile applied after a shatter.
		if (fragileHolder.isPresent() && entity.hasEffect(fragileHolder.get())) {
			entity.removeEffect(currentEffect.getEffect());
			return true;
		}

		int duration = currentEffect.getDuration();
		int level = amplifier + 1;

		if (world instanceof ServerLevel serverLevel) {
			// Half of the server ticks spawn one snowflake at a random point inside the bounding
			// box; a count of zero makes the offsets a velocity, so it drifts down at 0.05.
			if (serverLevel.random.nextInt(2) == 0) {
				double x = entity.getX() + (serverLevel.random.nextDouble() - 0.5) * entity.getBbWidth();
				double y = entity.getY() + serverLevel.random.nextDouble() * entity.getBbHeight();
				double z = entity.getZ() + (serverLevel.random.nextDouble() - 0.5) * entity.getBbWidth();
				serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, x, y, z, 0, 0, -0.05, 0, 1.0);
			}
		}

		// Burning puts the fire out and melts 38 points; 50% becomes 12% (amplifier 11), while 30%
		// gives -8 and the effect is simply removed.
		if (entity.isOnFire()) {
			entity.clearFire();
			entity.removeEffect(currentEffect.getEffect());
			int newLevel = level - 38;
			if (newLevel > 0) {
				// Removing before adding means the Added listener sees no old instance and does
				// not sum the levels again.
				entity.addEffect(new MobEffectInstance(currentEffect.getEffect(), duration, newLevel - 1, false, false, true));
			}
			return true;
		}

		// Shatter damage is 20 for entities tagged c:bosses or forge:bosses and half the maximum
		// health otherwise, for example 15 for a mob with 30 health.
		if (level >= 100) {
			entity.removeEffect(currentEffect.getEffect());
			boolean isBoss = entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("c:bosses"))) || entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("forge:bosses")));
			float damageAmount = isBoss ? 20.0f : entity.getMaxHealth() * 0.5f;
			
			LivingEntity attacker = entity.getLastHurtByMob();
			DamageSource iceDamage = null;
			
			// The damage type prefers irons_spellbooks ice_magic when that mod is loaded and the
			// type exists, and falls back to vanilla freeze. Either one is credited to the last
			// attacker when there is one, but the final fallback at the end carries no attacker.
			if (net.neoforged.fml.ModList.get().isLoaded("irons_spellbooks")) {
				Optional<Holder.Reference<DamageType>> iceMagicHolder = entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolder(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "ice_magic")));
				if (iceMagicHolder.isPresent()) {
					iceDamage = attacker != null ? new DamageSource(iceMagicHolder.get(), attacker) : new DamageSource(iceMagicHolder.get());
				}
			}
			
			if (iceDamage == null) {
				Optional<Holder.Reference<DamageType>> freezeHolder = entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolder(DamageTypes.FREEZE);
				if (freezeHolder.isPresent()) {
					iceDamage = attacker != null ? new DamageSource(freezeHolder.get(), attacker) : new DamageSource(freezeHolder.get());
				} else {
					iceDamage = entity.damageSources().freeze();
				}
			}
			
			entity.hurt(iceDamage, damageAmount);

			if (world instanceof ServerLevel serverLevel) {
				// Cool Ice Particles
				for (int i = 0; i < 80; i++) {
					// Choosing theta uniformly and phi as acos(2u - 1) spreads the directions
					// evenly over a sphere, and speed runs from 0.6 to 1.4, so the 80 ice
					// fragments burst outward from the body's middle.
					double theta = serverLevel.random.nextDouble() * Math.PI * 2;
					double phi = Math.acos(2 * serverLevel.random.nextDouble() - 1);
					double speed = 0.6 + serverLevel.random.nextDouble() * 0.8;
					double vx = Math.sin(phi) * Math.cos(theta) * speed;
					double vy = Math.cos(phi) * speed;
					double vz = Math.sin(phi) * Math.sin(theta) * speed;
					serverLevel.sendParticles(new net.minecraft.core.particles.BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()), entity.getX(), entity.getY() + entity.getBbHeight() / 2.0, entity.getZ(), 0, vx, vy, vz, 1.0);
				}
			}
			// Trigger "Fragile" effect for everyone after shatter
			if (fragileHolder.isPresent()) {
				// The shatter hit above is dealt before Fragile exists, so only later hits get
				// Fragile's damage bonus, for the next 600 ticks.
				entity.addEffect(new MobEffectInstance(fragileHolder.get(), 600, 0, false, false, true));
			}
			
			return true;
		}

		// When two or fewer ticks remain above 1%, the instance is swapped for a 20-tick one a
		// level lower, so 5% falls to 4% about a second later; at 1% the effect just runs out.
		if (duration <= 2 && level > 1) {
			entity.removeEffect(currentEffect.getEffect());
			entity.addEffect(new MobEffectInstance(currentEffect.getEffect(), 20, level - 2, false, false, true));
		}

		return true;
	}

	@SubscribeEvent
	public static void onEffectAdded(MobEffectEvent.Added event) {
		MobEffectInstance oldEffect = event.getOldEffectInstance();
		MobEffectInstance newEffect = event.getEffectInstance();

		// Only a merge into an existing instance matters here: first applications, and re-adds
		// made after removeEffect, arrive with no old instance and stop here.
		if (oldEffect == null) return;

		if (newEffect.getEffect().value() instanceof FreezingMobEffect) {
			int oldLevel = oldEffect.getAmplifier() + 1;
			int newLevel = newEffect.getAmplifier() + 1;
			// Levels add: 10% (amplifier 9) plus 5% (amplifier 4) gives amplifier 14, that is 15%,
			// kept for the longer of the two durations.
			int combinedAmp = oldLevel + newLevel - 1;
			
			if (newEffect.getAmplifier() == combinedAmp) return;

			LivingEntity entity = event.getEntity();
			int maxDuration = Math.max(oldEffect.getDuration(), newEffect.getDuration());
			
			// The replacement is queued with a delay of 1 rather than done inside the event,
			// because the event is raised from within addEffect; the alive check skips entities
			// that died in the meantime.
			MinecraftAsylumMod.queueServerWork(1, () -> {
				if (entity.isAlive()) {
					entity.removeEffect(newEffect.getEffect());
					entity.addEffect(new MobEffectInstance(newEffect.getEffect(), maxDuration, combinedAmp, false, false, true));
				}
			});
		}
	}

	@Override
	public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
		consumer.accept(new IClientMobEffectExtensions() {
			@Override
			public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, net.minecraft.client.gui.GuiGraphics guiGraphics, int x, int y, int blitOffset) {
				net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
				int level = instance.getAmplifier() + 1;
				net.minecraft.network.chat.Component nameText = net.minecraft.network.chat.Component.literal(level + "%");
				guiGraphics.drawString(mc.font, nameText, x + 10 + 18, y + 6, 16777215);
				net.minecraft.network.chat.Component durationText = net.minecraft.world.effect.MobEffectUtil.formatDuration(instance, 1.0f, 20.0f);
				guiGraphics.drawString(mc.font, durationText, x + 10 + 18, y + 6 + 10, 8355711);
				return true;
			}
		});
	}
}
