/*
 * A boss monster run as a tick-driven state machine. Each server tick, customServerAiStep counts
 * down cooldowns, keeps a 3x3 square of chunks force-loaded around the entity, picks a target once
 * a second, and then runs updateBossLogic, which advances the current numbered state and hands
 * over to the next. The state and texture are synced entity data, so the client-side GeckoLib
 * predicates choose animations from the same state the server drives. Incoming damage is filtered
 * and capped in hurt. Death is stretched over 260 ticks in tickDeath, which then explodes, drops
 * the loot and XP held back earlier, and unforces the chunks.
 */
package net.mcreator.minecraftasylum.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GeoEntity so GeckoLib animates its model through the controllers registered below; it
 * extends Monster but registers no goals.
 */
public class RameeperEntity extends Monster implements GeoEntity {
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.defineId(RameeperEntity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(RameeperEntity.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(RameeperEntity.class, EntityDataSerializers.STRING);
    /**
     * Id of the current state. Writing it through setActionState also restarts actionTick, which
     * every state uses as its own clock.
     */
    public static final EntityDataAccessor<Integer> ACTION_STATE = SynchedEntityData.defineId(RameeperEntity.class, EntityDataSerializers.INT);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public String animationprocedure = "empty";

    // --- AI VARIABLES ---
    private int actionTick = 0;
    /**
     * Multiplier on the charge's base speed of 0.5 blocks per tick. Charge prep sets it to 1.5,
     * the run adds 0.05 per tick up to 3.0, and a turnaround restarts it at 2.0.
     */
    private float chargeSpeed = 1.0F;
    /**
     * Landing point stored on the first tick of the jump windup. It is not cleared afterwards, so
     * a jump started with no target keeps whatever value is already here, or null.
     */
    private Vec3 jumpTarget;
    private int hurtAnimCooldown = 0;
    /**
     * Client-side memory of the last state seen by movementPredicate. It starts at -1, below every
     * state id, so the first call counts as a change.
     */
    private int lastState = -1;
    /**
     * Set once the spawn sequence has finished and saved with the entity, so a reloaded boss skips
     * that sequence (see customServerAiStep).
     */
    private boolean hasSpawned = false;

    // Cooldowns
    private int jumpCooldown = 0;
    /**
     * Both cooldowns are in server ticks and drop by one each AI step: 160 is 8 seconds and 240 is
     * 12 seconds at 20 ticks per second.
     */
    private int chargeCooldown = 0;

    // Anti-Camp Variables
    private int antiCampTicks = 0;

    // Targeting & Chunk Loading
    private LivingEntity globalTarget = null;
    /**
     * Chunk whose 3x3 neighbourhood is currently forced. It is null until the first AI step and
     * again after a reload, since it is not saved.
     */
    private ChunkPos lastLoadedChunk = null;

    // Saved source for loot drops after the tick delay
    private DamageSource savedDeathSource = null;

    // --- STATES ---
    private static final int STATE_SPAWNING = 1;
    /**
     * State ids travel to the client through ACTION_STATE. Only IDLE, STOMP and CHARGE_TURN are
     * exempt from the rotation freeze at the top of updateBossLogic.
     */
    private static final int STATE_IDLE = 2;
    private static final int STATE_STOMP = 3;
    private static final int STATE_EARTHQUAKE = 4;
    private static final int STATE_JUMP_SLAM_UP = 5;
    private static final int STATE_JUMP_SLAM_DOWN = 6;
    private static final int STATE_CHARGE_PREP = 7;
    private static final int STATE_CHARGE_RUN = 8;
    private static final int STATE_CHARGE_TURN = 9;
    private static final int STATE_STUNNED_BOUNCE = 10;
    private static final int STATE_STUNNED_DOWN = 11;
    private static final int STATE_STUNNED_WAKEUP = 12;
    private static final int STATE_JUMP_SLAM_LAND = 13;

    public RameeperEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.xpReward = 200;
        // Together with removeWhenFarAway returning false, this keeps the boss from despawning
        // when no player is near.
        this.setPersistenceRequired();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SHOOT, false);
        builder.define(ANIMATION, "undefined");
        builder.define(TEXTURE, "creeperrrr2rrrr");
        // Each new or reloaded entity starts in the spawn state, because ACTION_STATE is not
        // written to the save data.
        builder.define(ACTION_STATE, STATE_SPAWNING);
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    public void setTexture(String texture) {
        this.entityData.set(TEXTURE, texture);
    }

    public String getTexture() {
        return this.entityData.get(TEXTURE);
    }

    public String getSyncedAnimation() {
        return this.entityData.get(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.entityData.set(ANIMATION, animation);
    }

    public int getActionState() {
        return this.entityData.get(ACTION_STATE);
    }

    public void setActionState(int state) {
        this.entityData.set(ACTION_STATE, state);
        // actionTick is reset here and incremented at the end of updateBossLogic. A state entered
        // inside the switch therefore sees actionTick 1 on its first run, while an entry made from
        // customServerAiStep sees 0 first.
        this.actionTick = 0;
    }

    public static void init(RegisterSpawnPlacementsEvent event) {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Monster.createMonsterAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.26);
        // 650 health is the base for the idle thresholds: charges unlock at or below 422.5, jump
        // slams at or below 227.5, and the half-life overlay starts at 325.
        builder = builder.add(Attributes.MAX_HEALTH, 650);
        builder = builder.add(Attributes.ARMOR_TOUGHNESS, 15);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 30);
        builder = builder.add(Attributes.FOLLOW_RANGE, 256);
        builder = builder.add(Attributes.STEP_HEIGHT, 1.5);
        builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 3.0);
        return builder;
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    public boolean isPushable() {
        // Other entities cannot push the boss; doPush below shoves them away instead.
        return false;
    }

    @Override
    protected void doPush(Entity entityIn) {
        // Only other living entities are shoved, so two Rameepers never push each other.
        if (entityIn instanceof LivingEntity && !(entityIn instanceof RameeperEntity)) {
            double dx = entityIn.getX() - this.getX();
            double dz = entityIn.getZ() - this.getZ();
            // Horizontal distance is floored at 0.1 so an entity on the same spot does not cause a
            // division by zero. The push is one unit along the unit direction plus 0.2 upward; for
            // example, an entity 3 blocks east gets (1, 0.2, 0).
            double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.1);
            entityIn.push((dx / dist) * 1.0, 0.2, (dz / dist) * 1.0);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Out-of-world and kill damage bypass every filter below, so these still remove the boss
        // even during its spawn sequence.
        if (source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL)) {
            return super.hurt(source, amount);
        }
        if (this.getActionState() == STATE_SPAWNING) return false;
        // Fire, fall and drowning damage, and anything whose direct source is an arrow, are
        // ignored entirely.
        if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.FALL) || source.is(DamageTypes.DROWN)) return false;
        if (source.getDirectEntity() instanceof AbstractArrow) return false;
        // Damage is cut to 30% and capped at 7. A 20-point hit becomes 6; a 30-point hit would be
        // 9 and is clamped to 7.
        amount = amount * 0.3F;
        if (amount > 7.0F) amount = 7.0F;
        boolean isHurt = super.hurt(source, amount);
        if (isHurt) {
            if (!this.level().isClientSide() && this.hurtAnimCooldown <= 0) {
                this.hurtAnimCooldown = 15;
            }
            // Clearing the post-hit invulnerability window lets a hit on the next tick count in
            // full, instead of being swallowed or reduced to the difference from the last hit.
            this.invulnerableTime = 0;
        }
        return isHurt;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource ds) {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:rameeper_hurt"));
    }

    @Override
    protected SoundEvent getDeathSound() {
        return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:rameeper_death"));
    }

    // --- DEATH LOGIC ---

    @Override
    public void die(DamageSource cause) {
        // The cause is kept because dropAllDeathLoot is suppressed at this point; tickDeath passes
        // it to the real loot drop 260 ticks later.
        this.savedDeathSource = cause;
        super.die(cause);
    }

    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource damageSource) {
        // Suppressed here. Items and XP will be spawned at the 260 tick mark via super calls.
    }

    @Override
    protected void dropExperience(Entity attacker) {
        // Suppressed here. XP spawned at the 260 tick mark.
    }

    @Override
    protected void tickDeath() {
        // Replacing the vanilla death tick also replaces its short removal timer, so the body
        // stays until deathTime reaches explosionDelay below.
        this.deathTime++;
        this.setSpeed(0.0F);
        this.setZza(0.0F);
        // Horizontal motion is zeroed each tick, while gravity still acts on the vertical part.
        this.setDeltaMovement(0, this.getDeltaMovement().y, 0);

        // Freeze rotation.
        this.setYRot(this.yRotO);

        // We use vanilla's internal delay tracker. We will trigger the explosion and
        // loot drop logic at the 260 tick mark.
        int explosionDelay = 260;

        // Visual Shaking
        if (this.deathTime >= 60) {
            if (this.level().isClientSide) {
                // The jitter runs only on the client. The server position is unchanged, so the
                // shake is purely visual.
                this.yBodyRot = this.yBodyRot + (this.random.nextFloat() - 0.5F) * 20.0F;
                this.setPos(
                        this.getX() + (this.random.nextFloat() - 0.5F) * 0.1,
                        this.getY(),
                        this.getZ() + (this.random.nextFloat() - 0.5F) * 0.1
                );

                // SMOKE: random particles during death animation
                if (this.random.nextInt(3) == 0) {
                    this.level().addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                            this.getRandomX(1.5), this.getRandomY(), this.getRandomZ(1.5), 0.0, 0.1, 0.0);
                }
            } else {
                // Play creeper primed sound (tick) every 20 ticks, and every 5 ticks after tick 200,
                // with the pitch rising over time.
                if (this.deathTime % 20 == 0 || (this.deathTime > 200 && this.deathTime % 5 == 0)) {
                    // Pitch rises linearly with deathTime: 0.5 + 60/260 ≈ 0.73 at tick 60, about
                    // 1.27 at tick 200, and 1.5 at the explosion.
                    this.level().playSound(null, this.blockPosition(), SoundEvents.CREEPER_PRIMED, SoundSource.HOSTILE, 1.5F, 0.5F + (this.deathTime / 260.0F));
                }
            }
        }

        // From tick 260 the server explodes and drops loot; both sides then remove their copy of
        // the entity at the same count.
        if (this.deathTime >= explosionDelay) {
            if (!this.level().isClientSide) {
                // 1. BLOCK DESTRUCTION - the explosion damages and breaks blocks
                this.level().explode(this, this.getX(), this.getY() + 1.0, this.getZ(), 10.0F, Level.ExplosionInteraction.MOB);

                // 2. LOOT AND XP DROP
                this.lastHurtByPlayerTime = 100;
                // lastHurtByPlayerTime was just set, so the vanilla loot and XP code treat the
                // kill as player-caused and include player-only drops and experience. A generic
                // source is used when no cause was saved.
                if (this.level() instanceof ServerLevel serverLevel) {
                    // Call vanilla's loot drop, bypassing our override that prevents early drops
                    super.dropAllDeathLoot(serverLevel, this.savedDeathSource != null ? this.savedDeathSource : damageSources().generic());
                }
                // Call vanilla's XP drop, bypassing our override
                super.dropExperience(this.getLastHurtByMob());

                // 3. RELEASE CHUNKS
                if (this.level() instanceof ServerLevel serverLevel && this.lastLoadedChunk != null) {
                    // Unforces the same 3x3 square that manageChunkLoadingAndTargeting last forced
                    // around lastLoadedChunk.
                    for (int cx = -1; cx <= 1; cx++) {
                        for (int cz = -1; cz <= 1; cz++) {
                            serverLevel.setChunkForced(this.lastLoadedChunk.x + cx, this.lastLoadedChunk.z + cz, false);
                        }
                    }
                }
            }
            this.remove(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void onRemovedFromLevel() {
        // Any removal, including unloading, a change of dimension or discarding, also unforces the
        // 3x3 area, so forced chunks do not outlive the entity. After death this runs a second
        // time for the same chunks.
        super.onRemovedFromLevel();
        if (!this.level().isClientSide() && this.level() instanceof ServerLevel serverLevel) {
            if (this.lastLoadedChunk != null) {
                for (int cx = -1; cx <= 1; cx++) {
                    for (int cz = -1; cz <= 1; cz++) {
                        serverLevel.setChunkForced(this.lastLoadedChunk.x + cx, this.lastLoadedChunk.z + cz, false);
                    }
                }
            }
        }
    }

    /**
     * No goals are registered, so all walking, turning and attacking comes from updateBossLogic,
     * through the move control and direct velocity changes.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    public void customServerAiStep() {
        super.customServerAiStep();

        if (this.hurtAnimCooldown > 0) this.hurtAnimCooldown--;
        if (this.jumpCooldown > 0) this.jumpCooldown--;
        if (this.chargeCooldown > 0) this.chargeCooldown--;

        // Because the state is not saved, a reloaded boss comes back in the spawn state;
        // hasSpawned sends it straight to idle before updateBossLogic runs.
        if (hasSpawned && this.getActionState() == STATE_SPAWNING) {
            this.setActionState(STATE_IDLE);
        }

        // Dying bodies neither retarget nor run attack states, and their forced chunks stay until
        // tickDeath or onRemovedFromLevel() releases them.
        if (!this.isDeadOrDying()) {
            // Chunks and target are refreshed before the state logic, so the states read the
            // target chosen on this tick.
            manageChunkLoadingAndTargeting();
            updateBossLogic();
        }
    }

    private void manageChunkLoadingAndTargeting() {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        ChunkPos currentChunk = new ChunkPos(this.blockPosition());
        // A square is forced on the first AI step and re-centred only when the boss enters a
        // different chunk.
        if (this.lastLoadedChunk == null || !this.lastLoadedChunk.equals(currentChunk)) {
            // The old square is released before the new one is forced, so chunks shared by both
            // end up forced. The reverse order would leave the overlap unforced.
            if (this.lastLoadedChunk != null) {
                for (int cx = -1; cx <= 1; cx++) {
                    for (int cz = -1; cz <= 1; cz++) {
                        serverLevel.setChunkForced(this.lastLoadedChunk.x + cx, this.lastLoadedChunk.z + cz, false);
                    }
                }
            }
            for (int cx = -1; cx <= 1; cx++) {
                for (int cz = -1; cz <= 1; cz++) {
                    serverLevel.setChunkForced(currentChunk.x + cx, currentChunk.z + cz, true);
                }
            }
            this.lastLoadedChunk = currentChunk;
        }

        // Target choice runs once a second. The last attacker wins if it is alive, in this
        // dimension, not another Rameeper, and not a creative or spectator player; otherwise the
        // nearest survival player in the whole dimension is chosen, with no range limit.
        if (this.tickCount % 20 == 0) {
            LivingEntity newTarget = null;
            LivingEntity attacker = this.getLastHurtByMob();

            // The attacker must be in the same level object, so one that changed dimension is
            // dropped in favour of the nearest player.
            if (attacker != null && attacker.isAlive() && attacker.level() == this.level() && !(attacker instanceof RameeperEntity)) {
                if (attacker instanceof Player p && (p.isCreative() || p.isSpectator())) {
                    // Clearing a creative or spectator attacker stops it being reconsidered every
                    // second until something else hurts the boss.
                    this.setLastHurtByMob(null);
                } else {
                    newTarget = attacker;
                }
            }

            if (newTarget == null) {
                // Squared distances are compared directly; serverLevel.players() covers only
                // players in this dimension.
                double minDistance = Double.MAX_VALUE;
                for (Player player : serverLevel.players()) {
                    if (player.isAlive() && !player.isCreative() && !player.isSpectator()) {
                        double dist = player.distanceToSqr(this);
                        if (dist < minDistance) {
                            minDistance = dist;
                            newTarget = player;
                        }
                    }
                }
            }
            // The state logic and block breaking read globalTarget first. The vanilla target is
            // set as well, and a null result clears both when no player qualifies.
            this.globalTarget = newTarget;
            this.setTarget(newTarget);
        }
    }

    private void updateBossLogic() {
        // globalTarget changes only on the once-a-second refresh; getTarget is consulted only
        // while it is null.
        LivingEntity target = this.globalTarget != null ? this.globalTarget : this.getTarget();
        int state = this.getActionState();

        // Outside idle, stomp and charge turn, rotation is pinned to the previous tick's values
        // and walking input is zeroed each tick. States that steer, like the charge run, set their
        // own rotation after this.
        if (state != STATE_IDLE && state != STATE_CHARGE_TURN && state != STATE_STOMP) {
            this.yBodyRot = this.yBodyRotO;
            this.yHeadRot = this.yHeadRotO;
            this.setYRot(this.yRotO);
            this.setSpeed(0.0F);
            this.setZza(0.0F);
        }

        switch (state) {
            case STATE_SPAWNING:
                // The spawn sequence lasts 100 ticks with a sound at tick 40, and hurt ignores all
                // ordinary damage while it runs.
                if (this.actionTick == 40 && !this.level().isClientSide()) {
                    this.level().playSound(null, this.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:rameeper_electric_noise")), SoundSource.HOSTILE, 3.0F, 1.0F);
                }
                if (this.actionTick >= 100) {
                    this.setActionState(STATE_IDLE);
                    this.hasSpawned = true;
                }
                break;

            case STATE_IDLE:
                if (target != null) {
                    double distSq = this.distanceToSqr(target);
                    float hpPct = this.getHealth() / this.getMaxHealth();

                    // Distances stay squared (48.0 * 48.0 means 48 blocks). A target that far away
                    // starts a charge whenever the charge cooldown is clear, without the health or
                    // timing conditions below.
                    if (distSq >= 48.0 * 48.0 && this.chargeCooldown <= 0) {
                        this.setActionState(STATE_CHARGE_PREP);
                        break;
                    }

                    lookAtTargetSlowly(target, 22.5F);
                    // The move control walks toward the target's position every idle tick at speed
                    // modifier 1.0.
                    this.getMoveControl().setWantedPosition(target.getX(), target.getY(), target.getZ(), 1.0);

                    // When walking into a wall, the boss breaks blocks ahead and hops upward at
                    // 0.4 to climb.
                    if (this.horizontalCollision) {
                        breakBlocksInFront(0.5, false);
                        Vec3 currentMove = this.getDeltaMovement();
                        this.setDeltaMovement(currentMove.x, 0.4, currentMove.z);
                    }

                    // --- ANTI-CAMP LOGIC ---
                    double yDiff = target.getY() - this.getY();
                    // The counter rises by one per tick while the target is 3 or more blocks above
                    // or below, and drains by one per tick otherwise. A target that stays off
                    // level for just over 60 net ticks (3 seconds) triggers a jump slam.
                    if (Math.abs(yDiff) >= 3.0) {
                        this.antiCampTicks++;
                    } else {
                        this.antiCampTicks = Math.max(0, this.antiCampTicks - 1);
                    }

                    // The first 40 ticks of every idle spell only walk and turn; after that, each
                    // tick may pick an attack.
                    if (this.actionTick > 40) {
                        boolean canCharge = hpPct <= 0.65F && this.chargeCooldown <= 0;
                        boolean canJump = hpPct <= 0.35F && this.jumpCooldown <= 0;

                        // Immediate Jump Slam for Camping (ignoring health and the random roll)
                        if (this.antiCampTicks > 60 && this.jumpCooldown <= 0) {
                            // The camping jump still requires the jump cooldown and restarts it at
                            // 160, and it resets the counter.
                            this.setActionState(STATE_JUMP_SLAM_UP);
                            this.jumpCooldown = 160;
                            this.antiCampTicks = 0;
                            break;
                        }

                        // A 1-in-30 roll per tick gates the random attacks. If both charge and
                        // jump are ready, a coin flip chooses. Otherwise a target within 16 blocks
                        // gets a stomp on a 1-in-2 roll, else an earthquake on a 1-in-5 roll. So a
                        // near target sees an earthquake on one gated roll in 10, and a farther
                        // one on one in 5.
                        if (this.random.nextInt(30) == 0) {
                            boolean chose = false;
                            if (canCharge && canJump) {
                                if (this.random.nextBoolean()) {
                                    this.setActionState(STATE_CHARGE_PREP);
                                    this.chargeCooldown = 240;
                                } else {
                                    this.setActionState(STATE_JUMP_SLAM_UP);
                                    this.jumpCooldown = 160;
                                }
                                chose = true;
                            } else if (canCharge) {
                                this.setActionState(STATE_CHARGE_PREP);
                                this.chargeCooldown = 240;
                                chose = true;
                            } else if (canJump) {
                                this.setActionState(STATE_JUMP_SLAM_UP);
                                this.jumpCooldown = 160;
                                chose = true;
                            }

                            if (!chose) {
                                if (distSq <= 16.0 * 16.0 && this.random.nextInt(2) == 0) {
                                    this.setActionState(STATE_STOMP);
                                } else if (this.random.nextInt(5) == 0) {
                                    this.setActionState(STATE_EARTHQUAKE);
                                }
                            }
                        }
                    }
                }
                break;

            case STATE_STOMP:
                // During ticks 1 to 10 the boss lunges 0.4 blocks per tick along its facing,
                // turning up to 22.5 degrees per tick, clearing blocks and hitting anything within
                // 1.5 blocks for 15 with knockback. Afterwards it stands still.
                if (this.actionTick <= 10) {
                    if (target != null) lookAtTargetSlowly(target, 22.5F);
                    Vec3 forward = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(0.4);
                    this.setDeltaMovement(forward.x, this.getDeltaMovement().y, forward.z);
                    breakBlocksInFront(1.5, false);
                    dealDamageInBox(1.5, 15.0F, true);
                } else {
                    this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
                }

                // At tick 21 a 4x4 area, 1.5 blocks high and centred 3 blocks ahead, is cleared
                // before the strike.
                if (this.actionTick == 21) {
                    Vec3 forward = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(3.0);
                    AABB destroyBox = new AABB(this.getX() + forward.x - 2.0, this.getY(), this.getZ() + forward.z - 2.0,
                            this.getX() + forward.x + 2.0, this.getY() + 1.5, this.getZ() + forward.z + 2.0);
                    breakBlocksInAABB(destroyBox, false);
                }

                // At tick 34 every living entity in a 2x2x2 box centred 3.5 blocks ahead takes 35
                // damage; the state returns to idle at tick 50.
                if (this.actionTick == 34) {
                    Vec3 forward = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(3.5);
                    double cx = this.getX() + forward.x;
                    double cy = this.getY() + 1.0;
                    double cz = this.getZ() + forward.z;
                    AABB attackBox = new AABB(cx - 1.0, this.getY(), cz - 1.0, cx + 1.0, this.getY() + 2.0, cz + 1.0);
                    List<LivingEntity> hit = this.level().getEntitiesOfClass(LivingEntity.class, attackBox, candidate -> candidate != this && candidate.isAlive());
                    for (LivingEntity e : hit) e.hurt(this.damageSources().mobAttack(this), 35.0F);
                    if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.EXPLOSION, cx, cy, cz, 4, 0.5, 0.5, 0.5, 0.1);
                        this.level().playSound(null, BlockPos.containing(cx, cy, cz), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.5F, 1.0F);
                    }
                }
                if (this.actionTick >= 50) this.setActionState(STATE_IDLE);
                break;

            case STATE_EARTHQUAKE:
                this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
                // Tick 16 marks every grounded, living player within 200 blocks with particles and
                // a sound, four ticks before the quake lands.
                if (this.actionTick == 16) {
                    AABB warnBox = this.getBoundingBox().inflate(200.0);
                    List<Player> players = this.level().getEntitiesOfClass(Player.class, warnBox, candidate -> candidate.isAlive() && candidate.onGround());
                    if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
                        for (Player p : players) {
                            sl.sendParticles(ParticleTypes.HAPPY_VILLAGER, p.getX(), p.getY() + 1.0, p.getZ(), 15, 0.5, 0.5, 0.5, 0.0);
                            sl.playSound(null, p.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.HOSTILE, 2.0F, 1.0F);
                        }
                    }
                }
                // At tick 20, anything within 2.5 blocks horizontally and in the half-block band
                // at foot level takes 9999 generic damage. Then every grounded living entity
                // within 200 blocks takes 20, so being airborne at that moment avoids the shock.
                if (this.actionTick == 20) {
                    AABB killBox = this.getBoundingBox().inflate(2.5, 0.0, 2.5).setMinY(this.getY()).setMaxY(this.getY() + 0.5);
                    List<LivingEntity> killed = this.level().getEntitiesOfClass(LivingEntity.class, killBox, candidate -> candidate != this && candidate.isAlive());
                    for (LivingEntity e : killed) e.hurt(this.damageSources().generic(), 9999.0F);
                    AABB shockBox = this.getBoundingBox().inflate(200.0);
                    List<LivingEntity> shocked = this.level().getEntitiesOfClass(LivingEntity.class, shockBox, candidate -> candidate != this && candidate.isAlive() && candidate.onGround());
                    for (LivingEntity e : shocked) e.hurt(this.damageSources().mobAttack(this), 20.0F);
                    if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY() + 0.5, this.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                        this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 3.0F, 0.7F);
                    }
                }
                if (this.actionTick >= 40) this.setActionState(STATE_IDLE);
                break;

            case STATE_JUMP_SLAM_UP:
                // On the first windup tick the boss snaps to face the target and stores its
                // position; the 18-tick windup then holds it in place.
                if (this.actionTick == 1 && target != null) {
                    this.lookAt(target, 360.0F, 360.0F);
                    this.jumpTarget = target.position();
                }
                this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
                if (this.actionTick >= 18) this.setActionState(STATE_JUMP_SLAM_DOWN);
                break;

            case STATE_JUMP_SLAM_DOWN:
                if (this.jumpTarget != null) {
                    double dx = this.jumpTarget.x - this.getX();
                    double dz = this.jumpTarget.z - this.getZ();
                    // Horizontal speed is remaining distance over remaining ticks, so the boss
                    // reaches the stored point by tick 20; for example, 30 blocks away at tick 1
                    // gives 30/19 ≈ 1.58 per tick. Vertical speed is scripted as 1.2 - 0.12 ×
                    // tick, rising until tick 10 and falling after.
                    double remainTicks = Math.max(1.0, 20.0 - this.actionTick);
                    this.setDeltaMovement(dx / remainTicks, 1.2 - (this.actionTick * 0.12), dz / remainTicks);
                    breakBlocksInFront(1.0, false);
                }
                // Ground contact ends the flight early only after tick 10, so touching the ground
                // near take-off does not count.
                if (this.actionTick >= 20 || (this.actionTick > 10 && this.onGround())) {
                    this.setActionState(STATE_JUMP_SLAM_LAND);
                }
                break;

            case STATE_JUMP_SLAM_LAND:
                // The impact happens once, on the first landing tick. Blocks are smashed in the
                // body box widened by 1.5 and reaching 3.5 blocks below the feet. Entities within
                // 2.5 blocks, from one block below to half a block above the feet, take 9999, and
                // grounded entities within 200 blocks take 20.
                if (this.actionTick == 1) {
                    this.setDeltaMovement(0.0, -1.0, 0.0);
                    AABB smashBox = this.getBoundingBox().inflate(1.5).expandTowards(0.0, -2.0, 0.0);
                    breakBlocksInAABB(smashBox, false);
                    AABB killBox = this.getBoundingBox().inflate(2.5, 0.0, 2.5).setMinY(this.getY() - 1.0).setMaxY(this.getY() + 0.5);
                    for (LivingEntity e : this.level().getEntitiesOfClass(LivingEntity.class, killBox, candidate -> candidate != this && candidate.isAlive())) e.hurt(this.damageSources().generic(), 9999.0F);
                    AABB shockBox = this.getBoundingBox().inflate(200.0);
                    for (LivingEntity e : this.level().getEntitiesOfClass(LivingEntity.class, shockBox, candidate -> candidate != this && candidate.isAlive() && candidate.onGround())) e.hurt(this.damageSources().mobAttack(this), 20.0F);
                    if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.EXPLOSION_EMITTER, getX(), getY(), getZ(), 2, 1.0, 0.5, 1.0, 0.0);
                        this.level().playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 4.0F, 0.6F);
                    }
                } else this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
                if (this.actionTick >= 20) this.setActionState(STATE_IDLE);
                break;

            case STATE_CHARGE_PREP:
                this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
                // Charge speed is set to 1.5 (0.75 blocks per tick) before the 40-tick windup into
                // the run.
                this.chargeSpeed = 1.5F;
                if (this.actionTick >= 40) this.setActionState(STATE_CHARGE_RUN);
                break;

            case STATE_CHARGE_RUN:
                if (target != null) {
                    double distSqToTarget = target.distanceToSqr(this);
                    // Beyond 48 blocks the run is a far charge. It snaps straight at the target,
                    // never slows, never turns around and is not stopped by crushing, so it lasts
                    // until the target comes within 48 blocks or is lost.
                    boolean isFarCharge = distSqToTarget > 48.0 * 48.0;
                    Vec3 dir = target.position().subtract(this.position()).normalize();
                    // atan2 gives the angle from +X; subtracting 90 converts it to the game's yaw,
                    // where 0 faces +Z. For example, a target straight along +Z gives 90 - 90 = 0.
                    float targetYaw = (float) (Math.atan2(dir.z, dir.x) * (180 / Math.PI)) - 90.0F;
                    float yawDiff = Mth.wrapDegrees(targetYaw - this.getYRot());

                    // In a near charge, a target more than 90 degrees off the current heading
                    // triggers the slow turnaround instead of steering.
                    if (!isFarCharge && Math.abs(yawDiff) > 90.0F) {
                        this.setActionState(STATE_CHARGE_TURN);
                        break;
                    }

                    // Speed grows by 0.05 per tick to a cap of 3.0, reached from 1.5 after 30
                    // ticks. A near charge that steers more than 10 degrees off turns only 1.5
                    // degrees per tick and loses 0.1, a net loss of 0.05 per tick.
                    this.chargeSpeed = Math.min(3.0F, this.chargeSpeed + 0.05F);

                    if (Math.abs(yawDiff) > 10.0F) {
                        if (isFarCharge) {
                            this.setYRot(this.getYRot() + yawDiff);
                        } else {
                            this.setYRot(this.getYRot() + (Math.signum(yawDiff) * 1.5F));
                            this.chargeSpeed -= 0.1F;
                        }
                    }

                    // Body and head are set to the heading, so the model faces the direction the
                    // charge moves.
                    this.yBodyRot = this.getYRot();
                    this.yHeadRot = this.getYRot();

                    Vec3 rushMove = Vec3.directionFromRotation(0.0F, this.getYRot()).normalize();
                    double realSpeed = 0.5 * this.chargeSpeed;
                    // The hit area is the body box swept one tick of movement ahead and widened by
                    // one block.
                    AABB hitBox = this.getBoundingBox().expandTowards(rushMove.x * realSpeed, 0.0, rushMove.z * realSpeed).inflate(1.0);
                    List<LivingEntity> hit = this.level().getEntitiesOfClass(LivingEntity.class, hitBox, candidate -> candidate != this && candidate.isAlive());
                    boolean hasCrushed = false;

                    for (LivingEntity e : hit) {
                        AABB playerWallCheck = e.getBoundingBox().expandTowards(rushMove.x * 1.5, 0.0, rushMove.z * 1.5);
                        // An entity counts as pinned if moving it 1.5 blocks further along the
                        // charge would hit blocks, or if it is already against a wall.
                        boolean isAgainstWall = this.level().getBlockCollisions(e, playerWallCheck).iterator().hasNext();

                        // Free entities take 20 and are flung along the charge. Pinned ones take
                        // 140 generic damage and are launched straight up, and in a near charge
                        // the boss stops dead and is stunned.
                        if (!isAgainstWall && !e.horizontalCollision) {
                            e.hurt(this.damageSources().mobAttack(this), 20.0F);
                            e.setDeltaMovement(rushMove.x * 2.5, 0.4, rushMove.z * 2.5);
                        } else {
                            e.hurt(this.damageSources().generic(), 140.0F);
                            e.setDeltaMovement(0.0, 1.5, 0.0);
                            if (!isFarCharge) this.chargeSpeed = 0.0F;
                            hasCrushed = true;
                            if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
                                sl.sendParticles(ParticleTypes.EXPLOSION, e.getX(), e.getY() + 1.0, e.getZ(), 5, 0.5, 0.5, 0.5, 0.1);
                                this.level().playSound(null, e.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 2.0F, 1.0F);
                            }
                        }
                    }

                    if (hasCrushed && !isFarCharge) {
                        this.setActionState(STATE_STUNNED_BOUNCE);
                        break;
                    }

                    // Movement is applied after the hit checks, along the heading at this tick's
                    // speed, with vertical motion left to gravity and the hop below.
                    this.setDeltaMovement(rushMove.x * realSpeed, this.getDeltaMovement().y, rushMove.z * realSpeed);
                    float brokenHardness = breakBlocksInFront(1.5, true);
                    // Each unit of destroyed block hardness slows a near charge by 0.00064;
                    // clearing a total hardness of 50 costs 0.032 speed.
                    if (!isFarCharge) this.chargeSpeed -= (brokenHardness * 0.00064F);

                    // Hitting a wall while on the ground adds a 0.4 upward hop on top of the
                    // scripted movement.
                    if (this.horizontalCollision && this.onGround()) {
                        this.setDeltaMovement(this.getDeltaMovement().add(0.0, 0.4, 0.0));
                    }

                    // A near charge ends once speed falls to 1.0 or less. It goes into the stun if
                    // it hit a wall or broke blocks this tick, and otherwise into a turnaround.
                    if (!isFarCharge && this.chargeSpeed <= 1.0F) {
                        if (this.horizontalCollision || brokenHardness > 0.0F) {
                            this.setActionState(STATE_STUNNED_BOUNCE);
                        } else {
                            this.setActionState(STATE_CHARGE_TURN);
                        }
                    }
                } else this.setActionState(STATE_IDLE);
                break;

            case STATE_CHARGE_TURN:
                // In ticks 1 to 15 the boss turns up to 10 degrees per tick toward the target and
                // backs off 0.1 blocks per tick with vertical speed zeroed. Ticks 16 to 19 hold
                // still, and tick 20 restarts the run at speed 2.0.
                if (this.actionTick <= 15) {
                    if (target != null) lookAtTargetSlowly(target, 10.0F);
                    this.setDeltaMovement(Vec3.directionFromRotation(0.0F, this.getYRot()).scale(-0.1));
                    breakBlocksInFront(1.0, false);
                } else if (this.actionTick == 20) {
                    this.chargeSpeed = 2.0F;
                    this.setActionState(STATE_CHARGE_RUN);
                }
                break;

            case STATE_STUNNED_BOUNCE:
                // For 15 ticks the boss is pushed back 0.5 blocks per tick against its facing. It
                // then lies stunned for 200 ticks (10 seconds) and takes 100 ticks to get up,
                // reusing the spawn sound at tick 40.
                this.setDeltaMovement(Vec3.directionFromRotation(0.0F, this.getYRot()).scale(-0.5));
                if (this.actionTick >= 15) this.setActionState(STATE_STUNNED_DOWN);
                break;

            case STATE_STUNNED_DOWN:
                this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
                if (this.actionTick >= 200) this.setActionState(STATE_STUNNED_WAKEUP);
                break;

            case STATE_STUNNED_WAKEUP:
                if (this.actionTick == 40 && !this.level().isClientSide()) {
                    this.level().playSound(null, this.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:rameeper_electric_noise")), SoundSource.HOSTILE, 3.0F, 1.0F);
                }
                if (this.actionTick >= 100) this.setActionState(STATE_IDLE);
                break;
        }
        this.actionTick++;
    }

    private void lookAtTargetSlowly(LivingEntity target, float maxAngle) {
        // Converts the direction to yaw as the charge run does, wraps the difference into
        // -180..180 and clamps it. A target 90 degrees away with a 22.5 limit takes four calls to
        // face.
        Vec3 dir = target.position().subtract(this.position()).normalize();
        float targetYaw = (float) (Math.atan2(dir.z, dir.x) * (180 / Math.PI)) - 90.0F;
        float yawDiff = Mth.wrapDegrees(targetYaw - this.getYRot());

        yawDiff = Mth.clamp(yawDiff, -maxAngle, maxAngle);

        this.setYRot(this.getYRot() + yawDiff);
        // Body and head follow the new yaw at once, so the model does not lag behind the turn.
        this.yBodyRot = this.getYRot();
        this.yHeadRot = this.getYRot();
    }

    private float breakBlocksInFront(double inflate, boolean calculateHardness) {
        // The dig band follows the target's height. By default it runs from half a block above the
        // feet to the top of the body, which leaves the floor intact.
        LivingEntity target = this.globalTarget != null ? this.globalTarget : this.getTarget();
        double yMinOffset = 0.5;
        double yMaxOffset = this.getBbHeight();

        if (target != null) {
            // A target more than 1.5 blocks above lifts the band to between 1 block above the feet
            // and 1.5 above the head, so the boss digs upward. A target more than 1 block below
            // drops the bottom to one block under the feet, so it digs down.
            if (target.getY() > this.getY() + 1.5) {
                yMinOffset = 1.0;
                yMaxOffset = this.getBbHeight() + 1.5;
            } else if (target.getY() < this.getY() - 1.0) {
                yMinOffset = -1.0;
            }
        }

        // The box is the body footprint moved 1.5 blocks along the facing and widened horizontally
        // by inflate on each side.
        Vec3 forward = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(1.5);
        AABB box = new AABB(
                this.getX() - this.getBbWidth() / 2, this.getY() + yMinOffset, this.getZ() - this.getBbWidth() / 2,
                this.getX() + this.getBbWidth() / 2, this.getY() + yMaxOffset, this.getZ() + this.getBbWidth() / 2
        ).move(forward).inflate(inflate, 0, inflate);

        return breakBlocksInAABB(box, calculateHardness);
    }

    private float breakBlocksInAABB(AABB box, boolean calculateHardness) {
        float totalHardness = 0.0F;
        // Floor and ceil with exclusive upper bounds cover every block the box touches; for
        // example, a box from x 2.3 to 4.0 visits x 2 and 3.
        int minX = Mth.floor(box.minX);
        int maxX = Mth.ceil(box.maxX);
        int minY = Mth.floor(box.minY);
        int maxY = Mth.ceil(box.maxY);
        int minZ = Mth.floor(box.minZ);
        int maxZ = Mth.ceil(box.maxZ);

        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                for (int z = minZ; z < maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.level().getBlockState(pos);
                    if (!state.isAir()) {
                        float hardness = state.getDestroySpeed(this.level(), pos);
                        // Negative hardness marks unbreakable blocks, which are skipped. Every
                        // other non-air block is destroyed with drops, and its hardness is added
                        // to the returned total.
                        if (hardness >= 0.0F) {
                            totalHardness += hardness;
                            this.level().destroyBlock(pos, true);
                        }
                    }
                }
            }
        }
        return totalHardness;
    }

    private void dealDamageInBox(double inflate, float damage, boolean hugeKnockback) {
        // The box grows by inflate in all directions, vertically too.
        AABB box = this.getBoundingBox().inflate(inflate);
        List<LivingEntity> hit = this.level().getEntitiesOfClass(LivingEntity.class, box, candidate -> candidate != this && candidate.isAlive());

        for (LivingEntity e : hit) {
            e.hurt(this.damageSources().mobAttack(this), damage);
            if (hugeKnockback) {
                // Knockback replaces the entity's velocity with two units straight away from the
                // boss plus 0.5 upward.
                Vec3 push = e.position().subtract(this.position()).normalize().scale(2.0).add(0.0, 0.5, 0.0);
                e.setDeltaMovement(push);
            }
        }
    }

    private PlayState movementPredicate(AnimationState<RameeperEntity> event) {
        // While dying, the death animation plays and holds on its last frame, and the state-based
        // choice below is skipped.
        if (this.isDeadOrDying()) return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("deeth"));

        int state = this.getActionState();
        // A state change resets the controller, so the new state's animation starts from its first
        // frame. This holds even when the previous state used the same animation, as the two jump
        // phases do.
        if (this.lastState != state) {
            event.getController().forceAnimationReset();
            this.lastState = state;
        }

        double physicalSpeed = this.getDeltaMovement().length();
        if (state == STATE_CHARGE_RUN) {
            // During the run, animation speed follows the real velocity: a speed of 0.75 plays at
            // 3x, and it never drops below normal speed.
            event.getController().setAnimationSpeed(Math.max(1.0, physicalSpeed * 4.0));
        } else {
            event.getController().setAnimationSpeed(1.0);
        }

        switch (state) {
            case STATE_SPAWNING: return event.setAndContinue(RawAnimation.begin().thenPlay("spawning"));
            case STATE_STOMP: return event.setAndContinue(RawAnimation.begin().thenPlay("oneslam"));
            case STATE_EARTHQUAKE: return event.setAndContinue(RawAnimation.begin().thenPlay("fullslam"));
            case STATE_JUMP_SLAM_UP: return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("jump"));
            case STATE_JUMP_SLAM_DOWN: return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("jump"));
            case STATE_CHARGE_PREP: return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("charge"));
            case STATE_CHARGE_RUN: return event.setAndContinue(RawAnimation.begin().thenLoop("run"));
            case STATE_CHARGE_TURN: return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("changedir"));
            case STATE_STUNNED_BOUNCE: return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("blocked"));
            case STATE_STUNNED_DOWN: return event.setAndContinue(RawAnimation.begin().thenLoop("onblock"));
            case STATE_STUNNED_WAKEUP: return event.setAndContinue(RawAnimation.begin().thenPlay("spawning"));
            case STATE_JUMP_SLAM_LAND: return event.setAndContinue(RawAnimation.begin().thenPlay("land"));
            default:
                // Idle falls to the default branch: walk while moving, rotate while the body yaw
                // changed by more than one degree since the last tick, otherwise stand.
                if (event.isMoving() || physicalSpeed > 0.01) return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
                if (Math.abs(this.yBodyRot - this.yBodyRotO) > 1.0F) return event.setAndContinue(RawAnimation.begin().thenLoop("rotate"));
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
    }

    private PlayState procedurePredicate(AnimationState<RameeperEntity> event) {
        return PlayState.STOP;
    }

    private PlayState halflifePredicate(AnimationState<RameeperEntity> event) {
        // The overlay loops while health is at or below half and stops once the boss is dying.
        if (!(this.getHealth() <= (this.getMaxHealth() * 0.5F)) || this.isDeadOrDying()) return PlayState.STOP;
        return event.setAndContinue(RawAnimation.begin().thenLoop("halflife"));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The movement and half-life controllers blend over 3 ticks when their animation changes.
        data.add(new AnimationController<>(this, "movement", 3, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 0, this::procedurePredicate));
        data.add(new AnimationController<>(this, "halflife", 3, this::halflifePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Only texture, spawn flag and the two cooldowns persist. The state, its tick counter, the
        // anti-camp counter, charge speed and jump target start from their defaults after a
        // reload.
        compound.putString("Texture", this.getTexture());
        compound.putBoolean("HasSpawned", this.hasSpawned);
        compound.putInt("JumpCooldown", this.jumpCooldown);
        compound.putInt("ChargeCooldown", this.chargeCooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Each key is read only when present, so saved data without it keeps the field's default.
        if (compound.contains("Texture")) this.setTexture(compound.getString("Texture"));
        if (compound.contains("HasSpawned")) this.hasSpawned = compound.getBoolean("HasSpawned");
        if (compound.contains("JumpCooldown")) this.jumpCooldown = compound.getInt("JumpCooldown");
        if (compound.contains("ChargeCooldown")) this.chargeCooldown = compound.getInt("ChargeCooldown");
    }
}
