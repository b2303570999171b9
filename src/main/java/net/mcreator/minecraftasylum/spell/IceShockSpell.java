/*
 * Defines an instant ice-school spell that strikes one targeted living entity. Before casting, a
 * targeting helper searches 32 blocks for a non-allied target. onCast then reads that target from
 * TargetEntityCastData and, on the server only, queues delayed work. Over ticks 0 to 2 it shows
 * three large snowflakes circling the target. On tick 3 the flakes burst into small ones, and the
 * target is frozen, damaged and given the freezing effect. The queued lambdas capture the target,
 * the level and the spell level, so they act on whatever state the target has when they run.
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
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.Optional;

import net.mcreator.minecraftasylum.MinecraftAsylumMod;
import net.minecraft.core.particles.ParticleOptions;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

@AutoSpellConfig
public class IceShockSpell extends AbstractSpell {

    private final ResourceLocation spellId =
            ResourceLocation.fromNamespaceAndPath(
                    "minecraft_asylum",
                    "ice_shock"
            );

    /**
     * Caps the spell at level 6 with a 5-second cooldown, starting at uncommon rarity in the ice
     * school.
     */
    private final DefaultConfig defaultConfig =
            new DefaultConfig()
                    .setMinRarity(SpellRarity.UNCOMMON)
                    .setSchoolResource(SchoolRegistry.ICE_RESOURCE)
                    .setMaxLevel(6)
                    .setCooldownSeconds(5)
                    .build();




    /**
     * Mana and power grow linearly with level. castTime 0 fits the INSTANT cast type.
     */
    public IceShockSpell() {
        this.baseManaCost = 48;
        this.manaCostPerLevel = 16;
        this.baseSpellPower = 14;
        this.spellPowerPerLevel = 2;
        this.castTime = 0;
    }



    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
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
        return Optional.empty();
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }



    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {

        // Matches the formula used when the damage is applied, so the tooltip agrees with the real
        // hit. A spell power of 14 gives (14 - 10) * 1.5 = 6 damage.
        float damage = (getSpellPower(spellLevel, caster) - 10f) * 1.5f;

        return List.of(

                Component.translatable(
                        "ui.irons_spellbooks.damage",
                        Utils.stringTruncation(damage, 1)
                ),

                Component.translatable(
                        "ui.minecraft_asylum.freezing_level",
                        14
                )
        );
    }


    @Override
    public Vector3f getTargetingColor() {
        return new Vector3f(0.5f, 0.8f, 1f);
    }



    @Override
    public boolean checkPreCastConditions(
            Level level,
            int spellLevel,
            LivingEntity entity,
            MagicData playerMagicData
    ) {

        // Looks up to 32 blocks away. The filter rejects the caster itself and any entity that has
        // friendly fire disabled between it and the caster.
        return Utils.preCastTargetHelper(
                level,
                entity,
                playerMagicData,
                this,
                32,
                0.35f,
                true,
                target ->
                        target != entity &&
                                !DamageSources.isFriendlyFireBetween(entity, target)
        );
    }



    @Override
    public void onCast(
            Level level,
            int spellLevel,
            LivingEntity entity,
            CastSource castSource,
            MagicData playerMagicData
    ) {

        // Particles, sound and damage are all driven from the server level. Nothing here runs on
        // the client.
        if (!(level instanceof ServerLevel serverLevel))
            return;

        // Without stored target data, or without a living target, only the base cast handling runs
        // and no ice effect happens.
        if (!(playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetData)) {
            super.onCast(level, spellLevel, entity, castSource, playerMagicData);
            return;
        }

        if (!(targetData.getTarget(serverLevel) instanceof LivingEntity target)) {
            super.onCast(level, spellLevel, entity, castSource, playerMagicData);
            return;
        }


        // The sound is fetched by id. It only plays if the registry returns an entry.
        SoundEvent snd = BuiltInRegistries.SOUND_EVENT.get(
                ResourceLocation.fromNamespaceAndPath(
                        "minecraft_asylum",
                        "noelle_iceshock"
                )
        );

        // A null player means every nearby listener hears it, the caster included.
        if (snd != null)
            serverLevel.playSound(
                    null,
                    target.blockPosition(),
                    snd,
                    SoundSource.PLAYERS,
                    1.0f,
                    1.0f
            );



        // The cast to ParticleOptions requires the registered particle type to be a simple type
        // that serves as its own options. A null lookup passes the cast and is checked later.
        ParticleOptions bigFlake =
                (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.get(
                        ResourceLocation.fromNamespaceAndPath(
                                "minecraft_asylum",
                                "snowflake_big"
                        )
                );

        ParticleOptions smallFlake =
                (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.get(
                        ResourceLocation.fromNamespaceAndPath(
                                "minecraft_asylum",
                                "snowflake_small"
                        )
                );


        final double BIG_RADIUS = 0.6;

        // Three big snowflakes appear one tick apart, 120 degrees apart around the target
        for (int i = 0; i < 3; i++) {

            // Copies the loop variable into an effectively final local for the lambda. The copy
            // also serves as the delay in ticks.
            final int index = i;

            MinecraftAsylumMod.queueServerWork(index, () -> {

                if (!target.isAlive() || bigFlake == null)
                    return;

                // The centre is recomputed when the work runs, so the flakes follow a target that
                // has moved since the cast.
                Vec3 center =
                        target.position()
                                .add(0, target.getBbHeight() / 2f, 0);

                // At index 1 the angle is 120°, so the offset is cos 120° * 0.6 = -0.3 on x and
                // sin 120° * 0.6 ≈ 0.52 on z.
                double angleDeg = index * 120;
                double angleRad = Math.toRadians(angleDeg);

                double x = center.x + Math.cos(angleRad) * BIG_RADIUS;
                double y = center.y;
                double z = center.z + Math.sin(angleRad) * BIG_RADIUS;

                // One particle with zero spread and zero speed appears exactly at the computed
                // point.
                serverLevel.sendParticles(
                        bigFlake,
                        x, y, z,
                        1,
                        0, 0, 0,
                        0
                );
            });
        }


        // Afterwards each big snowflake bursts into small ones, then the damage and freezing are applied
        MinecraftAsylumMod.queueServerWork(3, () -> {

            // A target that dies before tick 3 takes no burst, damage or freezing.
            if (!target.isAlive())
                return;

            Vec3 center =
                    target.position()
                            .add(0, target.getBbHeight() / 2f, 0);

            if (smallFlake != null) {

                // Rebuilds the same three positions as the big flakes, so each burst starts where
                // a big flake was.
                for (int i = 0; i < 3; i++) {

                    double angleDeg = i * 120;
                    double angleRad = Math.toRadians(angleDeg);

                    double startX = center.x + Math.cos(angleRad) * BIG_RADIUS;
                    double startY = center.y;
                    double startZ = center.z + Math.sin(angleRad) * BIG_RADIUS;

                    for (int j = 0; j < 6; j++) {

                        // Each velocity rotates the vector (0.15, 0.10) by j * 60°. At j = 0 it is
                        // (0.15, 0.10), giving six rays, each with a sideways swirl.
                        double dirAngle = Math.toRadians(j * 60);

                        double vx = Math.cos(dirAngle) * 0.15
                                - Math.sin(dirAngle) * 0.10;

                        double vy = 0;

                        double vz = Math.sin(dirAngle) * 0.15
                                + Math.cos(dirAngle) * 0.10;

                        // A count of 0 makes the offsets act as the particle's velocity
                        serverLevel.sendParticles(
                                smallFlake,
                                startX, startY, startZ,
                                0,
                                vx, vy, vz,
                                1
                        );
                    }
                }
            }


            // Spell power is read when the queued work runs, three ticks after the cast.
            float power = getSpellPower(spellLevel, entity);
            float damage = (power - 10f) * 1.5f;

            // Pushing the frozen ticks 20 past the freeze threshold makes the target count as
            // fully frozen. The target then stays frozen until its frozen-tick counter drains back
            // below the threshold.
            target.setTicksFrozen(target.getTicksRequiredToFreeze() + 20);

            // Falls back to the spell's own damage source if the ice_magic damage type is not
            // registered. If it is registered, the caster becomes both the attacker and the direct
            // source.
            DamageSource dmgSource = getDamageSource(entity);

            var iceMagic =
                    serverLevel.registryAccess()
                            .registryOrThrow(Registries.DAMAGE_TYPE)
                            .getHolder(
                                    ResourceKey.create(
                                            Registries.DAMAGE_TYPE,
                                            ResourceLocation.fromNamespaceAndPath(
                                                    "irons_spellbooks",
                                                    "ice_magic"
                                            )
                                    )
                            );

            if (iceMagic.isPresent())
                dmgSource =
                        new DamageSource(
                                iceMagic.get(),
                                entity
                        );

            DamageSources.applyDamage(
                    target,
                    damage,
                    dmgSource
            );

            // The freezing effect is looked up by id, so the spell still works if the effect is
            // absent.
            var freezingEffect =
                    BuiltInRegistries.MOB_EFFECT.getHolder(
                            ResourceKey.create(
                                    Registries.MOB_EFFECT,
                                    ResourceLocation.fromNamespaceAndPath(
                                            "minecraft_asylum",
                                            "freezing"
                                    )
                            )
                    );

            // 60 ticks at amplifier 13. The effect is not ambient and shows no particles, but its
            // icon is visible.
            if (freezingEffect.isPresent())
                target.addEffect(
                        new MobEffectInstance(
                                freezingEffect.get(),

                                60,
                                13,
                                false,
                                false,
                                true
                        )
                );
        });

        // The base cast handling runs right away, before the queued damage, which lands up to
        // three ticks later.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
