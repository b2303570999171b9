/*
 * Runs an elite zombie boss whose attacks come from a tick-based state machine in
 * customServerAiStep, not from melee goals. The synced ACTION_STATE value selects the current
 * move, and setActionState resets the shared actionTick counter. Each branch reads that counter to
 * time its sounds, lunges, hit checks and hand-off to the next state. Idle ticks pick the next
 * move from distance, line of sight and cooldowns, and the damage helpers record who was hit so
 * that charges and rushes can chain into a piercing strike. GeckoLib controllers read the same
 * synced state to pick animations, and a nested event handler makes villagers flee this entity.
 */
package net.mcreator.minecraftasylum.entity;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZombieVanguardEntity extends Monster implements GeoEntity {
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.defineId(ZombieVanguardEntity.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(ZombieVanguardEntity.class, EntityDataSerializers.STRING);

	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(ZombieVanguardEntity.class, EntityDataSerializers.STRING);
	/**
	 * When not "empty", actionPredicate plays this animation name instead of the one chosen from
	 * the action state.
	 */
	public String animationprocedure = "empty";
	/**
	 * Synced so the animation predicates see the move the server chose; holds one of the STATE_
	 * constants below.
	 */
	public static final EntityDataAccessor<Integer> ACTION_STATE = SynchedEntityData.defineId(ZombieVanguardEntity.class, EntityDataSerializers.INT);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Ticks spent in the current action state. setActionState zeroes it, and each non-idle tick
	 * increments it before the state branch runs, so a check for 1 fires on a move's first tick.
	 * SLASH_1 sets it negative to delay SLASH_2.
	 */
	private int actionTick = 0;
	/**
	 * Counts second slashes; once it reaches 3 the next close attack is a slam and it returns to
	 * 0.
	 */
	private int comboCount = 0;
	/**
	 * Consecutive idle ticks spent walking toward a target more than 2 blocks away; drives the
	 * speed ramp and is cleared on damage, on losing the target and when a rush starts.
	 */
	private int walkTicks = 0;
	/**
	 * Consecutive ticks the target stayed within 2 blocks and in sight; 80 of them trigger the
	 * piercer.
	 */
	private int targetNearTicks = 0;
	/**
	 * Ticks spent at the capped 0.35 walking speed; 40 of them with the target over 8 blocks away
	 * start a rush.
	 */
	private int maxSpeedTicks = 0;
	private int rallyCooldown = 0;
	private int chargeCooldown = 0;
	private int rallyAuraTicks = 0;
	/**
	 * Set on every charge and never cleared here, so rally can only be chosen once a charge has
	 * started.
	 */
	private boolean hasUsedCharge = false;

	/**
	 * Latches so the half-health retreat happens only once per loaded entity.
	 */
	private boolean isPhase2 = false;
	private boolean isRetreating = false;
	private int retreatTicks = 0;
	/**
	 * Set by a charge dash hit but not by a rush hit; a charge that ends with it true and a living
	 * piercerTarget chains into the piercer.
	 */
	private boolean chargeHitTarget = false;

	/**
	 * The last entity a dash damaged and left alive. The piercer aims at it ahead of the current
	 * target and clears it when the stab lands.
	 */
	private LivingEntity piercerTarget = null;
	/**
	 * Consecutive idle ticks of horizontal collision while chasing; at 15 the entity hops toward
	 * the target.
	 */
	private int stuckTicks = 0;

	/**
	 * True for natural, chunk-generation and structure spawns, and kept across saves under
	 * IsNaturalElite.
	 */
	public boolean isNaturalElite = false;

	// State Constants
	private static final int STATE_IDLE = 0;
	private static final int STATE_CHARGE = 1;
	private static final int STATE_PIERCER = 2;
	private static final int STATE_SLASH_1 = 3;
	private static final int STATE_SLASH_2 = 4;
	private static final int STATE_SLAM_1 = 5;
	private static final int STATE_SLAM_2 = 6;
	private static final int STATE_RALLY = 7;
	private static final int STATE_RUSH_PREP = 8;
	private static final int STATE_RUSH = 9;

	public ZombieVanguardEntity(EntityType<? extends Monster> type, Level world) {
		super(type, world);
		this.xpReward = 50;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(SHOOT, false);
		builder.define(ANIMATION, "undefined");
		builder.define(TEXTURE, "wipfieateraeq");
		builder.define(ACTION_STATE, 0);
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

	/**
	 * Every state change goes through here, so actionTick restarts at 0; code that wants a
	 * different starting tick, such as the slash delay, must assign actionTick after this call.
	 */
	public void setActionState(int state) {
		this.entityData.set(ACTION_STATE, state);
		this.actionTick = 0;
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	/**
	 * The 0.23 movement speed is the baseline that hurt, target loss and rush start restore, and
	 * the 1.1 step height is what a rush restores after raising it to 1.5.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 75).add(Attributes.MOVEMENT_SPEED, 0.23).add(Attributes.KNOCKBACK_RESISTANCE, 0.7).add(Attributes.FOLLOW_RANGE,
				64).add(Attributes.ATTACK_DAMAGE, 9).add(Attributes.STEP_HEIGHT, 1.1).add(Attributes.WATER_MOVEMENT_EFFICIENCY, 1.0);
	}

	@Override
	public net.minecraft.world.entity.SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason,
			net.minecraft.world.entity.SpawnGroupData spawnData) {
		// Only these three spawn reasons mark the entity as a natural elite; spawn eggs, commands
		// and other reasons leave it false.
		if (reason == MobSpawnType.NATURAL || reason == MobSpawnType.CHUNK_GENERATION || reason == MobSpawnType.STRUCTURE) {
			this.isNaturalElite = true;
		}
		return super.finalizeSpawn(world, difficulty, reason, spawnData);
	}

	@Override
	protected void registerGoals() {
		// Door use needs both this navigation flag, so that paths may pass through doors, and
		// OpenDoorGoal, which opens and later closes them.
		if (this.getNavigation() instanceof GroundPathNavigation pathNavigation) {
			pathNavigation.setCanOpenDoors(true);
		}

		// No melee goal is registered, because all attacking happens in customServerAiStep; these
		// goals only cover doors, wandering and looking around.
		this.goalSelector.addGoal(2, new OpenDoorGoal(this, true));
		this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1));
		this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

		// Retaliation comes first and alerts nearby zombies to the attacker; after that, players,
		// iron golems and villagers are picked by the nearest-target goals in that order.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers(Zombie.class));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Villager.class, true));
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putString("Texture", this.getTexture());
		compound.putBoolean("IsNaturalElite", this.isNaturalElite);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		if (compound.contains("Texture"))
			this.setTexture(compound.getString("Texture"));
		if (compound.contains("IsNaturalElite"))
			this.isNaturalElite = compound.getBoolean("IsNaturalElite");
	}

	/**
	 * Picks a value by world difficulty; peaceful and normal both fall through to the normal
	 * value. It also scales armor and the slash delay, with int arguments widened to float and
	 * cast back.
	 */
	private float getDifficultyDamage(float easy, float normal, float hard) {
		if (this.level().getDifficulty() == net.minecraft.world.Difficulty.EASY)
			return easy;
		if (this.level().getDifficulty() == net.minecraft.world.Difficulty.HARD)
			return hard;
		return normal;
	}

	@Override
	public int getArmorValue() {
		// Returns a flat 4, 6 or 7 by difficulty without calling super, so armor attribute
		// modifiers from gear do not change it.
		return (int) getDifficultyDamage(4.0f, 6.0f, 7.0f);
	}

	@Override
	public boolean isSunBurnTick() {
		return false;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Fall and drowning damage are ignored entirely, returning false before any other effect.
		if (source.is(DamageTypes.FALL) || source.is(DamageTypes.DROWN)) {
			return false;
		}

		// Any hit that gets past the check above resets the walk speed ramp to the 0.23 baseline,
		// so the boss must build speed again before it can rush.
		this.walkTicks = 0;
		this.maxSpeedTicks = 0;
		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.23);

		// Any other living zombie within 12 blocks of the bounding box cuts incoming damage to a
		// fifth, so 10 becomes 2; the search runs again on every hit.
		boolean hasShieldingZombies = !this.level().getEntitiesOfClass(Zombie.class, this.getBoundingBox().inflate(12.0),
				e -> e.isAlive() && e.getId() != this.getId()).isEmpty();

		if (hasShieldingZombies) {
			amount *= 0.2f;
		}

		return super.hurt(source, amount);
	}

	@Override
	public void awardKillScore(Entity killed, int scoreValue, DamageSource damageSource) {
		super.awardKillScore(killed, scoreValue, damageSource);
		if (killed instanceof LivingEntity livingKilled) {
			// Heals 24% of the killed entity's max health, so killing a 20-health player restores
			// 4.8.
			float healAmount = livingKilled.getMaxHealth() * 0.24f;
			this.heal(healAmount);
		}
	}

	@Override
	protected void tickDeath() {
		this.deathTime++;
		// The body lingers for 40 ticks while the locomotion controller plays the death animation,
		// then it is removed and drops experience.
		if (this.deathTime == 40) {
			this.remove(Entity.RemovalReason.KILLED);
			this.dropExperience(this);
		}
	}

	private void playActionSound(String soundName, float volume, float pitch) {
		// Looks the sound up by id string and stays silent when the lookup gives null; plays from
		// the entity position in the hostile category to nearby players.
		var sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse(soundName));
		if (sound != null) {
			this.level().playSound(null, this.getX(), this.getY(), this.getZ(), sound, net.minecraft.sounds.SoundSource.HOSTILE, volume, pitch);
		}
	}

	@Override
	public void customServerAiStep() {
		super.customServerAiStep();

		if (this.isDeadOrDying()) {
			return;
		}

		// Adds extra downward velocity on every tick in water, pulling the boss down through it;
		// this pairs with its drowning immunity.
		if (this.isInWater()) {
			this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.08, 0.0));
		}

		LivingEntity target = this.getTarget();
		int state = getActionState();

		// Both cooldowns count down on every living tick, whatever the state.
		if (rallyCooldown > 0)
			rallyCooldown--;
		if (chargeCooldown > 0)
			chargeCooldown--;

		// ================================================================
		// HANDLE POST-RALLY TIMED RED AURA
		// ================================================================
		if (rallyAuraTicks > 0) {
			rallyAuraTicks--;

			// Buff aura every 10 ticks
			if (rallyAuraTicks % 10 == 0) {
				// Effects last 20 ticks and are reapplied every 10, so buffed zombies keep level
				// II strength, speed and resistance without gaps until the aura ends.
				List<Zombie> zombies = this.level().getEntitiesOfClass(Zombie.class, this.getBoundingBox().inflate(8.0), e -> e.isAlive() && e.getId() != this.getId());
				for (Zombie z : zombies) {
					z.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20, 1));
					z.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20, 1));
					z.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 20, 1));
				}
			}

			// Red particle ring with an 8 block radius
			if (this.level() instanceof ServerLevel serverLevel) {
				// 80 points spaced pi/40 radians (4.5 degrees) apart close a full circle of radius
				// 8 around the entity, redrawn on every tick of the aura.
				for (int i = 0; i < 80; i++) {
					double angle = i * (Math.PI / 40);
					double x = this.getX() + 8.0 * Math.cos(angle);
					double z = this.getZ() + 8.0 * Math.sin(angle);
					serverLevel.sendParticles(new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 1.2F), x, this.getY() + 0.1, z, 1, 0, 0, 0, 0);
				}
			}
		}

		// Phase 2 Retreat Logic
		if (!isPhase2 && this.getHealth() <= this.getMaxHealth() * 0.5f && target != null) {
			isPhase2 = true;
			isRetreating = true;
			retreatTicks = 20;
			setActionState(STATE_IDLE);
		}

		if (state == STATE_IDLE) {
			if (target != null) {
				this.getLookControl().setLookAt(target, 30.0F, 30.0F);
				double distSqr = this.distanceToSqr(target);
				boolean canSeeTarget = this.getSensing().hasLineOfSight(target);

				// Only counts while chasing a target; 15 blocked ticks in a row give a jump of
				// 0.52 upward and 0.3 toward the target.
				if (this.horizontalCollision) {
					stuckTicks++;
					if (stuckTicks >= 15) {
						Vec3 dir = target.position().subtract(this.position()).multiply(1, 0, 1).normalize().scale(0.3);
						this.setDeltaMovement(dir.x, 0.52, dir.z);
						stuckTicks = 0;
					}
				} else {
					stuckTicks = 0;
				}

				// Backs away from the target at 0.2 per tick for 20 ticks, then winds up a rush.
				// The early return skips all other move selection while retreating.
				if (isRetreating) {
					retreatTicks--;
					Vec3 dir = target.position().subtract(this.position()).multiply(1, 0, 1).normalize();
					this.setDeltaMovement(dir.scale(-0.2).x, this.getDeltaMovement().y, dir.scale(-0.2).z);

					if (retreatTicks <= 0) {
						isRetreating = false;
						setActionState(STATE_RUSH_PREP);
					}
					return;
				}

				if (distSqr > 4.0) {
					walkTicks++;
					// Speed grows by 0.12 over 200 walking ticks from 0.23 and caps at 0.35; after
					// 100 ticks it is 0.29.
					double newSpeed = Math.min(0.35, 0.23 + (walkTicks / 200.0) * 0.12);
					this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(newSpeed);

					boolean hasPath = !this.getNavigation().isDone();
					// Repaths every 10 ticks, or at once when the current path is finished, so a
					// moving target is tracked without recomputing the path on every tick.
					if (this.tickCount % 10 == 0 || !hasPath) {
						this.getNavigation().moveTo(target, 1.0);
					}

					// Reaching 0.35 takes 200 walking ticks and 40 more at the cap are needed, so
					// a rush needs about 240 uninterrupted ticks of chasing, with the target over
					// 8 blocks away at that moment.
					if (newSpeed >= 0.35) {
						maxSpeedTicks++;
						if (maxSpeedTicks >= 40 && distSqr > 64) {
							setActionState(STATE_RUSH_PREP);
							walkTicks = 0;
							maxSpeedTicks = 0;
							piercerTarget = null;
							this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.23);
							return;
						}
					} else {
						maxSpeedTicks = 0;
					}
				}

				if (distSqr <= 4.0 && canSeeTarget) {
					targetNearTicks++;
				} else {
					targetNearTicks = 0;
				}

				// The order of the branches sets priority. Charge comes first whenever it is off
				// cooldown and the target is visible within 4 blocks. Next is the piercer after 80
				// close ticks, then rally if a charge has happened and another zombie is within 16
				// blocks, and last a slash or slam within 2 blocks.
				if (chargeCooldown <= 0 && distSqr <= 16.0 && canSeeTarget) {
					setActionState(STATE_CHARGE);
					hasUsedCharge = true;
					chargeHitTarget = false;
					piercerTarget = null;
				} else if (targetNearTicks >= 80) {
					setActionState(STATE_PIERCER);
					targetNearTicks = 0;
				} else if (hasUsedCharge && rallyCooldown <= 0 && isOtherZombieNear()) {
					setActionState(STATE_RALLY);
				} else if (distSqr <= 4.0 && canSeeTarget) {
					if (comboCount >= 3) {
						setActionState(STATE_SLAM_1);
						comboCount = 0;
					} else {
						setActionState(STATE_SLASH_1);
					}
				}
			} else {
				walkTicks = 0;
				maxSpeedTicks = 0;
				this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.23);

				// Without a target, every 40 ticks up to the first 3 untargeted zombies found
				// within 128 blocks and more than 5 blocks away are sent walking to this entity.
				if (this.tickCount % 40 == 0) {
					List<Zombie> nearbyZombies = this.level().getEntitiesOfClass(Zombie.class, this.getBoundingBox().inflate(128.0),
							e -> e.isAlive() && e.getId() != this.getId());
					for (int i = 0; i < Math.min(3, nearbyZombies.size()); i++) {
						Zombie z = nearbyZombies.get(i);
						if (z.getTarget() == null && z.distanceToSqr(this) > 25) {
							z.getNavigation().moveTo(this, 1.1);
						}
					}
				}
			}
			return;
		}

		// Non-idle ticks count up and halt pathfinding, so movement during a move comes only from
		// the velocity each branch sets.
		actionTick++;
		this.getNavigation().stop();

		switch (state) {
		case STATE_CHARGE -> {
			if (actionTick == 1)
				playActionSound("entity.ravager.roar", 1.0f, 0.8f);
			if (actionTick == 32)
				playActionSound("entity.ender_dragon.flap", 1.0f, 1.0f); // Dash Sound

			// Horizontal movement is zeroed on every charge tick except 32 to 40, holding the boss
			// in place for the windup and letting the dash carry it for those nine ticks.
			if ((actionTick >= 32 && actionTick <= 40)) {
				// Let them launch
			} else {
				this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
			}

			// The dash launches once at tick 32, at 1.2 blocks per tick flat toward the target;
			// stunning hits are checked on ticks 33 to 40.
			if (actionTick == 32 && target != null) {
				Vec3 dashDir = target.position().subtract(this.position()).multiply(1, 0, 1).normalize().scale(1.2);
				this.setDeltaMovement(dashDir.x, this.getDeltaMovement().y, dashDir.z);
				this.lookAt(target, 30.0F, 30.0F);
			}

			if (actionTick > 32 && actionTick <= 40) {
				checkDashCollision(getDifficultyDamage(8.0f, 11.0f, 12.5f), true, false);
			}

			// The 200-tick cooldown starts when the charge finishes at tick 60; a dash hit whose
			// victim survived leads straight into the piercer.
			if (actionTick >= 60) {
				chargeCooldown = 200;
				if (chargeHitTarget && piercerTarget != null && piercerTarget.isAlive()) {
					setActionState(STATE_PIERCER);
				} else {
					setActionState(STATE_IDLE);
				}
			}
		}
		case STATE_PIERCER -> {
			if (actionTick == 1)
				playActionSound("item.trident.throw", 1.0f, 0.5f);
			if (actionTick == 12) {
				playActionSound("entity.player.attack.crit", 1.0f, 1.0f);
				playActionSound("item.trident.hit", 1.0f, 0.8f);
			}

			// Aims at the entity a dash just hit while it is alive, otherwise at the current
			// target, which may be null.
			LivingEntity pTarget = (piercerTarget != null && piercerTarget.isAlive()) ? piercerTarget : target;

			// Lunges at 0.135 on ticks 1 to 6 and 8 to 13, stopping at tick 7 and after 13; the
			// lunges are skipped when no aim target exists.
			if ((actionTick > 6 && actionTick < 8) || actionTick > 13) {
				this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
			} else if (pTarget != null) {
				moveTowardsTarget(pTarget, 0.135);
			}

			// The stab lands once at tick 12. It deals a flat 35 to every visible living entity
			// that is neither a Zombie nor a vanguard, within 2 blocks sideways and 1 vertically,
			// then clears the chained target.
			if (actionTick == 12) {
				AABB box = this.getBoundingBox().inflate(2.0, 1.0, 2.0);
				List<LivingEntity> hitTargets = this.level().getEntitiesOfClass(LivingEntity.class, box,
						e -> e.getId() != this.getId() && !(e instanceof Zombie) && !(e instanceof ZombieVanguardEntity) && e.isAlive());
				for (LivingEntity e : hitTargets) {
					if (this.getSensing().hasLineOfSight(e)) {
						e.hurt(this.damageSources().mobAttack(this), 35.0f);
						if (this.level() instanceof ServerLevel sl) {
							sl.sendParticles(ParticleTypes.GUST, e.getX(), e.getY() + 1.0, e.getZ(), 3, 0.5, 0.5, 0.5, 0.1);
						}
					}
				}
				piercerTarget = null;
			}

			if (actionTick >= 40)
				setActionState(STATE_IDLE);
		}
		case STATE_SLASH_1 -> {
			if (actionTick == 1)
				playActionSound("entity.player.attack.sweep", 1.0f, 0.5f);
			this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);

			// After 5 windup ticks the second slash starts; the delay is 10, 6 or 2 ticks on easy,
			// normal or hard.
			if (actionTick >= 5) {
				int delay = (int) getDifficultyDamage(10, 6, 2);
				setActionState(STATE_SLASH_2);
				// Overrides the 0 set by setActionState, so SLASH_2 counts up from -delay and
				// reaches tick 1 only after delay more ticks; on normal it starts at -6.
				actionTick = -delay;
			}
		}
		case STATE_SLASH_2 -> {
			if (actionTick == 5)
				playActionSound("entity.player.attack.crit", 1.0f, 0.9f);

			// Steps toward the target at 0.135 on ticks 1 to 8, with the hit at tick 5 and the
			// move ending at 20; during the negative delay ticks, velocity is left as it was.
			if (actionTick > 0 && actionTick <= 8 && target != null) {
				moveTowardsTarget(target, 0.135);
			} else if (actionTick > 8) {
				this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
			}

			// Deals 5, 7 or 9 by difficulty within radius 2 and shows a sweep particle 1.5 blocks
			// ahead along the body yaw; each swing counts toward the slam whether or not it hits.
			if (actionTick == 5) {
				doAreaDamage(getDifficultyDamage(5.0f, 7.0f, 9.0f), 2.0);
				Vec3 forward = Vec3.directionFromRotation(0, this.getYRot());
				double px = this.getX() + forward.x * 1.5, pz = this.getZ() + forward.z * 1.5;
				if (this.level() instanceof ServerLevel sl) {
					sl.sendParticles(ParticleTypes.SWEEP_ATTACK, px, this.getY() + 1.0, pz, 1, 0, 0, 0, 0);
				}
				comboCount++;
			}

			if (actionTick >= 20) {
				setActionState(STATE_IDLE);
			}
		}
		case STATE_SLAM_1 -> {
			if (actionTick == 1)
				playActionSound("entity.iron_golem.attack", 1.0f, 0.5f);
			this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
			// A 5-tick windup before the slam itself.
			if (actionTick >= 5)
				setActionState(STATE_SLAM_2);
		}
		case STATE_SLAM_2 -> {
			if (actionTick == 16)
				playActionSound("entity.generic.explode", 1.0f, 1.5f);

			// Lunges on ticks 11 to 17 and then stops; the radius 2.5 hit of 10, 15.5 or 21 lands
			// at tick 16, and the move ends at 35.
			if (actionTick > 10 && actionTick <= 17 && target != null) {
				moveTowardsTarget(target, 0.135);
			} else if (actionTick > 17) {
				this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
			}

			if (actionTick == 16) {
				doAreaDamage(getDifficultyDamage(10.0f, 15.5f, 21.0f), 2.5);
				Vec3 forward = Vec3.directionFromRotation(0, this.getYRot());
				double px = this.getX() + forward.x * 1.5, pz = this.getZ() + forward.z * 1.5;
				if (this.level() instanceof ServerLevel sl) {
					// The particle is looked up by id and sent only when the registry entry is
					// itself a ParticleOptions, which holds for simple particle types.
					var particle = BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.parse("minecraft_asylum:vertical_sweep"));
					if (particle instanceof net.minecraft.core.particles.ParticleOptions po) {
						sl.sendParticles(po, px, this.getY() + 1.0, pz, 1, 0, 0, 0, 0);
					}
				}
			}
			if (actionTick >= 35)
				setActionState(STATE_IDLE);
		}
		case STATE_RALLY -> {
			this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
			// All rally effects happen on the first tick; the rest of its 30 ticks only hold the
			// boss still.
			if (actionTick == 1) {
				executeRallyTeleport(target);
				playActionSound("minecraft_asylum:flag_rally", 1.0f, 1.0f);
				rallyAuraTicks = 400; // SWITCH TO RED AURA MODE FOR 20 SECONDS
				rallyCooldown = 1000; // 50 seconds
			}
			if (actionTick >= 30)
				setActionState(STATE_IDLE);
		}
		case STATE_RUSH_PREP -> {
			if (actionTick == 1)
				playActionSound("entity.zombie_villager.converted", 1.0f, 0.8f);
			if (target != null) {
				// Backs off at 0.1 per tick for 20 ticks while facing the target, then raises step
				// height to 1.5 for the rush.
				Vec3 dir = target.position().subtract(this.position()).multiply(1, 0, 1).normalize();
				this.setDeltaMovement(dir.scale(-0.1).x, this.getDeltaMovement().y, dir.scale(-0.1).z);
				this.lookAt(target, 30.0F, 30.0F);
			}
			if (actionTick >= 20) {
				setActionState(STATE_RUSH);
				this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.5);
			}
		}

		case STATE_RUSH -> {
			if (actionTick == 1)
				playActionSound("entity.phantom.swoop", 1.0f, 0.8f);

			if (target != null) {
				// SMOOTH TURNING LOGIC
				double dx = target.getX() - this.getX();
				double dz = target.getZ() - this.getZ();

				// atan2 gives the angle from the +X axis, and subtracting 90 converts it to
				// Minecraft yaw; a target straight along +X gives -90.
				float targetYaw = (float) (net.minecraft.util.Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
				float currentYaw = this.getYRot();
				float yawDiff = net.minecraft.util.Mth.wrapDegrees(targetYaw - currentYaw);

				// Turn slightly faster while the rally aura is active
				float maxTurn = (rallyAuraTicks > 0) ? 3.3f : 3.0f;
				// Caps turning per tick so the rush curves instead of snapping; at 3 degrees per
				// tick a half turn takes 60 ticks.
				yawDiff = net.minecraft.util.Mth.clamp(yawDiff, -maxTurn, maxTurn);

				float newYaw = currentYaw + yawDiff;
				this.setYRot(newYaw);
				this.yBodyRot = newYaw;
				this.yHeadRot = newYaw;

				// Force velocity towards the newly turned direction (base speed of 0.5)
				Vec3 rushDir = Vec3.directionFromRotation(0, newYaw).scale(0.5);
				this.setDeltaMovement(rushDir.x, this.getDeltaMovement().y, rushDir.z);

				if (this.level() instanceof ServerLevel sl) {
					sl.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY(), this.getZ(), 2, 0.2, 0.1, 0.2, 0.0);
				}

				// Any damaging contact ends the rush at once with 35 damage and a stun, restores
				// step height to 1.1, and goes to the piercer if a dash victim is still alive.
				if (checkDashCollision(35.0f, true, true)) {
					this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.1f);
					if (piercerTarget != null && piercerTarget.isAlive()) {
						setActionState(STATE_PIERCER);
					} else {
						setActionState(STATE_IDLE);
					}
					return;
				}
			}

			// Otherwise the rush stops after 100 ticks or on hitting a wall, and this also
			// restores the 1.1 step height.
			if (actionTick >= 100 || this.horizontalCollision) {
				this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(1.1f);
				setActionState(STATE_IDLE);
			}
		}
		}
	}

	/**
	 * Sets flat horizontal velocity of the given length toward the target, keeping vertical
	 * velocity so gravity still applies.
	 */
	private void moveTowardsTarget(LivingEntity target, double speed) {
		Vec3 dir = target.position().subtract(this.position()).multiply(1, 0, 1).normalize().scale(speed);
		this.setDeltaMovement(dir.x, this.getDeltaMovement().y, dir.z);
		this.lookAt(target, 30.0F, 30.0F);
	}

	/**
	 * Hits each living entity that is neither a Zombie nor a vanguard inside the box grown by
	 * radius sideways and 1 up and down, but only those in line of sight.
	 */
	private void doAreaDamage(float damage, double radius) {
		AABB box = this.getBoundingBox().inflate(radius, 1.0, radius);
		List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, box,
				e -> e.getId() != this.getId() && !(e instanceof Zombie) && !(e instanceof ZombieVanguardEntity) && e.isAlive());
		for (LivingEntity e : targets) {
			if (this.getSensing().hasLineOfSight(e)) {
				e.hurt(this.damageSources().mobAttack(this), damage);
			}
		}
	}

	/**
	 * The box is only 0.5 larger than the body, so this counts contact. It returns true once any
	 * visible entity is damaged, even if that entity dies.
	 */
	private boolean checkDashCollision(float damage, boolean stun, boolean isRush) {
		AABB hitBox = this.getBoundingBox().inflate(0.5);
		List<LivingEntity> hitTargets = this.level().getEntitiesOfClass(LivingEntity.class, hitBox,
				e -> e.getId() != this.getId() && !(e instanceof Zombie) && !(e instanceof ZombieVanguardEntity) && e.isAlive());
		boolean hit = false;

		for (LivingEntity e : hitTargets) {
			if (!this.getSensing().hasLineOfSight(e))
				continue;

			// A blocking player's shield is disabled before the damage is applied.
			if (e instanceof Player p && p.isBlocking()) {
				p.disableShield();
			}

			e.hurt(this.damageSources().mobAttack(this), damage);

			// Only survivors are stunned and recorded as piercerTarget; with several hits, the
			// last survivor in list order wins. The stun is slowness and weakness at amplifier 255
			// for 60 ticks.
			if (e.isAlive()) {
				if (stun) {
					e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 255, false, true));
					e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 255, false, true));
				}
				piercerTarget = e;
				if (!isRush)
					chargeHitTarget = true;
			}

			if (isRush && this.level() instanceof ServerLevel sl) {
				sl.sendParticles(ParticleTypes.GUST, e.getX(), e.getY() + 1.0, e.getZ(), 3, 0.5, 0.5, 0.5, 0.1);
			}
			hit = true;
		}
		return hit;
	}

	/**
	 * True when any other living zombie is within 16 blocks; gates the rally.
	 */
	private boolean isOtherZombieNear() {
		return !this.level().getEntitiesOfClass(Zombie.class, this.getBoundingBox().inflate(16.0), e -> e.isAlive() && e.getId() != this.getId()).isEmpty();
	}

	/**
	 * Pulls every living zombie within 48 blocks to a random spot within 2 blocks on each
	 * horizontal axis, at the boss's own height. Then, if there is a target, it is set for all
	 * zombies within 128 blocks.
	 */
	private void executeRallyTeleport(LivingEntity target) {
		List<Zombie> zombies = this.level().getEntitiesOfClass(Zombie.class, this.getBoundingBox().inflate(48.0), e -> e.isAlive() && e.getId() != this.getId());
		for (Zombie z : zombies) {
			z.teleportTo(this.getX() + (this.random.nextDouble() - 0.5) * 4, this.getY(), this.getZ() + (this.random.nextDouble() - 0.5) * 4);
		}
		if (target != null) {
			List<Zombie> alertedZombies = this.level().getEntitiesOfClass(Zombie.class, this.getBoundingBox().inflate(128.0), e -> e.isAlive() && e.getId() != this.getId());
			for (Zombie z : alertedZombies)
				z.setTarget(target);
		}
	}

	/**
	 * The death animation takes priority; otherwise the walk loop plays only while moving.
	 */
	private PlayState locomotionPredicate(AnimationState<ZombieVanguardEntity> event) {
		if (this.isDeadOrDying())
			return event.setAndContinue(RawAnimation.begin().thenPlay("deeth"));
		if (event.isMoving())
			return event.setAndContinue(RawAnimation.begin().thenLoop("movin"));
		return PlayState.STOP;
	}

	private PlayState idlePredicate(AnimationState<ZombieVanguardEntity> event) {
		if (this.isDeadOrDying())
			return PlayState.STOP;
		if (getActionState() == STATE_IDLE)
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		return PlayState.STOP;
	}

	/**
	 * Runs under the same conditions as the idle controller, so both layers loop together while
	 * idle.
	 */
	private PlayState breathPredicate(AnimationState<ZombieVanguardEntity> event) {
		if (this.isDeadOrDying())
			return PlayState.STOP;
		if (getActionState() == STATE_IDLE)
			return event.setAndContinue(RawAnimation.begin().thenLoop("breath"));
		return PlayState.STOP;
	}

	/**
	 * Runs from the synced state, and a non-empty animationprocedure wins over any state. Each
	 * move plays once, except rush_2, which loops for the length of the rush.
	 */
	private PlayState actionPredicate(AnimationState<ZombieVanguardEntity> event) {
		if (this.isDeadOrDying())
			return PlayState.STOP;
		int state = getActionState();

		if (!animationprocedure.equals("empty")) {
			return event.setAndContinue(RawAnimation.begin().thenPlay(animationprocedure));
		} else {
			switch (state) {
			case STATE_CHARGE:
				return event.setAndContinue(RawAnimation.begin().thenPlay("charge"));
			case STATE_PIERCER:
				return event.setAndContinue(RawAnimation.begin().thenPlay("piercer"));
			case STATE_SLASH_1:
				return event.setAndContinue(RawAnimation.begin().thenPlay("attack_1"));
			case STATE_SLASH_2:
				return event.setAndContinue(RawAnimation.begin().thenPlay("attack_2"));
			case STATE_SLAM_1:
				return event.setAndContinue(RawAnimation.begin().thenPlay("slam_1"));
			case STATE_SLAM_2:
				return event.setAndContinue(RawAnimation.begin().thenPlay("slam_2"));
			case STATE_RALLY:
				return event.setAndContinue(RawAnimation.begin().thenPlay("rally"));
			case STATE_RUSH_PREP:
				return event.setAndContinue(RawAnimation.begin().thenPlay("rush_1"));
			case STATE_RUSH:
				return event.setAndContinue(RawAnimation.begin().thenLoop("rush_2"));
			default:
				return PlayState.STOP;
			}
		}
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Four controllers blend separate layers; the action controller uses a 2-tick transition,
		// so attacks blend in faster than the 5-tick layers.
		data.add(new AnimationController(this, "locomotion", 5, this::locomotionPredicate));
		data.add(new AnimationController(this, "idle", 5, this::idlePredicate));
		data.add(new AnimationController(this, "breath", 5, this::breathPredicate));
		data.add(new AnimationController(this, "action", 2, this::actionPredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/**
	 * Listens for entities joining a level and gives each villager a priority-1 goal to flee
	 * vanguards within 16 blocks, at walk speed 0.6 and sprint speed 0.65.
	 */
	@EventBusSubscriber(modid = "minecraft_asylum")
	public static class VillagerFearEvent {
		@SubscribeEvent
		public static void onEntityJoin(EntityJoinLevelEvent event) {
			if (event.getEntity() instanceof AbstractVillager villager) {
				villager.goalSelector.addGoal(1,
						new net.minecraft.world.entity.ai.goal.AvoidEntityGoal<>(villager, ZombieVanguardEntity.class, 16.0f, 0.6, 0.65));
			}
		}
	}
}
