/*
 * Defines a long-channelled ice spell for Iron's Spells 'n Spellbooks that, once charged, drops a
 * rising column of snow on one point and then freezes and damages everything within eight
 * horizontal blocks of it. While the spell is channelled, onServerCastTick plays a chime and shows
 * snowflakes. checkPreCastConditions stores a target. onCast then picks the impact point from that
 * target or from a block raycast, plays a voice line and applies slowness at once. It also queues
 * the column animation and a final impact step through MinecraftAsylumMod.queueServerWork. The
 * impact step searches the area again, so it hits whoever stands there when it runs.
 */
package net.mcreator.minecraftasylum.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.Optional;

import net.mcreator.minecraftasylum.MinecraftAsylumMod;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The spell's rarity, school, max level and cooldown come from defaultConfig, and its mana, power
 * and cast time come from the constructor.
 */
@AutoSpellConfig
public class SnowgraveSpell extends AbstractSpell {
    /**
     * Registry id of the spell, returned by getSpellResource.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "snowgrave");

    /**
     * Built once per instance and returned as-is by getDefaultConfig.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ICE_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(180) // 180 segundos de cooldown
            .build();

    /**
     * Sets the base values that the inherited getSpellPower and mana logic scale by spell level.
     */
    public SnowgraveSpell() {
        this.baseManaCost = 111;
        this.manaCostPerLevel = 111;
        this.baseSpellPower = 10;
        this.spellPowerPerLevel = 10;
        // At 20 ticks per second this is a 12-second channel, during which onServerCastTick runs.
        this.castTime = 240; // 240 ticks de carga
    }

    @Override
    public CastType getCastType() {
        // LONG makes the spell charge for castTime before onCast fires, rather than firing at
        // once.
        return CastType.LONG;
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty(); // No se usa sonido genérico default, se reproduce manualmente en onCast
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        // Plays the overhead continuous pose for the whole channel.
        return SpellAnimations.ANIMATION_CONTINUOUS_OVERHEAD;
    }

    @Override
    public boolean allowLooting() {
        // Keeps the spell out of loot tables.
        return false;
    }

    @Override
    public boolean allowCrafting() {
        // Keeps the spell out of crafting.
        return false;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Uses the same getSpellPower call as the impact step, so the tooltip follows the caster's
        // modifiers.
        float power = getSpellPower(spellLevel, caster);
        // Daño esperado: Math.pow(2*power + 20, 1.15) + power * 0.25f
        float expectedDamage = (float) Math.pow(2.0f * power + 20.0f, 1.15) + power * 0.25f;
        
        // The shown damage is the base term plus power times 0.25, which is the mean of the random
        // bonus power times a uniform value in 0 to 0.5. With power 10: 2*10+20 = 40, 40^1.15 ≈
        // 69.6, plus 2.5 gives about 72.1. The 95 and 8 are fixed text that match the freezing
        // amplifier 94 and the 64.0 squared-radius check in onCast.
        return List.of(
            Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(expectedDamage, 1)),
            Component.translatable("ui.minecraft_asylum.freezing_level", 95),
            Component.translatable("ui.irons_spellbooks.radius", 8)
        );
    }

    @Override
    public Vector3f getTargetingColor() {
        // RGB components in the 0 to 1 range, a pale icy blue.
        return new Vector3f(0.8f, 0.9f, 1.0f);
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Looks for a living target up to 32 blocks away with a 0.15 hitbox inflation, storing it
        // in the cast data that onCast reads.
        Utils.preCastTargetHelper(level, entity, playerMagicData, this, 32, 0.15f, false);
        // Always true, so the spell can be cast without a target; onCast then falls back to a
        // raycast.
        return true;
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Calls super first so the base channel handling still runs each tick.
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
        if (level instanceof ServerLevel serverLevel) {
            // Sonido del "Lanzando" cada 4 ticks (5 veces por segundo) + Partículas de copos
            if (entity.tickCount % 4 == 0) {
                // Played at the caster's block position with a null player, so every nearby client
                // hears it, the caster included. The timing is keyed to entity.tickCount and not
                // to channel progress, so the first chime can come on any of the first four ticks.
                serverLevel.playSound(null, entity.blockPosition(), SoundEvents.AMETHYST_BLOCK_STEP, SoundSource.PLAYERS, 1.0F, 1.0F);
                // Generar copos de nieve al rededor del jugador mientras se carga
                serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, entity.getX(), entity.getY() + 1.0, entity.getZ(), 6, 0.5, 1.0, 0.5, 0.0);
            }
        }
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // All effects are sent from the server, so client-side calls do nothing.
        if (world instanceof ServerLevel serverLevel) {
            // Scroll casts return here, before any effect and before the super.onCast call at the
            // end.
            if (castSource == CastSource.SCROLL) return;

            // Calcular ubicación central del impacto basándose en si estamos apuntando a un mob o un bloque
            Vec3 tempSpawn = null;
            LivingEntity tempTarget = null;
            
            // The target stored by checkPreCastConditions is used only if it can still be resolved
            // in this level. Otherwise spawn stays null and the raycast below is used.
            if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData castTargetingData) {
                tempTarget = castTargetingData.getTarget(serverLevel);
                if (tempTarget != null) {
                    tempSpawn = tempTarget.position();
                }
            }
            
            if (tempSpawn == null) {
                // Uses the same 32-block range and 0.15 inflation as the pre-cast target search,
                // with block hits on. When nothing is hit, getLocation gives the end of the ray.
                net.minecraft.world.phys.HitResult rayTrace = RaycastBuilder.begin(world, entity)
                        .range(32.0f)
                        .checkForBlocks(true)
                        .bbInflation(0.15f)
                        .build();
                // The ground adjustment only applies to the raycast point; an entity target keeps
                // its own position.
                tempSpawn = rayTrace.getLocation();
                // Ajustamos la altura del objetivo al nivel del suelo cercano
                tempSpawn = Utils.moveToRelativeGroundLevel(world, tempSpawn, 5);
            }
            
            // tempSpawn is reassigned above, so the lambdas queued below need this effectively
            // final copy.
            Vec3 spawnPos = tempSpawn;

            // =====================================================================
            // 1. Reproducir Sonido de "Voice Line" (noelle_snowgrave) a los jugadores en 32 bloques
            // =====================================================================
            SoundEvent snowgraveSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "noelle_snowgrave"));
            // If the sound is not registered, the voice line is skipped and the rest of the cast
            // goes on.
            if (snowgraveSound != null) {
                Holder<SoundEvent> soundHolder = BuiltInRegistries.SOUND_EVENT.wrapAsHolder(snowgraveSound);
                for (ServerPlayer player : serverLevel.players()) {
                    // This is a 3D distance to the caster, not to the impact point. A target 30
                    // blocks away can get hit without the caster's neighbours counting as in
                    // range.
                    if (player.distanceTo(entity) <= 32.0f) {
                        // The packet ties the sound to each receiving player's own entity, so it
                        // follows the listener. Each player gets a separate random seed.
                        player.connection.send(new ClientboundSoundEntityPacket(soundHolder, SoundSource.PLAYERS, player, 1.0f, 1.0f, player.getRandom().nextLong()));
                    }
                }
            }

            // =====================================================================
            // 2. Aplicar Slowness (amplificador 5 = Slowness 6 en MC) por 6 segundos
            // =====================================================================
            AABB initialAabb = new AABB(spawnPos.x - 8.5, spawnPos.y - 100.0, spawnPos.z - 8.5,
                    spawnPos.x + 8.5, spawnPos.y + 200.0, spawnPos.z + 8.5);
            // The box spans 8.5 blocks sideways and from 100 below to 200 above the center,
            // matching the column's height. The caster is excluded, so it is never slowed by its
            // own spell.
            List<LivingEntity> initialTargets = serverLevel.getEntitiesOfClass(LivingEntity.class, initialAabb, e -> e.isAlive() && e != entity);
            for (LivingEntity t : initialTargets) {
                // Only X and Z count, so height inside the box does not matter. For example, an
                // entity 6 blocks east and 5 north gives 36+25 = 61, which is within 64 (radius
                // 8). One at 6 and 6 gives 72 and is skipped even though the box holds it.
                double distSqr = (t.getX() - spawnPos.x) * (t.getX() - spawnPos.x) + (t.getZ() - spawnPos.z) * (t.getZ() - spawnPos.z);
                if (distSqr <= 64.0) {
                    // 120 ticks is 6 seconds, and amplifier 5 shows as level 6. The two false
                    // flags hide the ambient marker and particles, while the icon stays shown.
                    t.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, 5, false, false, true));
                }
            }

            // =====================================================================
            // 3. Renderizar la columna de Nieve que sube durante 110 ticks
            // =====================================================================
            ParticleOptions snowgraveParticle = (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "snowflake_snowgrave"));
            // Queues 111 jobs, passing each index 0 to 110 as the delay, so the same count ends on
            // the step that the impact job also uses.
            for (int i = 0; i <= 110; i++) {
                final int tick = i;
                MinecraftAsylumMod.queueServerWork(tick, () -> {
                    // A missing particle type turns every queued column job into a no-op, but the
                    // jobs are still scheduled.
                    if (snowgraveParticle != null) {
                        // Altitud que sube conforme avanza el tiempo (desde spawnPos.y - 100 hasta spawnPos.y + 200)
                        double topY = (spawnPos.y - 100.0) + (300.0 / 110.0) * tick;

                        // Disparar densidad de copos de nieve en una masa rotativa cilíndrica
                        for (int j = 0; j < 1500; j++) {
                            // Distribuir copos verticalmente en los 100 bloques por debajo de la corona actual
                            double py = topY - serverLevel.random.nextDouble() * 100.0;
                            
                            // Radio orgánico y ondulado para simular frentes de nubes de nieve
                            double waveRadius = 6.5 + Math.sin(py * 0.15) * 1.5;
                            // Taking the square root of a uniform value spreads flakes evenly over
                            // the disk's area instead of bunching them at the center. waveRadius
                            // swings between 5.0 and 8.0 with height. The crown topY climbs
                            // 300/110 ≈ 2.73 blocks per step, so at step 55 it sits 50 above the
                            // center.
                            double r = waveRadius * Math.sqrt(serverLevel.random.nextDouble());
                            double angle = serverLevel.random.nextDouble() * Math.PI * 2.0;
                            
                            // Places the flake on the circle at the chosen angle and radius around
                            // the impact center.
                            double px = spawnPos.x + Math.cos(angle) * r;
                            double pz = spawnPos.z + Math.sin(angle) * r;

                            // Giro rotatorio alrededor del eje Y
                            double vx = -Math.sin(angle) * 1.2;
                            double vy = 0.5 + serverLevel.random.nextDouble() * 1.5;
                            double vz = Math.cos(angle) * 1.2;

                            // Count 0 makes sendParticles treat the three offsets as a velocity
                            // scaled by the last argument. The true flag sends to each player
                            // regardless of the normal particle view range. This is 1500 flakes
                            // per step for every player.
                            for (ServerPlayer player : serverLevel.players()) {
                                serverLevel.sendParticles(player, snowgraveParticle,
                                        true, px, py, pz, 0, vx, vy, vz, 1.0);
                            }
                        }
                    }
                });
            }

            // =====================================================================
            // 4. Tick final 110: Explosión de copos e impacto
            // =====================================================================
            MinecraftAsylumMod.queueServerWork(110, () -> {
                // Sonido noelle_impact
                SoundEvent impactSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "noelle_impact"));
                if (impactSound != null) {
                    serverLevel.playSound(null, spawnPos.x, spawnPos.y, spawnPos.z, impactSound, SoundSource.PLAYERS, 1.0f, 1.0f);
                }

                // Partículas de explosión (copo snowflake_snowgrave) a lo largo del eje central desde -100 hasta +200
                if (snowgraveParticle != null) {
                    // Covers 151 heights from 100 below to 200 above the center, 10 particles
                    // each, for 1510 sent per player.
                    for (int yOffset = -100; yOffset <= 200; yOffset += 2) {
                        double py = spawnPos.y + yOffset;
                        for (int p = 0; p < 10; p++) {
                            double angle = serverLevel.random.nextDouble() * Math.PI * 2.0;
                            // Horizontal speeds of 1 to 3 push the burst outward from the axis. vy
                            // stays within ±0.25, so the burst stays mostly flat.
                            double speed = 1.0 + serverLevel.random.nextDouble() * 2.0;
                            double vx = Math.cos(angle) * speed;
                            double vy = (serverLevel.random.nextDouble() - 0.5) * 0.5;
                            double vz = Math.sin(angle) * speed;

                            for (ServerPlayer player : serverLevel.players()) {
                                serverLevel.sendParticles(player, snowgraveParticle,
                                        true, spawnPos.x, py, spawnPos.z, 0, vx, vy, vz, 1.0);
                            }
                        }
                    }
                }

                // ========================================================================
                // Aplicar Frostbite al lanzador justo antes de causar daño
                // Duración de 4 ticks y nivel 10 (amplificador 9)
                // ========================================================================
                Optional<Holder.Reference<MobEffect>> frostbiteHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "frostbite")));
                // Applied only if the caster is still alive when the job runs; a registry miss
                // skips it. It lasts 4 ticks with amplifier 9, hidden in the same way as the
                // slowness.
                if (frostbiteHolder.isPresent() && entity.isAlive()) {
                    entity.addEffect(new MobEffectInstance(frostbiteHolder.get(), 4, 9, false, false, true));
                }

                // Área de búsqueda de 8.5 bloques alrededor del centro
                AABB aabb = new AABB(spawnPos.x - 8.5, spawnPos.y - 100.0, spawnPos.z - 8.5,
                        spawnPos.x + 8.5, spawnPos.y + 200.0, spawnPos.z + 8.5);
                // The search repeats with the same box and filter as the slowness pass. Entities
                // that walk in during the column are hit, and those that leave escape.
                List<LivingEntity> targets = serverLevel.getEntitiesOfClass(LivingEntity.class, aabb,
                        e -> e.isAlive() && e != entity);

                // Power is read again at impact time, so changes to the caster's power during the
                // column are picked up.
                float power = getSpellPower(spellLevel, entity);
                // Daño base: Math.pow(2*power + 20, 1.15)
                float baseDamage = (float) Math.pow(2.0f * power + 20.0f, 1.15);

                for (LivingEntity target : targets) {
                    // Medir distancia horizontal desde el centro del impacto
                    double distSqr = (target.getX() - spawnPos.x) * (target.getX() - spawnPos.x) +
                                     (target.getZ() - spawnPos.z) * (target.getZ() - spawnPos.z);
                    
                    // Uses the same horizontal 64.0 check as the slowness pass, so only entities
                    // within 8 blocks on X and Z take damage.
                    if (distSqr <= 64.0) { // Aplicar en radio estricto de 8.0 bloques
                        // Sumamos hasta un 50% de power como daño adicional aleatorio
                        float randDamage = power * (serverLevel.random.nextFloat() * 0.5f);
                        float totalDamage = baseDamage + randDamage;

                        // Partículas esféricas de impacto alrededor del objetivo
                        if (snowgraveParticle != null) {
                            // phi = acos(2u-1) with a uniform theta gives directions spread evenly
                            // over a sphere. The six puffs burst from the middle of the target's
                            // bounding box at speed 0.35.
                            for (int p = 0; p < 6; p++) {
                                double theta = serverLevel.random.nextDouble() * Math.PI * 2.0;
                                double phi = Math.acos(2.0 * serverLevel.random.nextDouble() - 1.0);
                                double speed = 0.35;
                                double vx = Math.sin(phi) * Math.cos(theta) * speed;
                                double vy = Math.cos(phi) * speed;
                                double vz = Math.sin(phi) * Math.sin(theta) * speed;

                                for (ServerPlayer player : serverLevel.players()) {
                                    serverLevel.sendParticles(player, snowgraveParticle,
                                            true, target.getX(), target.getY() + target.getBbHeight() / 2.0f, target.getZ(), 0, vx, vy, vz, 1.0);
                                }
                            }
                        }

                        // Congelar enemigo
                        target.setTicksFrozen(target.getTicksRequiredToFreeze() + 20);

                        // ========================================================================
                        // Usamos el tipo de daño "irons_spellbooks:ice_magic" atribuido al lanzador si existe,
                        // de lo contrario la fuente de daño del hechizo.
                        // ========================================================================
                        DamageSource damageSource = this.getDamageSource(entity);
                        // Damage types live in the level's data-driven registry, so they are
                        // looked up through registryAccess and not BuiltInRegistries. This lookup
                        // repeats for every target.
                        Optional<Holder.Reference<DamageType>> iceMagicHolder = 
                                serverLevel.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                                        .getHolder(ResourceKey.create(Registries.DAMAGE_TYPE, 
                                                ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "ice_magic")));
                        
                        // The ice_magic source credits the caster as the attacker. Without it, the
                        // spell's own source from getDamageSource is kept.
                        if (iceMagicHolder.isPresent()) {
                            damageSource = new DamageSource(iceMagicHolder.get(), entity);
                        }

                        // Aplicar daño al enemigo
                        DamageSources.applyDamage(target, totalDamage, damageSource);

                        // ========================================================================
                        // Aplicar Freezing Level 95
                        // Duración de 60 ticks, Amplifier = 94 para alcanzar freezing level 95
                        // ========================================================================
                        Optional<Holder.Reference<MobEffect>> freezingHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "freezing")));
                        // Applied after the damage call. A missing freezing effect skips only this
                        // step.
                        if (freezingHolder.isPresent()) {
                            // 60 ticks is 3 seconds; amplifier 94 shows as level 95, the value the
                            // tooltip reports.
                            target.addEffect(new MobEffectInstance(freezingHolder.get(), 60, 94, false, false, true));
                        }
                    }
                }
            });

            // Runs as soon as the jobs are queued, while the column and impact jobs are still
            // pending.
            super.onCast(world, spellLevel, entity, castSource, playerMagicData);
        }
    }

}
