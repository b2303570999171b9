/*
 * Runs a continuous ice spell for Iron's Spellbooks. On each server cast tick it adds mana to the
 * caster, adds or removes mana for living entities nearby depending on team standing, sends snow
 * particles, and spawns an owned shield entity if none is found. When the cast ends, that shield
 * fades or is removed. The nested handler reacts to damage taken during the cast: it raises the
 * damage by half and can set off a burst that hurts and knocks back non-allied entities within 5
 * blocks.
 */
package net.mcreator.minecraftasylum.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class SnowglobeSpell extends AbstractSpell {

	private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "snowglobe");

	/**
	 * Legendary-only ice spell with three levels and a 60-second cooldown; the chained setters
	 * configure one instance, which getDefaultConfig returns on each call.
	 */
	private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.LEGENDARY).setSchoolResource(SchoolRegistry.ICE_RESOURCE).setMaxLevel(3).setCooldownSeconds(60.0).build();

	/**
	 * Zero base and per-level mana cost, so starting the cast draws nothing through these fields.
	 * The 240-tick cast time (12 seconds at 20 ticks per second) is the same 240 used for the
	 * tooltip totals.
	 */
	public SnowglobeSpell() {
		this.baseManaCost = 0;
		this.manaCostPerLevel = 0;
		this.baseSpellPower = 1;
		this.spellPowerPerLevel = 1;
		this.castTime = 240;
	}

	@Override
	public CastType getCastType() {
		return CastType.CONTINUOUS;
	}

	@Override
	public DefaultConfig getDefaultConfig() {
		return defaultConfig;
	}

	@Override
	public ResourceLocation getSpellResource() {
		return spellId;
	}

	@Override
	public AnimationHolder getCastStartAnimation() {
		return SpellAnimations.ANIMATION_CONTINUOUS_OVERHEAD;
	}

	@Override
	public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
		float power = getSpellPower(spellLevel, caster);
		// Per-tick mana is power * 0.25 over the 240-tick cast, so power 2 gives 0.5 per tick,
		// shown as 120 in total. Burst damage is power * 0.75, so 1.5. The 50 matches the 1.5
		// damage multiplier in the handler.
		float totalMana = power * 0.25f * 240f;
		float totalDamage = power * 0.75f;
		return List.of(Component.translatable("ui.irons_spellbooks.healing", Utils.stringTruncation(totalMana, 1)), Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(totalDamage, 1)), Component.translatable("ui.minecraft_asylum.damage_incoming", 50), Component.translatable("ui.irons_spellbooks.duration", Utils.timeFromTicks(240f, 1)));
	}

	@Override
	public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
		super.onServerCastTick(level, spellLevel, entity, playerMagicData);
		if (level instanceof ServerLevel serverLevel) {
			// The same per-tick amount is added to the caster and to each allied target, and taken
			// from each hostile one.
			float manaRegen = getSpellPower(spellLevel, entity) * 0.25f;

			playerMagicData.setMana(playerMagicData.getMana() + manaRegen);

			float radius = 3.0f;
			// The box reaches 3 blocks sideways and 4 up and down; the filter then trims it to a
			// vertical cylinder of radius 3. A target at dx 2, dz 2 passes (8 <= 9), while one at
			// dx 3, dz 1 fails (10 > 9) even though it is inside the box.
			AABB aabb = entity.getBoundingBox().inflate(radius, 4.0, radius);
			List<LivingEntity> targets = serverLevel.getEntitiesOfClass(LivingEntity.class, aabb, e -> {
				if (e == entity || !e.isAlive())
					return false;
				double dx = e.getX() - entity.getX();
				double dz = e.getZ() - entity.getZ();
				return dx * dx + dz * dz <= radius * radius;
			});

			// A caster with no team treats every player as a friend and everything else as a foe;
			// a caster on a team uses isAlliedTo instead.
			boolean hasTeam = entity.getTeam() != null;
			for (LivingEntity target : targets) {
				MagicData targetMagic = MagicData.getPlayerMagicData(target);
				if (targetMagic != null) {
					if (!hasTeam) {
						if (target instanceof Player) {
							targetMagic.setMana(targetMagic.getMana() + manaRegen);
						} else {
							// Drains stop at zero; gains here have no upper limit of their own.
							targetMagic.setMana(Math.max(0, targetMagic.getMana() - manaRegen));
						}
					} else {
						if (entity.isAlliedTo(target)) {
							targetMagic.setMana(targetMagic.getMana() + manaRegen);
						} else {
							targetMagic.setMana(Math.max(0, targetMagic.getMana() - manaRegen));
						}
					}
				}
			}

			// Eight snowflakes at random angles on the radius-3 rim, just above foot height, trace
			// the edge of the area of effect.
			for (int i = 0; i < 8; i++) {
				double angle = serverLevel.random.nextDouble() * 2 * Math.PI;
				double cx = entity.getX() + Math.cos(angle) * radius;
				double cz = entity.getZ() + Math.sin(angle) * radius;
				serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, cx, entity.getY() + 0.1, cz, 1, 0, 0, 0, 0);
			}

			// One more flake at a random point in a 4.5-wide square (offsets of plus or minus
			// 2.25) and up to 4 blocks high fills the inside of the globe.
			double px = entity.getX() + (serverLevel.random.nextDouble() - 0.5) * (radius * 1.5);
			double py = entity.getY() + serverLevel.random.nextDouble() * 4.0;
			double pz = entity.getZ() + (serverLevel.random.nextDouble() - 0.5) * (radius * 1.5);
			serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, px, py, pz, 1, 0, 0, 0, 0);

			// Iron's Spellbooks specific flakes
			net.minecraft.core.particles.ParticleOptions ironSnow = (net.minecraft.core.particles.ParticleOptions) net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "snowflake"));
			// Iron's own snowflake particle is sent only when the registry lookup returns a value.
			if (ironSnow != null) {
				serverLevel.sendParticles(ironSnow, px, py, pz, 1, 0, 0, 0, 0);
			}

			AABB shieldAabb = entity.getBoundingBox().inflate(radius);
			List<net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity> shields = serverLevel.getEntitiesOfClass(net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity.class, shieldAabb, e -> e.getOwnerUUID() != null && e.getOwnerUUID().equals(entity.getUUID()));
			// Because this check runs every tick, a shield that is removed or leaves the 3-block
			// box is replaced on the next tick. Matching on the owner UUID keeps one caster's
			// shield from counting for another.
			if (shields.isEmpty()) {
				net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity shield = new net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity(net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities.SNOWGLOBE_SHIELD.get(), serverLevel);
				shield.setOwnerUUID(entity.getUUID());
				shield.moveTo(entity.getX(), entity.getY(), entity.getZ());
				serverLevel.addFreshEntity(shield);
			}
		}
	}

	@Override
	public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
		super.onServerCastComplete(level, spellLevel, entity, playerMagicData, cancelled);
		if (level instanceof ServerLevel serverLevel) {
			// Uses the same 3-block box and owner match as the tick search. A finished cast lets
			// shields fade; a cancelled one removes them at once.
			AABB aabb = entity.getBoundingBox().inflate(3.0);
			List<net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity> shields = serverLevel.getEntitiesOfClass(net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity.class, aabb, e -> e.getOwnerUUID() != null && e.getOwnerUUID().equals(entity.getUUID()));
			for (net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity shield : shields) {
				if (!cancelled) {
					shield.setFading(true);
				} else {
					shield.discard();
				}
			}
		}
	}

	/**
	 * Static listener for incoming damage; its methods keep no state apart from the bursting flag.
	 */
	public static class SnowglobeInterruptHandler {
		/**
		 * Set while a burst deals its damage, so a burst that hits another caster of this spell
		 * does not set off that caster's burst in turn, and two casters do not answer each other
		 * without end.
		 */
		private static boolean bursting = false;

		@SubscribeEvent
		public static void onIncomingDamage(LivingIncomingDamageEvent event) {
			LivingEntity entity = event.getEntity();
			if (!(entity.level() instanceof ServerLevel serverLevel))
				return;

			MagicData magicData = MagicData.getPlayerMagicData(entity);
			if (magicData != null && magicData.isCasting()) {
				AbstractSpell spell = magicData.getCastingSpell().getSpell();
				if (spell instanceof SnowglobeSpell) {
					// The 1.5 multiplier applies whenever this spell is being cast, even when no
					// burst follows.
					event.setAmount(event.getAmount() * 1.5f);

					int remainingTicks = magicData.getCastDurationRemaining();
					// Every hit taken while time remains on the cast sets off a separate
					// explosion, so several hits in one cast mean several explosions; a hit by
					// another caster's burst sets off none.
					if (remainingTicks > 0 && !bursting) {
						// Burst damage uses the cast's level and the same power * 0.75 formula as
						// the tooltip.
						int spellLevel = magicData.getCastingSpell().getLevel();
						float power = spell.getSpellPower(spellLevel, entity);
						float damage = power * 0.75f;

						bursting = true;
						triggerSnowglobeExplosion(serverLevel, entity, damage);
						bursting = false;
					}
				}
			}
		}

		private static void triggerSnowglobeExplosion(ServerLevel level, LivingEntity entity, float damage) {
			float explosionRadius = 5.0f;
			// A cylinder of radius 5 reaching 4 blocks up and down; the filter skips the caster,
			// dead entities and anyone allied with the caster.
			AABB aabb = entity.getBoundingBox().inflate(explosionRadius, 4.0, explosionRadius);
			List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, aabb, e -> {
				if (!e.isAlive() || e == entity || e.isAlliedTo(entity)) {
					return false;
				}
				double dx = e.getX() - entity.getX();
				double dz = e.getZ() - entity.getZ();
				return dx * dx + dz * dz <= explosionRadius * explosionRadius;
			});

			java.util.Optional<net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType>> iceMagicHolder = level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolder(net.minecraft.resources.ResourceKey.<net.minecraft.world.damagesource.DamageType>create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "ice_magic")));
			// Uses Iron's ice_magic damage type, credited to the caster, when the registry holds
			// it; otherwise it falls back to vanilla magic damage.
			DamageSource source = iceMagicHolder.isPresent() ? new DamageSource(iceMagicHolder.get(), entity) : entity.damageSources().magic();
			for (LivingEntity target : targets) {
				target.hurt(source, damage);
				double dx = target.getX() - entity.getX();
				double dz = target.getZ() - entity.getZ();
				double distance = Math.sqrt(dx * dx + dz * dz);
				// A target standing exactly on the caster's X/Z has no direction to push in.
				// Skipping it avoids dividing by zero. knockback pushes away from the point the
				// given direction comes from, so it is given the direction to the caster.
				if (distance > 0) {
					// For a target at dx 3, dz 4 the distance is 5, so (-0.6, -0.8) is passed and
					// the target is pushed outward along (0.6, 0.8) with strength 2.5.
					target.knockback(2.5, -dx / distance, -dz / distance);
				}
			}

			net.minecraft.core.particles.ParticleOptions snowgraveParticle = (net.minecraft.core.particles.ParticleOptions) net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "snowflake_snowgrave"));
			if (snowgraveParticle != null) {
				// Horizontal burst core
				for (int i = 0; i < 36; i++) {
					// Thirty-six particles 10 degrees apart, each with count 0, so the offset
					// arguments act as a velocity. At i = 9 (90 degrees) the velocity is about (0,
					// 0, 1.5).
					double angle = i * 10 * Math.PI / 180.0;
					double vx = Math.cos(angle) * 1.5;
					double vz = Math.sin(angle) * 1.5;
					level.sendParticles(snowgraveParticle, entity.getX(), entity.getY() + 1.0, entity.getZ(), 0, vx, 0, vz, 1.0);
				}
				// A couple spherical bursts for depth
				for (int ring = 0; ring < 2; ring++) {
					double pitch = level.random.nextDouble() * Math.PI;
					double yaw = level.random.nextDouble() * Math.PI * 2;
					double speed = 0.4 + level.random.nextDouble() * 0.4;
					for (int i = 0; i < 36; i++) {
						double angle = i * 10 * Math.PI / 180.0;
						double cx = Math.cos(angle);
						double cy = Math.sin(angle);
						// Rotate the ring by pitch and yaw
						double vx = cx * Math.cos(yaw) - cy * Math.sin(pitch) * Math.sin(yaw);
						double vy = cy * Math.cos(pitch);
						double vz = cx * Math.sin(yaw) + cy * Math.sin(pitch) * Math.cos(yaw);
						level.sendParticles(snowgraveParticle, entity.getX(), entity.getY() + 1.0, entity.getZ(), 0, vx * speed, vy * speed, vz * speed, 1.0);
					}
				}
			}
			// With a null player the sound reaches every nearby player, including the caster; the
			// low pitch of 0.5 deepens the glass break.
			level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), net.minecraft.sounds.SoundEvents.GLASS_BREAK, net.minecraft.sounds.SoundSource.PLAYERS, 2.0f, 0.5f);
		}
	}
}
