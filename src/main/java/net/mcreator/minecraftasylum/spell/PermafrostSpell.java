/*
 * Charges a 20-tick ice spell that centers on a pre-targeted living entity, or else on the point
 * the caster's 32-block ray reaches, snapped to ground. onCast fixes the spawn point, target,
 * particle types and a facing frame at cast time, then queues timed work through
 * MinecraftAsylumMod.queueServerWork. Delays 0 to 4 draw a spindle-shaped arc of ice cubes facing
 * the caster. Delay 12 plays an impact sound, bursts snowflakes in a random plane, damages and
 * deeply freezes the target, and spawns a growing cloud with a weaker freezing effect. Each
 * registry lookup for sounds, particles, damage type or effect is checked, and its part is skipped
 * when missing.
 */
package net.mcreator.minecraftasylum.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.Optional;

import net.mcreator.minecraftasylum.MinecraftAsylumMod;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

@AutoSpellConfig
public class PermafrostSpell extends AbstractSpell {
    /**
     * Identifier returned by getSpellResource under the minecraft_asylum namespace.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "permafrost");

    /**
     * Uncommon minimum rarity, six levels, 25-second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(SchoolRegistry.ICE_RESOURCE)
            .setMaxLevel(6)
            .setCooldownSeconds(25)
            .build();

    /**
     * With CastType.LONG the effect resolves after the 20-tick charge. Damage is (spell power −
     * 10) × 1.5, so a spell power of 20 deals 15.
     */
    public PermafrostSpell() {
        this.baseManaCost = 64;
        this.manaCostPerLevel = 22;
        this.baseSpellPower = 17;
        this.spellPowerPerLevel = 3;
        this.castTime = 20;
    }

    @Override
    public CastType getCastType() {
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

    /**
     * An empty Optional suppresses the default start sound; onCast plays its own sounds at the
     * target point instead.
     */
    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty(); 
    }

    /**
     * Likewise suppresses the default finish sound.
     */
    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty(); 
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        float damage = (getSpellPower(spellLevel, caster) - 10.0f) * 1.5f;
        // The radius text "4 ~ 7" follows from the cloud in onCast: it starts at 4 and grows
        // 0.0125 per tick over 240 ticks, adding 3. Freezing level 62 matches amplifier 61 applied
        // to the target.
        return List.of(
                Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(damage, 1)),
                Component.translatable("ui.minecraft_asylum.freezing_level", 62),
                Component.translatable("ui.irons_spellbooks.radius", "4 ~ 7"),
                Component.translatable("ui.irons_spellbooks.duration", Utils.timeFromTicks(240, 1))
        );
    }

    @Override
    public Vector3f getTargetingColor() {
        // RGB components in the 0–1 range for the targeting highlight.
        return new Vector3f(0.5f, 0.8f, 1.0f); 
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Only records a target for onCast and always allows the cast; there is no ground or
        // placement check.
        Utils.preCastTargetHelper(level, entity, playerMagicData, this, 32, 0.15f, false);
        return true;
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Runs only on the server, including the queued work and super.onCast.
        if (world instanceof ServerLevel serverLevel) {
            Vec3 tempSpawn = null;
            LivingEntity tempTarget = null;

            // A stored, still-resolvable target pins the spawn to its exact position, without
            // ground snapping.
            if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData castTargetingData) {
                tempTarget = castTargetingData.getTarget(serverLevel);
                if (tempTarget != null) {
                    tempSpawn = tempTarget.position();
                }
            }
            if (tempSpawn == null) {
                // Without a target, the spell uses the ray's location, either a block or entity
                // hit within 32, or the ray's end. That point is then moved to ground within a
                // search of 5.
                tempSpawn = RaycastBuilder.begin(world, entity)
                        .range(32.0f)
                        .checkForBlocks(true)
                        .bbInflation(0.15f)
                        .build()
                        .getLocation();
                tempSpawn = Utils.moveToRelativeGroundLevel(world, tempSpawn, 5);
            }

            // Final copies let the queued lambdas capture the cast-time point and target, so later
            // ticks do not re-aim.
            final Vec3 spawnPos = tempSpawn;
            final LivingEntity targetEntity = tempTarget;

            // ★ 视觉中心：生成点上方一格
            final Vec3 visualCenter = spawnPos.add(0.0D, 1.0D, 0.0D);

            // 1. 起手音效
            SoundEvent permafrostSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "noelle_permafrost"));
            // A sound missing from the registry returns null and is skipped.
            if (permafrostSound != null) {
                serverLevel.playSound(null, spawnPos.x, spawnPos.y, spawnPos.z, permafrostSound, SoundSource.PLAYERS, 1.0f, 1.0f);
            }

            // 2. 冰块弧形动画
            ParticleOptions iceCube = (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "ice_cube"));
            // The casts succeed only for particle types that are also ParticleOptions, as simple
            // particle types are. A null lookup passes through and is checked where used.
            ParticleOptions smallSnowflake = (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "snowflake_small"));

            // 计算局部坐标系 (Local Coordinate System)
            Vec3 fwd = entity.getEyePosition().subtract(visualCenter).normalize();
            // forward points from the visual center toward the caster's eyes. Vec3.normalize
            // yields a zero vector for near-zero length, so the check falls back to straight up.
            Vec3 forward = fwd.lengthSqr() == 0 ? new Vec3(0, 1, 0) : fwd;
            // right is perpendicular to forward and world up. It becomes zero when forward is
            // vertical, hence the x-axis fallback.
            Vec3 rgt = forward.cross(new Vec3(0, 1, 0)).normalize();
            Vec3 right = rgt.lengthSqr() == 0 ? new Vec3(1, 0, 0) : rgt;
            // Completes an orthonormal frame, so the arc is laid out in a plane facing the caster.
            Vec3 up = right.cross(forward).normalize();

            // Fourteen cubes in total, five columns from one side to the other.
            int[] cubeCounts = {2, 3, 4, 3, 2}; // 5层，每层分配的冰块数量 (呈梭形)

            for (int i = 0; i < 5; i++) {
                final int tick = i;
                final int count = cubeCounts[i];

                // Column i is queued with delay i, so the arc builds sideways over the first five
                // delays.
                MinecraftAsylumMod.queueServerWork(tick, () -> {
                    if (iceCube != null) {
                        for (int j = 0; j < count; j++) {
                            // 横向偏移距离 (-0.7 到 0.7)
                            double xOff = (tick - 2) * 0.35;
                            // 纵向偏移距离(垂直展开)，(-0.9 到 0.9)
                            double yOff = (j - (count - 1) / 2.0) * 0.6;

                            // For the middle column (tick 2, count 4), j=1 gives xOff 0 and yOff
                            // −0.3. dist is 0.3, so popOut = (1.2 − 0.3) × 0.4 = 0.36, while
                            // corners with dist ≥ 1.2 get no push.
                            double dist = Math.sqrt(xOff * xOff + yOff * yOff);
                            double popOut = Math.max(0, 1.2 - dist) * 0.4; // 中心最凸出

                            // popOut pushes cubes toward the caster along forward, bulging the
                            // arc's middle outward.
                            Vec3 pPos = visualCenter.add(right.scale(xOff))
                                                    .add(up.scale(yOff))
                                                    .add(forward.scale(popOut));

                            // 不带速度生成
                            serverLevel.sendParticles(iceCube, pPos.x, pPos.y, pPos.z, 1, 0, 0, 0, 0);
                        }
                    }
                });
            }

            // 3. 第 12 tick：冰冻爆发 & 领域展开 & 小雪花飞溅
            MinecraftAsylumMod.queueServerWork(12, () -> {
                // Runs at delay 12, after the arc finishes.
                SoundEvent impactSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "noelle_impact"));
                if (impactSound != null) {
                    serverLevel.playSound(null, visualCenter.x, visualCenter.y, visualCenter.z, impactSound, SoundSource.PLAYERS, 1.0f, 1.0f);
                }

                // ★ 在随机平面上向 16 个方向飞溅小雪花
                if (smallSnowflake != null) {
                    // N is a random plane normal. U is perpendicular to it and world up, and is
                    // zero when N is vertical, so the x-axis is used instead.
                    Vec3 N = new Vec3(serverLevel.random.nextDouble() - 0.5, serverLevel.random.nextDouble() - 0.5, serverLevel.random.nextDouble() - 0.5).normalize();
                    Vec3 U = N.cross(new Vec3(0, 1, 0)).normalize();
                    if (U.lengthSqr() < 0.01) U = N.cross(new Vec3(1, 0, 0)).normalize();
                    // V completes the plane. The 16 directions are spaced 2π/16 apart within it.
                    Vec3 V = N.cross(U).normalize();

                    for (int i = 0; i < 16; i++) {
                        double angle = (i / 16.0) * Math.PI * 2.0;
                        Vec3 dir = U.scale(Math.cos(angle)).add(V.scale(Math.sin(angle)));
                        double speed = 0.35; 
                        // With a count of 0, sendParticles treats the three offsets as one
                        // particle's motion vector scaled by the final speed argument, so each
                        // flake flies outward along dir.
                        serverLevel.sendParticles(smallSnowflake, visualCenter.x, visualCenter.y, visualCenter.z, 0, dir.x * speed, dir.y * speed, dir.z * speed, 1.0);
                    }
                }

                // 对目标造成伤害并施加冻结
                if (targetEntity != null && targetEntity.isAlive() && targetEntity != entity) {
                    // Spell power is read at delay 12, and the target must still be alive and not
                    // the caster.
                    float power = getSpellPower(spellLevel, entity);
                    float damage = (power - 10.0f) * 1.5f;
                    // Pushes frozen ticks 20 past the freeze threshold, so the target is fully
                    // frozen at once.
                    targetEntity.setTicksFrozen(targetEntity.getTicksRequiredToFreeze() + 20);

                    DamageSource damageSource = getDamageSource(entity);
                    var iceMagicHolder = serverLevel.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                            .getHolder(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "ice_magic")));
                    // When irons_spellbooks:ice_magic is registered, a plain damage source of that
                    // type replaces the spell's own damage source.
                    if (iceMagicHolder.isPresent()) {
                        damageSource = new DamageSource(iceMagicHolder.get(), entity);
                    }
                    DamageSources.applyDamage(targetEntity, damage, damageSource);

                    var freezingHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "freezing")));
                    if (freezingHolder.isPresent()) {
                        // 60 ticks at amplifier 61, shown as level 62 in the tooltip.
                        targetEntity.addEffect(new MobEffectInstance(freezingHolder.get(), 60, 61, false, false, true));
                    }
                }

                // The cloud spawns whether or not there was a target, but only when the freezing
                // effect is registered.
                var freezingHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "freezing")));
                if (freezingHolder.isPresent()) {
                    var aec = new AreaEffectCloud(serverLevel, spawnPos.x, spawnPos.y, spawnPos.z);
                    aec.setOwner(entity);
                    aec.setParticle(ParticleTypes.SNOWFLAKE);
                    aec.setRadius(4.0f);
                    // 0.0125 per tick over the 240-tick duration grows the radius from 4 to 7.
                    aec.setRadiusPerTick(0.0125f); 
                    aec.setDuration(240);          
                    aec.setWaitTime(0);
                    // Entities in the cloud get freezing amplifier 0 for 40 ticks; a wait time of
                    // 0 lets this start immediately.
                    aec.addEffect(new MobEffectInstance(freezingHolder.get(), 40, 0, false, false, true));
                    serverLevel.addFreshEntity(aec);
                }
            });

            // Called right away, before any of the queued work runs.
            super.onCast(world, spellLevel, entity, castSource, playerMagicData);
        }
    }
}
