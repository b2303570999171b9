/*
 * Runs a flying two-phase boss. All of its server-side behaviour comes from one always-usable goal
 * that steps through named attack states on a per-state tick counter and writes an integer
 * animation id into synced data, which the GeckoLib controller turns into clips. hurt filters and
 * scales incoming damage and holds health at half until a transition laser ends; the LASER handler
 * then moves pendingPhase2 into isPhase2, which unlocks the laser, grab and summon patterns.
 * aiStep copies the phase flags and boss-bar progress to clients, counts down cooldowns, prunes
 * flower UUIDs and triggers regeneration. On death it grants advancements and, in the End, can
 * build a portal before removal, while fight state persists through NBT.
 */
package net.mcreator.minecraftasylum.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Extends PathfinderMob, but movement comes from FlyingMoveControl plus direct setDeltaMovement
 * calls made by the goal, not from pathfinding; GeoEntity supplies the animation cache and
 * controller hooks used at the end of the class.
 */
public class TheDarkChapterEntity extends PathfinderMob implements GeoEntity {
	/**
	 * Animation id read by the controller in registerControllers; the values are the private
	 * constants IDLE through MOVEMENT below, and any unlisted value falls to the looping idle
	 * clip.
	 */
	public static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.STRING);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.STRING);
	/**
	 * Beam state for clients. FIRING_LASER and LASER_TICK are written on every LASER tick, with
	 * LASER_TICK running 0 to 20 across ticks 40 to 60 and -1 otherwise. The direction components
	 * are written once at tick 40 as the unit vector from the beam origin to the target's eyes.
	 */
	public static final EntityDataAccessor<Boolean> FIRING_LASER = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<Integer> LASER_TICK = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Float> LASER_DIR_X = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.FLOAT);
	public static final EntityDataAccessor<Float> LASER_DIR_Y = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.FLOAT);
	public static final EntityDataAccessor<Float> LASER_DIR_Z = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Restored from NBT and read in tickDeath to gate the End portal build, and in findNewTarget
	 * to make a targetless boss hover over the world-origin column.
	 */
	public static final EntityDataAccessor<Boolean> RETURN_TO_CENTER = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Client-visible copies of isPhase2 and pendingPhase2, rewritten by aiStep on every server
	 * tick; the server logic itself reads the plain public fields.
	 */
	public static final EntityDataAccessor<Boolean> SYNC_IS_PHASE2 = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<Boolean> SYNC_PENDING_PHASE2 = SynchedEntityData.defineId(TheDarkChapterEntity.class, EntityDataSerializers.BOOLEAN);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Built once from the display name at construction. Players join and leave it as they start
	 * and stop tracking the entity, and aiStep sets its progress to health divided by max health
	 * each server tick.
	 */
	private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(this.getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);
	/**
	 * pendingPhase2 is set by hurt when a hit would reach half health. While it is set, hurt
	 * rejects ordinary damage and chooseNextPattern forces LASER, whose end at tick 65 moves the
	 * flag into isPhase2.
	 */
	public boolean isPhase2 = false;
	public boolean pendingPhase2 = false;
	/**
	 * Set when a survival or adventure player lands a hit that is neither projectile nor magic.
	 * While it is set, findNewTarget prefers the nearest player and clears the flag when no player
	 * qualifies.
	 */
	public boolean playerAggro = false;
	/**
	 * Set to 2000 whenever a laser starts and lowered by one per server aiStep, so in phase 2 the
	 * laser pattern comes back after 2000 ticks.
	 */
	public int laserCooldown = 0;
	/**
	 * Patterns chosen since the last grab. In phase 2, once it reaches 3 and no laser is due, the
	 * next pattern is GRAB_START and the count resets to 0; phase-1 patterns also add to it.
	 */
	public int patternsSinceLastGrab = 3;
	/**
	 * Swipe picks in a row. At 3, the next swipe roll is turned into a cross rush, and picking the
	 * cross rush resets it to 0.
	 */
	public int consecutiveSwipes = 0;
	/**
	 * Extra swipes chained while at or below a quarter health, limited to 2 per chain before the
	 * boss returns to IDLE.
	 */
	public int swipeCombo = 0;
	/**
	 * Patterns chosen against a player target since a player last hit the boss in melee. At 3,
	 * chooseNextPattern moves to a random other eligible player within 64 blocks.
	 */
	public int patternsWithoutDamage = 0;
	/**
	 * Flowers spawned by SUMMON. While the list is non-empty, hurt multiplies damage by 0.25 and
	 * SUMMON is not chosen. The UUIDs are saved to NBT as strings.
	 */
	public List<UUID> activeBlackFlowers = new ArrayList<>();
	/**
	 * Armed at 1000 when pruning removes the last tracked flower, and counted down only while the
	 * list stays empty.
	 */
	public int blackFlowerCooldown = 0;
	/**
	 * Not written to NBT, so it restarts at 0 after every construction or load; flower pruning and
	 * the flower cooldown wait until it passes 60.
	 */
	private int ticksSinceLoad = 0;
	/**
	 * String form of a player UUID, compared with UUID.toString() in die and checkSummonerDamage.
	 * Empty means no summoner, and aiStep then skips the summoner-alive check.
	 */
	public String summonerUUID = "";
	/**
	 * Either flag blocks the the_hero advancement in die. checkSummonerDamage sets
	 * summonerTookDamage after custom hits, and aiStep sets summonerDied when it finds the
	 * summoner loaded but not alive.
	 */
	public boolean summonerTookDamage = false;
	public boolean summonerDied = false;
	/**
	 * Copy of the goal's held entity. hurt reads it so that the held entity cannot damage the boss
	 * during GRAB_HOLD.
	 */
	public Entity grabbedEntity = null;
	/**
	 * Copied from the goal's target on every goal tick, so the outer class can read the current
	 * target.
	 */
	public LivingEntity currentTarget = null;
	/**
	 * Values stored in ANIM_STATE. The switch in registerControllers uses these same constants, so
	 * changing a value here changes which clip plays. CROSS_RUSH_4 is the id used for the fastest
	 * cross dash.
	 */
	private static final int IDLE = 0;
	private static final int SWIPE_LEFT = 1;
	private static final int SWIPE_RIGHT = 2;
	private static final int CROSS_RUSH_1 = 3;
	private static final int CROSS_RUSH_2 = 4;
	private static final int CROSS_RUSH_4 = 5;
	private static final int CROSS_HIT = 6;
	private static final int SLAM = 7;
	private static final int LASER = 8;
	private static final int GRAB_START = 9;
	private static final int GRAB_RUSH = 10;
	private static final int GRAB_HOLD = 11;
	private static final int GRAB_THROW = 12;
	private static final int SUMMON = 13;
	private static final int FLASH = 14;
	private static final int MOVEMENT = 15;
	public String animationprocedure = "empty";

	/**
	 * Registers no spawn placement; the event is received and left unused.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	/**
	 * Sends the particles to each player in the level one by one with the long-distance flag set,
	 * so they show even far from the emitter. Every other particle effect in the class goes
	 * through this helper.
	 */
	public void spawnForcedParticles(ServerLevel sl, ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { for (ServerPlayer player : sl.players()) { sl.sendParticles(player, particle, true, x, y, z, count, dx, dy, dz, speed); } }
	/**
	 * Builds the id from the minecraft_asylum namespace and the given path; an unknown id does
	 * nothing. A completed advancement is skipped, which makes repeat grants harmless. Otherwise
	 * every remaining criterion is awarded directly, completing the advancement whatever its
	 * normal triggers are.
	 */
	public static void grantAdvancement(ServerPlayer player, String advancementId) { var res = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", advancementId); var advancement = player.server.getAdvancements().get(res); if (advancement != null) { var progress = player.getAdvancements().getOrStartProgress(advancement); if (!progress.isDone()) { for (String criterion : progress.getRemainingCriteria()) { player.getAdvancements().award(advancement, criterion); } } } }
	/**
	 * noPhysics plus no gravity is the default flying mode. The goal switches both off only during
	 * SLAM and GRAB_HOLD. Persistence combined with removeWhenFarAway returning false keeps the
	 * boss from despawning.
	 */
	public TheDarkChapterEntity(EntityType<TheDarkChapterEntity> type, Level world) {
		super(type, world);
		xpReward = 8000;
		setNoAi(false);
		setPersistenceRequired();
		this.moveControl = new FlyingMoveControl(this, 10, true);
		this.noPhysics = true; 
		this.setNoGravity(true);
	}

	/**
	 * Refuses every mount, forced or not.
	 */
	@Override
	public boolean startRiding(Entity entityIn, boolean force) { return false; }
	@Override
	public boolean isPushable() { return false; }

	/**
	 * LASER_TICK starts at -1, meaning no beam, and the laser direction starts as +Z, so clients
	 * have a valid vector before the first shot.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(ANIM_STATE, 0);
		builder.define(ANIMATION, "undefined");
		builder.define(TEXTURE, "memory");
		builder.define(FIRING_LASER, false);
		builder.define(LASER_TICK, -1);
		builder.define(LASER_DIR_X, 0.0F);
		builder.define(LASER_DIR_Y, 0.0F);
		builder.define(LASER_DIR_Z, 1.0F);
		builder.define(RETURN_TO_CENTER, false);
		builder.define(SYNC_IS_PHASE2, false);
		builder.define(SYNC_PENDING_PHASE2, false);
	}

	/**
	 * ANIMATION is separate from ANIM_STATE; the controller in registerControllers reads only
	 * ANIM_STATE.
	 */
	public String getSyncedAnimation() { return this.entityData.get(ANIMATION); }
	public void setAnimation(String animation) { this.entityData.set(ANIMATION, animation); }
	/**
	 * Players get the boss bar while they track the entity and lose it when tracking stops.
	 */
	@Override
	public void startSeenByPlayer(ServerPlayer player) { super.startSeenByPlayer(player); this.bossInfo.addPlayer(player); }
	@Override
	public void stopSeenByPlayer(ServerPlayer player) { super.stopSeenByPlayer(player); this.bossInfo.removePlayer(player); }
	/**
	 * The advancement checks run on the server before super.die. lost_memory goes to the killer
	 * and to each ServerPlayer in the hitbox grown by 40 on every side; a killer inside that box
	 * is offered it twice, and the second grant is skipped as already done.
	 */
	@Override
	public void die(DamageSource cause) {
		if (!this.level().isClientSide) {
			Entity killer = cause.getEntity();
			AABB aoe = this.getBoundingBox().inflate(40.0);
			List<ServerPlayer> nearbyPlayers = this.level().getEntitiesOfClass(ServerPlayer.class, aoe);
			if (killer instanceof ServerPlayer killerPlayer) { grantAdvancement(killerPlayer, "lost_memory"); }
			for (ServerPlayer nearbyPlayer : nearbyPlayers) { grantAdvancement(nearbyPlayer, "lost_memory"); }
			if (killer instanceof ServerPlayer killerPlayer) {
				// memory needs the killer to be the only ServerPlayer in that box, with an iron
				// sword in either hand and all four iron armour pieces worn.
				List<ServerPlayer> others = new ArrayList<>(nearbyPlayers); others.remove(killerPlayer);
				if (others.isEmpty()) {
					boolean hasIronSword = killerPlayer.getMainHandItem().getItem() == Items.IRON_SWORD || killerPlayer.getOffhandItem().getItem() == Items.IRON_SWORD;
					boolean hasIronHelm = killerPlayer.getItemBySlot(EquipmentSlot.HEAD).getItem() == Items.IRON_HELMET;
					boolean hasIronChest = killerPlayer.getItemBySlot(EquipmentSlot.CHEST).getItem() == Items.IRON_CHESTPLATE;
					boolean hasIronLegs = killerPlayer.getItemBySlot(EquipmentSlot.LEGS).getItem() == Items.IRON_LEGGINGS;
					boolean hasIronBoots = killerPlayer.getItemBySlot(EquipmentSlot.FEET).getItem() == Items.IRON_BOOTS;
					if (hasIronSword && hasIronHelm && hasIronChest && hasIronLegs && hasIronBoots) { grantAdvancement(killerPlayer, "memory"); }
				}
				// the_hero needs the killer to be the summoner, who must not have taken a custom
				// hit or died while the boss lived.
				if (killerPlayer.getUUID().toString().equals(this.summonerUUID) && !this.summonerTookDamage && !this.summonerDied) { grantAdvancement(killerPlayer, "the_hero"); }
			}
		}
		super.die(cause);
	}

	/**
	 * Replaces the vanilla death timing. The first call shows the laser animation id with the beam
	 * flags cleared, and each call freezes the boss. deathTime reaches 50 on the 50th call; it is
	 * then set to 19 so that the single super.tickDeath call raises it to 20, the removal
	 * threshold.
	 */
	@Override
	protected void tickDeath() {
		if (this.deathTime == 0) {
			this.entityData.set(ANIM_STATE, LASER); 
			this.entityData.set(FIRING_LASER, false);
			this.entityData.set(LASER_TICK, -1);
		}
		this.setDeltaMovement(0.0D, 0.0D, 0.0D);
		this.deathTime++;
		if (this.deathTime >= 50) {
			// The portal build runs only on the server, in the End, with RETURN_TO_CENTER set, and
			// only once, because the entity is removed right after.
			if (!this.level().isClientSide && this.entityData.get(RETURN_TO_CENTER) && this.level() instanceof ServerLevel sl && sl.dimension() == Level.END) {
				BlockPos center = null;
				// Prefers the exit portal position stored in the saved End fight data.
				if (sl.getServer() != null && sl.getServer().getWorldData() != null) { EndDragonFight.Data fightData = sl.getServer().getWorldData().endDragonFightData(); if (fightData.exitPortalLocation().isPresent()) { center = fightData.exitPortalLocation().get(); } }
				// Fallback: scans the column at x 0, z 0 from the top down for bedrock and puts
				// the base 3 below the highest bedrock found. With no bedrock it uses the
				// MOTION_BLOCKING height there, or 60 when that is not above the minimum build
				// height.
				if (center == null) { int topY = -1; for (int y = sl.getMaxBuildHeight() - 1; y >= sl.getMinBuildHeight(); y--) { if (sl.getBlockState(new BlockPos(0, y, 0)).is(Blocks.BEDROCK)) { topY = y; break; } } int baseY; if (topY == -1) { baseY = sl.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0); if (baseY <= sl.getMinBuildHeight()) baseY = 60; } else if (sl.getBlockState(new BlockPos(0, topY, 0)).is(Blocks.BEDROCK)) { baseY = topY - 3; } else { baseY = topY; } center = new BlockPos(0, baseY, 0); }
				// Builds a disc: every cell with dx²+dz² under 12.25 (radius 3.5) gets bedrock one
				// below the center. Inside 6.25 (radius 2.5), the center becomes a three-high
				// bedrock pillar and the other cells become END_PORTAL; the band between the two
				// radii becomes a bedrock rim. Example: (2,1) gives 5, so portal; (3,1) gives 10,
				// so rim; (3,2) gives 13, so it is untouched.
				for (int dx = -4; dx <= 4; dx++) { for (int dz = -4; dz <= 4; dz++) { double distSq = dx * dx + dz * dz; if (distSq < 12.25) { sl.setBlock(center.offset(dx, -1, dz), Blocks.BEDROCK.defaultBlockState(), 3); if (distSq < 6.25) { if (dx == 0 && dz == 0) { sl.setBlock(center.offset(0, 0, 0), Blocks.BEDROCK.defaultBlockState(), 3); sl.setBlock(center.offset(0, 1, 0), Blocks.BEDROCK.defaultBlockState(), 3); sl.setBlock(center.offset(0, 2, 0), Blocks.BEDROCK.defaultBlockState(), 3); } else { sl.setBlock(center.offset(dx, 0, dz), Blocks.END_PORTAL.defaultBlockState(), 3); } } else { sl.setBlock(center.offset(dx, 0, dz), Blocks.BEDROCK.defaultBlockState(), 3); } } } }
				// Four wall torches on the pillar's top block, one on each side, each facing away
				// from the pillar so it rests against it.
				sl.setBlock(center.offset(0, 2, 1), Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.SOUTH), 3); sl.setBlock(center.offset(0, 2, -1), Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.NORTH), 3); sl.setBlock(center.offset(1, 2, 0), Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.EAST), 3); sl.setBlock(center.offset(-1, 2, 0), Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.WEST), 3);
				// The egg goes on top of the pillar only when neither the live dragon fight nor
				// the saved fight data reports a previously killed dragon.
				boolean spawnEgg = true; if (sl.getDragonFight() != null && sl.getDragonFight().hasPreviouslyKilledDragon()) { spawnEgg = false; } if (sl.getServer() != null && sl.getServer().getWorldData() != null) { EndDragonFight.Data fightData = sl.getServer().getWorldData().endDragonFightData(); if (fightData.previouslyKilled()) { spawnEgg = false; } } if (spawnEgg) { sl.setBlock(center.offset(0, 3, 0), Blocks.DRAGON_EGG.defaultBlockState(), 3); }
			}
			this.deathTime = 19;
			super.tickDeath();
		}
	}

	/**
	 * Order matters. Unstoppable damage goes first, then immunities, then the grab rule, then
	 * source filtering, scaling and the cap, and finally the half-health hold, which works on the
	 * already-scaled amount.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Damage that bypasses invulnerability, the generic kill type, void damage or any amount
		// over a million goes straight to super.hurt, skipping the scaling, the cap and the
		// half-health hold.
		if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) || source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD) || amount > 1000000f) return super.hurt(source, amount);
		if (this.isInvulnerableTo(source)) return false;
		// Fire, fall, contact, drowning, suffocation, cramming, freezing and both explosion types
		// never hurt the boss.
		if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.FALL) || source.is(DamageTypes.CACTUS) || source.is(DamageTypes.DROWN) || source.is(DamageTypes.IN_WALL) || source.is(DamageTypes.CRAMMING) || source.is(DamageTypes.FREEZE) || source.is(DamageTypes.EXPLOSION) || source.is(DamageTypes.PLAYER_EXPLOSION)) return false;
		// During GRAB_HOLD, the held entity cannot hurt the boss, either as the attacker or as the
		// direct entity.
		if (this.entityData.get(ANIM_STATE) == GRAB_HOLD && this.grabbedEntity != null) { if (source.getEntity() != null && source.getEntity().equals(this.grabbedEntity)) return false; if (source.getDirectEntity() != null && source.getDirectEntity().equals(this.grabbedEntity)) return false; }
		// Uses the raw amount before any scaling, so only a hit of 200 or more as dealt earns
		// you_can_not.
		if (amount >= 200.0F && source.getEntity() instanceof ServerPlayer sp) { grantAdvancement(sp, "you_can_not"); }
		Entity attacker = source.getEntity(); Entity direct = source.getDirectEntity(); boolean isVanilla = false; boolean isIronsSpell = false;
		// Classifies the direct entity by its type's registry namespace. With no direct entity,
		// both flags stay false and the hit counts as modded.
		if (direct != null) { ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(direct.getType()); String namespace = typeId.getNamespace(); if (namespace.equals("minecraft")) isVanilla = true; if (namespace.equals("irons_spellbooks")) isIronsSpell = true; }
		boolean isModdedEntity = !isVanilla && !isIronsSpell;
		// Player-attributed hits whose direct entity is neither vanilla nor from the one other
		// listed namespace are rejected. A plain melee hit has the player as its direct entity,
		// whose namespace is minecraft, so it passes.
		if (isModdedEntity && attacker instanceof Player) return false;
		float finalAmount = amount; boolean isMagic = source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC); boolean isProjectile = source.is(DamageTypes.ARROW) || source.is(DamageTypes.THROWN) || direct instanceof Projectile; boolean isCrit = false;
		// The crit test uses the vanilla airborne conditions: falling, not on ground, not
		// climbing, not in water, not blind and not riding. Any such melee hit from a survival or
		// adventure player sets playerAggro and resets the no-damage pattern count.
		if (attacker instanceof Player player && !isProjectile && !isMagic) { isCrit = player.fallDistance > 0.0f && !player.onGround() && !player.onClimbable() && !player.isInWater() && !player.hasEffect(MobEffects.BLINDNESS) && !player.isPassenger(); if (!player.isCreative() && !player.isSpectator()) { this.playerAggro = true; this.patternsWithoutDamage = 0; } }
		// Exactly one multiplier applies, checked in this order: magic 0.3, projectile 0.6,
		// critical melee 0.7, anything else 0.2. Example: a 10-damage crit becomes 7, while the
		// same hit without the crit becomes 2.
		if (isMagic) { finalAmount *= 0.3f; } else if (isProjectile) { finalAmount *= 0.6f; } else if (isCrit) { finalAmount *= 0.7f; } else { finalAmount *= 0.2f; }
		// Living flowers quarter the result again, so the 7 from a crit becomes 1.75.
		if (!this.activeBlackFlowers.isEmpty()) { finalAmount *= 0.25f; }
		// After scaling, no single ordinary hit removes more than 20 health.
		if (finalAmount > 20.0f) finalAmount = 20.0f;
		// Health stops at half until the phase 2 transition laser has been fired
		if (!this.isPhase2 && !this.pendingPhase2) { float halfHealth = this.getMaxHealth() / 2.0f; if (this.getHealth() - finalAmount <= halfHealth) { finalAmount = this.getHealth() - halfHealth; this.pendingPhase2 = true; } } else if (this.pendingPhase2) { return false; }
		return super.hurt(source, finalAmount);
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) { return false; }
	/**
	 * Fire immunity here and ignoreExplosion below back up the damage-type filter in hurt.
	 */
	@Override
	public boolean fireImmune() { return true; }
	@Override
	public boolean ignoreExplosion(Explosion explosion) { return true; }
	@Override
	public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
	/**
	 * Server-only upkeep after the vanilla step: mirrors both phase flags to clients, updates the
	 * bar and advances ticksSinceLoad.
	 */
	@Override
	public void aiStep() { super.aiStep(); if (!this.level().isClientSide) { this.entityData.set(SYNC_IS_PHASE2, this.isPhase2); this.entityData.set(SYNC_PENDING_PHASE2, this.pendingPhase2); this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth()); this.ticksSinceLoad++;
			int state = this.entityData.get(ANIM_STATE);
			// Black dust trails the body during the three cross dashes, the grab rush and the
			// carry.
			if (state == CROSS_RUSH_1 || state == CROSS_RUSH_2 || state == CROSS_RUSH_4 || state == GRAB_RUSH || state == GRAB_HOLD) { DustParticleOptions blackDust = new DustParticleOptions(new org.joml.Vector3f(0.0f, 0.0f, 0.0f), 2.0f); spawnForcedParticles((ServerLevel) this.level(), blackDust, this.getX(), this.getY() + 1.4D, this.getZ(), 8, 0.5D, 0.8D, 0.5D, 0.0D); }
			// Knockback resistance is 0.5 only while the animation id is IDLE and 1.0 otherwise,
			// so the boss cannot be knocked back mid-attack; this overrides the 0.9 base from
			// createAttributes every tick.
			if (state == IDLE) { this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.5D); } else { this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0D); }
			// An unparseable UUID string is swallowed by the catch. A summoner who is not found in
			// the level, such as an offline one, is not marked dead.
			if (!this.summonerUUID.isEmpty() && !this.summonerDied) { try { Player p = this.level().getPlayerByUUID(UUID.fromString(this.summonerUUID)); if (p != null && !p.isAlive()) { this.summonerDied = true; } } catch (Exception e) {} }
			// Regeneration is checked once every 20 ticks.
			if (this.tickCount % 20 == 0) { checkAndApplyRegen(); }
			if (this.laserCooldown > 0) { this.laserCooldown--; }
			// After 60 ticks, tracked flowers that are found and not alive are dropped; UUIDs that
			// the level cannot resolve stay listed. Removing the last one arms the 1000-tick
			// cooldown, which counts down only while the list stays empty.
			if (this.ticksSinceLoad > 60) { if (!this.activeBlackFlowers.isEmpty()) { this.activeBlackFlowers.removeIf(uuid -> { var e = ((ServerLevel)this.level()).getEntity(uuid); return e != null && !e.isAlive(); }); if (this.activeBlackFlowers.isEmpty()) { this.blackFlowerCooldown = 1000; } } else if (this.blackFlowerCooldown > 0) { this.blackFlowerCooldown--; } }
		}
	}

	/**
	 * 6400 is 80 squared, so players within 80 blocks count, with spectators ignored. With no such
	 * player the boss returns to full health; with only creative players in range it heals 15 per
	 * call, which is 15 per second at the 20-tick cadence. Any survival player in range stops
	 * regeneration.
	 */
	private void checkAndApplyRegen() {
		if (this.level() instanceof ServerLevel serverLevel) {
			List<ServerPlayer> players = serverLevel.players(); boolean hasSurvival = false; boolean hasLivingPlayer = false;
			for (ServerPlayer p : players) { if (p.distanceToSqr(this) < 6400.0 && !p.isSpectator()) { hasLivingPlayer = true; if (!p.isCreative()) { hasSurvival = true; } } }
			boolean mobIgnoringBoss = false;
			if (this.currentTarget instanceof Mob mob) { if (mob.getTarget() != this) { mobIgnoringBoss = true; } }
			if (!hasLivingPlayer) { this.setHealth(this.getMaxHealth()); } else if (!hasSurvival) { this.heal(15.0F); }
		}
	}

	/**
	 * One goal at priority 1 drives all of the boss's movement and attacks.
	 */
	@Override
	protected void registerGoals() { super.registerGoals(); this.goalSelector.addGoal(1, new DarkChapterAIGoal(this)); }
	/**
	 * A state machine keyed by currentState strings. Each tick increments stateTicks, and setState
	 * resets it to 0, so every handler sees 1 on its first tick and fires one-shot actions on
	 * exact tick numbers. Only the MOVE flag is claimed.
	 */
	class DarkChapterAIGoal extends Goal {
		private final TheDarkChapterEntity boss;
		private LivingEntity target;
		private int stateTicks = 0;
		private String currentState = "IDLE";
		/**
		 * Takes the values 1, 2 and 4 across back-to-back cross dashes: speed is 0.7 times it,
		 * dash length is 20 divided by it, and hit damage is 64 divided by it.
		 */
		private int crossMultiplier = 1;
		private Vec3 dashDir = Vec3.ZERO;
		/**
		 * The entity held during the carry, which can be any LivingEntity reached by the grab
		 * rush.
		 */
		private LivingEntity grabbedPlayer = null;
		/**
		 * Set to 20 blocks on a grab and reduced by 0.8 per carry tick, so a full carry lasts 25
		 * ticks; any remaining distance adds 2.5 throw damage per block.
		 */
		private double remainingGrabDist = 0;
		/**
		 * UUIDs already struck by the current slam shockwave. It is cleared at slam start, so each
		 * entity is struck at most once per slam.
		 */
		private List<UUID> slamHitTargets = new ArrayList<>();
		public DarkChapterAIGoal(TheDarkChapterEntity boss) { this.boss = boss; this.setFlags(EnumSet.of(Flag.MOVE)); }
		@Override public boolean canUse() { return true; }
		@Override
		public void tick() {
			stateTicks++;
			// Physics and gravity are on only in SLAM and GRAB_HOLD, so those states fall and
			// collide with blocks; every other state flies through terrain.
			if (currentState.equals("SLAM") || currentState.equals("GRAB_HOLD")) { boss.noPhysics = false; boss.setNoGravity(false); } else { boss.noPhysics = true; boss.setNoGravity(true); }
			// Targets that die, switch to creative or spectator, drop below the world floor or leave
			// the boss's dimension are replaced right away.
			if (target != null) { boolean targetInvalid = !target.isAlive(); if (target instanceof Player p && (p.isCreative() || p.isSpectator())) targetInvalid = true; if (target.getY() < boss.level().getMinBuildHeight() || target.level() != boss.level()) targetInvalid = true; if (targetInvalid) { target = null; findNewTarget(); } }
			if (target == null) { findNewTarget(); }
			boss.currentTarget = this.target;
			// Losing the target cancels only the states that need one to aim. Other states keep
			// running with their own fallbacks when the target is null.
			if (target == null && (currentState.equals("CROSS_RUSH") || currentState.equals("GRAB_RUSH") || currentState.equals("GRAB_START"))) { setState("IDLE"); }
			switch (currentState) {
				case "IDLE" -> handleIdle();
				case "SWIPE" -> handleSwipe();
				case "SWIPE_WAIT" -> handleSwipeWait();
				case "CROSS_RUSH" -> handleCrossRush();
				case "CROSS_HIT" -> handleCrossHit();
				case "SLAM" -> handleSlam();
				case "LASER" -> handleLaser();
				case "GRAB_START" -> handleGrabStart();
				case "GRAB_RUSH" -> handleGrabRush();
				case "GRAB_HOLD" -> handleGrabHold();
				case "GRAB_THROW" -> handleGrabThrow();
				case "SUMMON" -> handleSummon();
				case "FLASH" -> handleFlash();
			}
		}
		/**
		 * Candidates are living entities within 128 blocks, excluding the boss, dead entities,
		 * entities below the build floor, creative or spectator players and any type whose path is
		 * black_flower; non-player mobs qualify too.
		 */
		private void findNewTarget() { AABB searchBox = boss.getBoundingBox().inflate(128.0); List<LivingEntity> potentialTargets = boss.level().getEntitiesOfClass(LivingEntity.class, searchBox, candidate -> { if (candidate == boss || !candidate.isAlive()) { return false; } if (candidate.getY() < boss.level().getMinBuildHeight()) { return false; } if (candidate instanceof Player p && (p.isCreative() || p.isSpectator())) { return false; } if (BuiltInRegistries.ENTITY_TYPE.getKey(candidate.getType()).getPath().equals("black_flower")) { return false; } return true; });
				// Sorted nearest first. With playerAggro set, the nearest player wins; if no
				// player qualifies, the flag is cleared and the nearest entity is used instead.
				if (potentialTargets.isEmpty()) { this.target = null; } else { potentialTargets.sort((first, second) -> Double.compare(boss.distanceToSqr(first), boss.distanceToSqr(second))); if (boss.playerAggro) { LivingEntity foundPlayer = null; for (LivingEntity e : potentialTargets) { if (e instanceof Player) { foundPlayer = e; break; } } if (foundPlayer != null) { this.target = foundPlayer; } else { boss.playerAggro = false; this.target = potentialTargets.get(0); } } else { this.target = potentialTargets.get(0); } }
				if (target == null) {
					// With no target, the boss leaves its position alone while the beam is still
					// firing.
					if (boss.entityData.get(FIRING_LASER)) { return; }
					// With RETURN_TO_CENTER set, a boss more than 10 blocks (100 squared) from
					// (0.5, 0.5) teleports back near y 64. Otherwise it hovers 3.5 above the
					// highest non-air block of the origin column, or at 67.5 if the column is
					// empty, moving 0.1 per tick outside a 0.5 dead zone.
					if (boss.entityData.get(RETURN_TO_CENTER)) { double dx = 0.5 - boss.getX(); double dz = 0.5 - boss.getZ(); if (dx * dx + dz * dz > 100.0) { safeTeleport(0.5, 64.0, 0.5); return; } int topY = -1; for (int y = boss.level().getMaxBuildHeight() - 1; y >= boss.level().getMinBuildHeight(); y--) { if (!boss.level().getBlockState(new BlockPos(0, y, 0)).isAir()) { topY = y; break; } } double hoverY = (topY == -1 ? 64 : topY) + 3.5; if (boss.getY() > hoverY + 0.5) { boss.setDeltaMovement(0.0, -0.1, 0.0); } else if (boss.getY() < hoverY - 0.5) { boss.setDeltaMovement(0.0, 0.1, 0.0); } else { boss.setDeltaMovement(0.0, 0.0, 0.0); } return; }
					BlockPos floor = boss.blockPosition(); boolean abyss = true;
					// Walks straight down from the boss to the first non-air block; reaching the
					// build floor without one marks an abyss.
					while (floor.getY() > boss.level().getMinBuildHeight()) { if (!boss.level().getBlockState(floor).isAir()) { abyss = false; break; } floor = floor.below(); }
					// Over an abyss, a boss lower than the build floor plus 10 teleports back
					// toward y 64, and otherwise hovers at 67.5. Over ground it hovers 3.5 above
					// the floor block. Example: a floor block at y 70 gives 73.5, and a boss at 75
					// drifts down 0.1 per tick until it is within 0.5.
					if (abyss) { if (boss.getY() < boss.level().getMinBuildHeight() + 10) { safeTeleport(boss.getX(), 64.0, boss.getZ()); return; } double hoverY = 67.5; if (boss.getY() > hoverY + 0.5) { boss.setDeltaMovement(0.0, -0.1, 0.0); } else if (boss.getY() < hoverY - 0.5) { boss.setDeltaMovement(0.0, 0.1, 0.0); } else { boss.setDeltaMovement(0.0, 0.0, 0.0); } } else { double targetY = floor.getY() + 3.5; if (boss.getY() > targetY + 0.5) { boss.setDeltaMovement(0.0, -0.1, 0.0); } else if (boss.getY() < targetY - 0.5) { boss.setDeltaMovement(0.0, 0.1, 0.0); } else { boss.setDeltaMovement(0.0, 0.0, 0.0); } }
				}
		}
		/**
		 * Leaving LASER for another state clears the beam flags so clients stop drawing it. Every
		 * call resets stateTicks, including a call for the current state, which is how CROSS_RUSH
		 * restarts for its next dash.
		 */
		private void setState(String state) { if (this.currentState.equals("LASER") && !state.equals("LASER")) { boss.entityData.set(FIRING_LASER, false); boss.entityData.set(LASER_TICK, -1); } this.currentState = state; this.stateTicks = 0; }
		private void setAnim(int animId) { boss.entityData.set(ANIM_STATE, animId); }
		/**
		 * Plays at the boss's block position for every nearby player, with null as the excluded
		 * player, using a variable-range event in the minecraft_asylum namespace.
		 */
		private void playCustomSound(String soundName) { boss.level().playSound(null, boss.blockPosition(), SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", soundName)), SoundSource.PLAYERS, 1.0F, 1.0F); }
		/**
		 * A 600-particle black burst around the body, used at both ends of each teleport and at
		 * the end of IDLE and FLASH.
		 */
		private void spawnDust(Vec3 pos) { if (boss.level() instanceof ServerLevel sl) { DustParticleOptions blackDust = new DustParticleOptions(new org.joml.Vector3f(0.0f, 0.0f, 0.0f), 2.0f); boss.spawnForcedParticles(sl, blackDust, pos.x, pos.y + 1.4, pos.z, 600, 1.5, 1.4, 1.5, 0.0D); } }
		/**
		 * Scans down from 5 above idealY for a motion-blocking block with three non-blocking
		 * blocks above it, then stands the boss on top of it at the given x and z. If nothing is
		 * found before the build floor, it teleports to idealY as is. Example: idealY 64.1 starts
		 * at y 69; a floor block at 63 with air above gives y 64.
		 */
		private void safeTeleport(double x, double idealY, double z) { BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(Mth.floor(x), Mth.floor(idealY + 5), Mth.floor(z)); boolean found = false; while (mpos.getY() > boss.level().getMinBuildHeight()) { BlockState state = boss.level().getBlockState(mpos); if (state.blocksMotion()) { BlockState up1 = boss.level().getBlockState(mpos.above(1)); BlockState up2 = boss.level().getBlockState(mpos.above(2)); BlockState up3 = boss.level().getBlockState(mpos.above(3)); if (!up1.blocksMotion() && !up2.blocksMotion() && !up3.blocksMotion()) { spawnDust(boss.position()); boss.teleportTo(x, mpos.getY() + 1.0, z); spawnDust(boss.position()); playCustomSound("darkchapter_teleport"); found = true; break; } } mpos.move(Direction.DOWN); } if (!found) { spawnDust(boss.position()); boss.teleportTo(x, idealY, z); spawnDust(boss.position()); playCustomSound("darkchapter_teleport"); } }
		/**
		 * atan2(dz, dx) minus 90 converts to Minecraft yaw, where 0 faces +Z. A target due +Z
		 * gives 90 minus 90, so 0. The old rotation fields are set too, so the turn is not
		 * interpolated, and pitch is forced to 0.
		 */
		private void faceTargetYawOnly(Entity targetEntity) { if (targetEntity == null) return; double dx = targetEntity.getX() - boss.getX(); double dz = targetEntity.getZ() - boss.getZ(); float yaw = (float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F; boss.setYRot(yaw); boss.yRotO = yaw; boss.yBodyRot = yaw; boss.yHeadRot = yaw; boss.setXRot(0); boss.xRotO = 0; }
		private void checkSummonerDamage(LivingEntity target) { if (target instanceof ServerPlayer sp && sp.getUUID().toString().equals(boss.summonerUUID)) { boss.summonerTookDamage = true; } }
		/**
		 * A blocking victim of a blockable hit takes nothing; hits of 3 or more also wear a
		 * ServerPlayer's shield by 1 plus the floor of the amount. Otherwise the amount also adds
		 * that percentage of the victim's max health: 14 against 20 max health adds 2.8, so 16.8
		 * in total. A kill outside SLAM and LASER heals the boss 30.
		 */
		private void doCustomDamage(LivingEntity hitTarget, float amount, boolean blockable) { if (blockable && hitTarget.isBlocking()) { hitTarget.level().playSound(null, hitTarget.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0F, 1.0F); if (amount >= 3.0F && hitTarget instanceof ServerPlayer sp) { ItemStack shield = hitTarget.getUseItem(); if (!shield.isEmpty() && shield.getItem() instanceof ShieldItem) { int damageToShield = 1 + Mth.floor(amount); shield.hurtAndBreak(damageToShield, sp.serverLevel(), sp, (item) -> { EquipmentSlot slot = sp.getUsedItemHand() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; sp.onEquippedItemBroken(item, slot); }); } } return; } float traumaBonus = hitTarget.getMaxHealth() * (amount / 100.0F); boolean wasAlive = hitTarget.isAlive(); hitTarget.hurt(getCustomDamage("trauma"), amount + traumaBonus); checkSummonerDamage(hitTarget); if (wasAlive && !hitTarget.isAlive() && !currentState.equals("SLAM") && !currentState.equals("LASER")) { boss.heal(30.0F); } }
		/**
		 * Idle length shrinks as health falls: 80 ticks above half, 60 above a quarter, 36 above
		 * an eighth, then 10. Without a target, stateTicks is pinned at 0, so the next tick sees 1
		 * and the teleport-in repeats once a target appears.
		 */
		private void handleIdle() { if (stateTicks == 1) { setAnim(IDLE); if (target != null) { Vec3 offset = new Vec3(boss.getRandom().nextDouble() - 0.5, 0, boss.getRandom().nextDouble() - 0.5).normalize().scale(4.0); safeTeleport(target.getX() + offset.x, target.getY() + 0.1, target.getZ() + offset.z); faceTargetYawOnly(target); } else { boss.setDeltaMovement(0, 0, 0); } } if (target == null) { boss.setDeltaMovement(0, 0, 0); stateTicks = 0; return; } float healthRatio = boss.getHealth() / boss.getMaxHealth(); int maxIdle; if (healthRatio > 0.5F) maxIdle = 80; else if (healthRatio > 0.25F) maxIdle = 60; else if (healthRatio > 0.125F) maxIdle = 36; else maxIdle = 10; if (target != null) { faceTargetYawOnly(target); boss.setDeltaMovement(0, 0, 0); } if (stateTicks >= maxIdle) { spawnDust(boss.position()); chooseNextPattern(); } }
		/**
		 * Called when IDLE times out. The check order sets priority: target rotation, then the
		 * pending transition laser, then the phase-2 laser, grab and summon, then a 1-in-16 flash,
		 * then swipe or cross rush.
		 */
		private void chooseNextPattern() {
			// Counts patterns aimed at a player. On the third, it switches to a random other
			// living survival or adventure player within 64 blocks if one exists, and resets the
			// count either way; a non-player target resets it.
			if (target instanceof Player) { boss.patternsWithoutDamage++; if (boss.patternsWithoutDamage >= 3) { List<Player> nearbyPlayers = boss.level().getEntitiesOfClass(Player.class, boss.getBoundingBox().inflate(64.0), p -> p != target && p.isAlive() && !p.isCreative() && !p.isSpectator()); if (!nearbyPlayers.isEmpty()) { target = nearbyPlayers.get(boss.getRandom().nextInt(nearbyPlayers.size())); } boss.patternsWithoutDamage = 0; } } else { boss.patternsWithoutDamage = 0; }
			if (target == null) return;
			if (boss.pendingPhase2) { setState("LASER"); return; }
			// In phase 2, a ready laser wins first, then a grab after three other patterns, then a
			// summon when no flowers live and the flower cooldown has run out.
			if (boss.isPhase2) { if (boss.laserCooldown <= 0) { boss.patternsSinceLastGrab++; setState("LASER"); return; } if (boss.patternsSinceLastGrab >= 3) { boss.patternsSinceLastGrab = 0; setState("GRAB_START"); return; } if (boss.activeBlackFlowers.isEmpty() && boss.blackFlowerCooldown <= 0) { boss.patternsSinceLastGrab++; setState("SUMMON"); return; } }
			if (boss.getRandom().nextInt(16) == 0) { boss.patternsSinceLastGrab++; setState("FLASH"); return; }
			// A roll of 0 to 4 gives a swipe on 0, 1, 3 or 4 (80%) and a cross rush on 2 (20%).
			// After three swipes in a row the roll is forced to 2. Example: consecutiveSwipes at 3
			// and a roll of 4 becomes 2, which resets the count.
			int rand = boss.getRandom().nextInt(5);
			if ((rand == 0 || rand == 1 || rand == 3 || rand == 4) && boss.consecutiveSwipes >= 3) rand = 2;
			if (rand == 0 || rand == 1 || rand == 3 || rand == 4) { boss.consecutiveSwipes++; } else { boss.consecutiveSwipes = 0; }
			boss.patternsSinceLastGrab++;
			switch (rand) {
				// A swipe starts with a teleport to a random horizontal point 3 blocks from the
				// target.
				case 0, 1, 3, 4 -> { Vec3 offset = new Vec3(boss.getRandom().nextDouble() - 0.5, 0, boss.getRandom().nextDouble() - 0.5).normalize().scale(3.0); safeTeleport(target.getX() + offset.x, target.getY() + 0.1, target.getZ() + offset.z); setState("SWIPE"); }
				// A cross rush starts 14 blocks back from the target along the boss-to-target
				// line, measured before the teleport.
				case 2 -> { Vec3 dir = target.position().subtract(boss.position()).normalize(); Vec3 startPos = target.position().subtract(dir.scale(14.0)); safeTeleport(startPos.x, target.getY() + 0.5, startPos.z); crossMultiplier = 1; setState("CROSS_RUSH"); }
			}
		}
		/**
		 * A 3-tick pause with the idle animation between chained swipes.
		 */
		private void handleSwipeWait() { if (stateTicks == 1) { setAnim(IDLE); boss.setDeltaMovement(0, 0, 0); } if (stateTicks >= 3) { setState("SWIPE"); } }
		private void handleSwipe() {
			// Tick 1 picks the left or right animation at random; the hit follows at tick 9, the
			// lunge stops at 14 and the swipe ends at 20.
			if (stateTicks == 1) { boolean isLeft = boss.getRandom().nextBoolean(); setAnim(isLeft ? SWIPE_LEFT : SWIPE_RIGHT); faceTargetYawOnly(target); }
			if (stateTicks == 9) { playCustomSound("darkchapter_sweep"); faceTargetYawOnly(target); Vec3 forward;
				// Lunges 0.8 per tick toward the target on the flat plane. The 14 blockable damage
				// lands only if the target is within 6 blocks (36 squared) at tick 9.
				if (target != null) { forward = new Vec3(target.getX() - boss.getX(), 0, target.getZ() - boss.getZ()).normalize().scale(0.8); if (boss.distanceToSqr(target) < 36.0) { doCustomDamage(target, 14.0F, true); } } else { forward = boss.getLookAngle().multiply(1, 0, 1).normalize().scale(0.8); }
				boss.setDeltaMovement(forward); }
			if (stateTicks == 14) { boss.setDeltaMovement(0, 0, 0); }
			if (stateTicks >= 20) {
				// At or below a quarter health, up to two extra swipes follow, each after a fresh
				// teleport beside the target. When no extra swipe follows, swipeCombo resets and
				// the boss returns to IDLE.
				if (boss.getHealth() <= boss.getMaxHealth() * 0.25F && boss.swipeCombo < 2) { boss.swipeCombo++; if (target != null) { Vec3 offset = new Vec3(boss.getRandom().nextDouble() - 0.5, 0, boss.getRandom().nextDouble() - 0.5).normalize().scale(3.0); safeTeleport(target.getX() + offset.x, target.getY() + 0.1, target.getZ() + offset.z); } setState("SWIPE_WAIT"); } else { boss.swipeCombo = 0; setState("IDLE"); }
			}
		}
		/**
		 * Ticks 1 to 10 back off at 0.2 along the dash line. Tick 11 re-aims and picks the
		 * animation for the multiplier, then the boss dashes at 0.7 times the multiplier until its
		 * box, grown by 1, touches the target or 20/multiplier ticks pass. A miss doubles the
		 * multiplier, up to 4, and restarts 8 blocks from the target; at 4 it repeats until it
		 * hits or the target is lost. Example: multiplier 2 dashes at 1.4 for ticks 11 to 20.
		 */
		private void handleCrossRush() { if (stateTicks == 1) { setAnim(MOVEMENT); faceTargetYawOnly(target); dashDir = (target != null) ? target.position().subtract(boss.position()).normalize() : boss.getLookAngle().multiply(1, 0, 1).normalize(); } if (stateTicks <= 10) { boss.setDeltaMovement(dashDir.scale(-0.2)); } else { if (stateTicks == 11) { playCustomSound("darkchapter_dash"); int animId = crossMultiplier == 1 ? CROSS_RUSH_1 : crossMultiplier == 2 ? CROSS_RUSH_2 : CROSS_RUSH_4; setAnim(animId); faceTargetYawOnly(target); dashDir = (target != null) ? target.position().subtract(boss.position()).normalize() : boss.getLookAngle().multiply(1, 0, 1).normalize(); } double speed = 0.7 * crossMultiplier; boss.setDeltaMovement(dashDir.scale(speed)); AABB hitBox = boss.getBoundingBox().inflate(1.0); if (target != null && hitBox.intersects(target.getBoundingBox())) { setState("CROSS_HIT"); return; } int dashDuration = 20 / crossMultiplier; if (stateTicks >= 10 + dashDuration) { crossMultiplier = Math.min(4, crossMultiplier * 2); Vec3 offset = new Vec3(boss.getRandom().nextDouble() - 0.5, 0, boss.getRandom().nextDouble() - 0.5).normalize().scale(8.0); Vec3 tPos = (target != null) ? target.position() : boss.position(); safeTeleport(tPos.x + offset.x, tPos.y + 0.5, tPos.z + offset.z); setState("CROSS_RUSH"); } } }
		/**
		 * Blockable damage of 64, 32 or 16 before the trauma bonus, depending on how many dashes
		 * it took. A SLAM always follows after 20 ticks.
		 */
		private void handleCrossHit() { boss.setDeltaMovement(0, 0, 0); if (stateTicks == 1) setAnim(CROSS_HIT); if (stateTicks == 2) { playCustomSound("darkchapter_sweep"); if (target != null) doCustomDamage(target, 64.0F / crossMultiplier, true); } if (stateTicks >= 20) { setState("SLAM"); } }
		private void handleSlam() {
			// Tick 1 finds the first non-air block at or below the target, teleports to about 10
			// above it and clears the hit list.
			if (stateTicks == 1) { BlockPos targetFloor = (target != null) ? target.blockPosition() : boss.blockPosition(); while (boss.level().getBlockState(targetFloor).isAir() && targetFloor.getY() > boss.level().getMinBuildHeight()) { targetFloor = targetFloor.below(); } Vec3 tPos = (target != null) ? target.position() : boss.position(); safeTeleport(tPos.x, targetFloor.getY() + 10.0, tPos.z); setAnim(SLAM); slamHitTargets.clear(); }
			// Ticks 2 to 8 drive down at 3 per tick while airborne, hitting the target for 24
			// blockable damage on each tick their boxes overlap.
			if (stateTicks > 1 && stateTicks < 9 && !boss.onGround()) { boss.setDeltaMovement(0, -3.0, 0);
				// Ticks 9 to 29 grow a shockwave ring 2 blocks per tick, from radius 0 at tick 9
				// to 40 at tick 29, with an explosion burst and sound at tick 9.
				if (target != null && boss.getBoundingBox().intersects(target.getBoundingBox())) { doCustomDamage(target, 24.0F, true); } } else if (stateTicks >= 9 && stateTicks <= 29) { boss.setDeltaMovement(0, 0, 0); double currentRadius = (stateTicks - 9) * 2.0;
				if (boss.level() instanceof ServerLevel sl) { if (stateTicks == 9) { boss.spawnForcedParticles(sl, ParticleTypes.EXPLOSION, boss.getX(), boss.getY(), boss.getZ(), 10, 2.0, 0.1, 2.0, 0.1); boss.level().playSound(null, boss.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 2.0F, 1.0F); }
					// The ring shows radius times 5 dust particles, each dropped onto the first
					// non-air block below a point 4 above the boss.
					if (currentRadius > 0) { DustParticleOptions blackDust = new DustParticleOptions(new org.joml.Vector3f(0.0f, 0.0f, 0.0f), 2.0f); int particleCount = (int) (currentRadius * 5);
						for (int i = 0; i < particleCount; i++) { double angle = (i * 2 * Math.PI) / particleCount; double px = boss.getX() + Math.cos(angle) * currentRadius; double pz = boss.getZ() + Math.sin(angle) * currentRadius; int py = Mth.floor(boss.getY() + 4.0); BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(Mth.floor(px), py, Mth.floor(pz)); while(boss.level().getBlockState(mpos).isAir() && mpos.getY() > boss.level().getMinBuildHeight()) { mpos.move(Direction.DOWN); } boss.spawnForcedParticles(sl, blackDust, px, mpos.getY() + 1.1D, pz, 1, 0D, 0D, 0D, 0D); }
						AABB slamBox = boss.getBoundingBox().inflate(currentRadius + 2.0);
						for (LivingEntity le : boss.level().getEntitiesOfClass(LivingEntity.class, slamBox)) { if (le != boss && !BuiltInRegistries.ENTITY_TYPE.getKey(le.getType()).getPath().equals("black_flower")) { if (!this.slamHitTargets.contains(le.getUUID())) { double dist = le.distanceTo(boss);
									// Entities within 2 of the ring radius are struck, except
									// those airborne more than 0.85 above the floor beneath them.
									// Either way the entity is recorded, so jumping a ring also
									// avoids every later, wider one.
									if (dist >= currentRadius - 2.0 && dist <= currentRadius + 2.0) { BlockPos.MutableBlockPos tpos = new BlockPos.MutableBlockPos(Mth.floor(le.getX()), Mth.floor(le.getY() + 1.0), Mth.floor(le.getZ())); while(boss.level().getBlockState(tpos).isAir() && tpos.getY() > boss.level().getMinBuildHeight()) { tpos.move(Direction.DOWN); } double floorYUnderTarget = tpos.getY() + 1.0; boolean isJumping = !le.onGround() && (le.getY() - floorYUnderTarget) > 0.85;
										if (!isJumping) { boolean isBoss = le.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("c", "bosses"))); boolean isPlayerOwned = le instanceof OwnableEntity ownable && ownable.getOwnerUUID() != null;
											// Players, entities tagged c:bosses and entities with
											// an owner UUID take 7.5 plus the trauma bonus.
											// Anything else takes its own max health plus the
											// bonus: 20 max health gives 20 + 4 = 24.
											if (le instanceof Player || isBoss || isPlayerOwned) { doCustomDamage(le, 7.5F, false); } else { doCustomDamage(le, le.getMaxHealth(), false); } }
										this.slamHitTargets.add(le.getUUID()); } } } } } } }
			if (stateTicks >= 30) { setState("IDLE"); }
		}
		/**
		 * Tick 1 arms the 2000-tick cooldown, stops the boss and plays the charge sound to every
		 * player in the level through playNotifySound, so distance does not matter.
		 */
		private void handleLaser() { if (stateTicks == 1) { setAnim(LASER); boss.laserCooldown = 2000; boss.setDeltaMovement(0, 0, 0); faceTargetYawOnly(target); SoundEvent laserSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_laser_charge")); if (boss.level() instanceof ServerLevel sl) { for (ServerPlayer p : sl.players()) { if (laserSound != null) { p.playNotifySound(laserSound, SoundSource.PLAYERS, 1.0F, 1.0F); } } } }
			// Tick 40 fires a single hit check along a 256-block beam from 2.5 above the boss's
			// feet toward the target's eyes, or along the look vector without a target.
			if (stateTicks == 40) { playCustomSound("darkchapter_laser_shot"); faceTargetYawOnly(target); Vec3 startPos = new Vec3(boss.getX(), boss.getY() + 2.5, boss.getZ()); Vec3 dir = (target != null) ? target.getEyePosition().subtract(startPos).normalize() : boss.getLookAngle();
				boss.entityData.set(LASER_DIR_X, (float)dir.x); boss.entityData.set(LASER_DIR_Y, (float)dir.y); boss.entityData.set(LASER_DIR_Z, (float)dir.z);
				// Candidates come from the beam's bounding box grown by 3.
				AABB bounds = new AABB(startPos, startPos.add(dir.scale(256.0))).inflate(3.0); double reach = 256.0;
				for (LivingEntity hitTarget : boss.level().getEntitiesOfClass(LivingEntity.class, bounds)) { if (hitTarget == boss || BuiltInRegistries.ENTITY_TYPE.getKey(hitTarget.getType()).getPath().equals("black_flower")) continue;
					// Projects each box center onto the beam and keeps points between 0 and 256
					// along it. Example: a center 10 ahead and 1 to the side projects to a point 1
					// away, inside a 0.6-wide box grown by 1.5 (half-width 1.8), so it takes 72
					// blockable damage.
					if (hitTarget instanceof Player player && (player.isCreative() || player.isSpectator())) continue; Vec3 center = hitTarget.getBoundingBox().getCenter(); Vec3 ap = center.subtract(startPos); double t = ap.dot(dir); if (t >= 0 && t <= reach) { Vec3 closestPointOnLine = startPos.add(dir.scale(t));
						if (hitTarget.getBoundingBox().inflate(1.5).contains(closestPointOnLine)) { doCustomDamage(hitTarget, 72.0F, true); } } } }
			// The beam flags stay on for ticks 40 to 60 and are cleared on every other tick.
			if (stateTicks >= 40 && stateTicks <= 60) { boss.entityData.set(FIRING_LASER, true); boss.entityData.set(LASER_TICK, stateTicks - 40); } else { boss.entityData.set(FIRING_LASER, false); boss.entityData.set(LASER_TICK, -1); }
			// At tick 65, a pending transition becomes phase 2 before the return to IDLE.
			if (stateTicks >= 65) { if (boss.pendingPhase2) { boss.isPhase2 = true; boss.pendingPhase2 = false; } setState("IDLE"); }
		}
		/**
		 * Teleports 7 blocks back from the target along the flat line, then drifts away at 0.1 per
		 * tick. At tick 20 it re-aims horizontally and starts the rush.
		 */
		private void handleGrabStart() { if (stateTicks == 1) { setAnim(GRAB_START); Vec3 rawDir = (target != null) ? target.position().subtract(boss.position()) : boss.getLookAngle(); dashDir = new Vec3(rawDir.x, 0, rawDir.z).normalize(); Vec3 tPos = (target != null) ? target.position() : boss.position().add(dashDir.scale(7.0)); Vec3 startPos = tPos.subtract(dashDir.scale(7.0)); safeTeleport(startPos.x, tPos.y + 0.1, startPos.z); faceTargetYawOnly(target); } Vec3 awayDir = (target != null) ? boss.position().subtract(target.position()).normalize() : dashDir.scale(-1); boss.setDeltaMovement(awayDir.scale(0.1)); if (stateTicks >= 20) { faceTargetYawOnly(target); Vec3 rawDir = (target != null) ? target.position().subtract(boss.position()) : boss.getLookAngle(); dashDir = new Vec3(rawDir.x, 0, rawDir.z).normalize(); setState("GRAB_RUSH"); } }
		/**
		 * Each tick, dashDir turns 15% toward the target's flat direction and the boss moves 1
		 * block per tick, so it homes in but can be dodged. Within 3 blocks (9 squared) it grabs;
		 * after 20 ticks without contact it gives up and returns to IDLE.
		 */
		private void handleGrabRush() { if (stateTicks == 1) { setAnim(GRAB_RUSH); playCustomSound("darkchapter_dash"); } if (target != null) { Vec3 idealDir = target.position().subtract(boss.position()); idealDir = new Vec3(idealDir.x, 0, idealDir.z).normalize(); dashDir = new Vec3(Mth.lerp(0.15, dashDir.x, idealDir.x), 0, Mth.lerp(0.15, dashDir.z, idealDir.z)).normalize(); float yaw = (float) (Math.atan2(dashDir.z, dashDir.x) * (180F / Math.PI)) - 90.0F; boss.setYRot(yaw); boss.yRotO = yaw; boss.yBodyRot = yaw; boss.yHeadRot = yaw; } boss.setDeltaMovement(dashDir.scale(1.0)); if (target != null && boss.distanceToSqr(target) <= 9.0) {
				grabbedPlayer = target; boss.grabbedEntity = target;
				// Types in the darkchapter_cant_grab tag skip the carry and are thrown at once,
				// with no distance bonus.
				boolean cantGrab = target.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_cant_grab"))); remainingGrabDist = 20.0;
				// Before the carry, which has physics on, the boss is lifted to at least 1.5 above
				// the first non-air block below it.
				if (cantGrab) { remainingGrabDist = 0; setState("GRAB_THROW"); } else { remainingGrabDist = 20.0; BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(Mth.floor(boss.getX()), Mth.floor(boss.getY()), Mth.floor(boss.getZ())); while(boss.level().getBlockState(mpos).isAir() && mpos.getY() > boss.level().getMinBuildHeight()) { mpos.move(Direction.DOWN); } double safeY = Math.max(boss.getY(), mpos.getY() + 1.5); boss.setPos(boss.getX(), safeY, boss.getZ()); setState("GRAB_HOLD"); }
			} else if (stateTicks >= 20) { setState("IDLE"); } }
		private void handleGrabHold() {
			if (stateTicks == 1) setAnim(GRAB_HOLD);
			// Moves 0.8 per tick along dashDir. Every even tick deals 4 unblockable damage and
			// snaps the victim to the boss; a player is also set to the swimming pose. A victim
			// who dies or turns creative or spectator is dropped, but the carry goes on.
			if (grabbedPlayer != null && (!grabbedPlayer.isAlive() || (grabbedPlayer instanceof Player player && (player.isCreative() || player.isSpectator())))) { grabbedPlayer = null; boss.grabbedEntity = null; } boss.setDeltaMovement(dashDir.x * 0.8, 0, dashDir.z * 0.8); if (grabbedPlayer instanceof Player player) { player.setSwimming(true); } if (stateTicks % 2 == 0 && grabbedPlayer != null) { doCustomDamage(grabbedPlayer, 4.0F, false); grabbedPlayer.teleportTo(boss.getX(), boss.getY() + 0.1D, boss.getZ()); } remainingGrabDist -= 0.8;
			// A horizontal collision counts as a wall only when the block half a block ahead at
			// head height has a collision shape; lower collisions let the carry continue.
			if (boss.horizontalCollision) { BlockPos headPos = BlockPos.containing(boss.getX() + dashDir.x * 0.5, boss.getY() + 1.2, boss.getZ() + dashDir.z * 0.5);
				if (!boss.level().getBlockState(headPos).getCollisionShape(boss.level(), headPos).isEmpty()) { setState("GRAB_THROW"); return; } }
			// Also throws when the 20-block budget runs out or the boss falls more than 1 block
			// off an edge.
			if (remainingGrabDist <= 0.0 || (!boss.onGround() && boss.fallDistance > 1.0)) { setState("GRAB_THROW"); }
		}
		private void handleGrabThrow() {
			if (stateTicks == 1) { setAnim(GRAB_THROW); playCustomSound("darkchapter_throw");
				// Throw damage is 20 after a wall hit, else 14, plus 2.5 per remaining carry
				// block. Example: a wall hit with 12 blocks left deals 20 + 30 = 50 before the
				// trauma bonus.
				if (grabbedPlayer != null && (!grabbedPlayer.isAlive() || (grabbedPlayer instanceof Player player && (player.isCreative() || player.isSpectator())))) { grabbedPlayer = null; boss.grabbedEntity = null; } if (grabbedPlayer != null) { float throwDmg = boss.horizontalCollision ? 20.0F : 14.0F; if (remainingGrabDist > 0) throwDmg += (float)(remainingGrabDist * 2.5);
					// A wall hit flings the victim back the way the boss came; otherwise it is
					// flung forward, at 1.5 horizontal and 1.2 up. hurtMarked makes the server
					// send the new velocity to the client.
					doCustomDamage(grabbedPlayer, throwDmg, false); Vec3 throwDir = boss.horizontalCollision ? dashDir.scale(-1) : dashDir; grabbedPlayer.teleportTo(boss.getX(), boss.getY() + 0.5D, boss.getZ()); grabbedPlayer.setDeltaMovement(throwDir.x * 1.5, 1.2, throwDir.z * 1.5); grabbedPlayer.hurtMarked = true; } }
			// The victim is released and the state returns to IDLE after 20 ticks.
			if (stateTicks >= 20) { grabbedPlayer = null; boss.grabbedEntity = null; setState("IDLE"); }
		}
		/**
		 * At tick 30, two flowers are spawned within 10 blocks of the boss, plus a third within 7
		 * blocks of the target when there is one. Each stores the boss UUID in persistent data,
		 * lands on the first non-air block below a point 5 above, and is tracked in
		 * activeBlackFlowers.
		 */
		private void handleSummon() { if (stateTicks == 1) { setAnim(SUMMON); boss.setDeltaMovement(0, 0, 0); faceTargetYawOnly(target); } if (stateTicks == 30) { EntityType<?> flowerType = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "black_flower")); if (flowerType != null) { for (int i = 0; i < 2; i++) { Entity flower = flowerType.create(boss.level()); if (flower != null) { flower.getPersistentData().putUUID("BossUUID", boss.getUUID()); Vec3 offset = new Vec3(boss.getRandom().nextDouble() - 0.5, 0, boss.getRandom().nextDouble() - 0.5).normalize().scale(boss.getRandom().nextDouble() * 10.0); double tx = boss.getX() + offset.x; double tz = boss.getZ() + offset.z; BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(Mth.floor(tx), Mth.floor(boss.getY() + 5), Mth.floor(tz)); while (boss.level().getBlockState(mpos).isAir() && mpos.getY() > boss.level().getMinBuildHeight()) { mpos.move(Direction.DOWN); } flower.moveTo(mpos.getX() + 0.5, mpos.getY() + 1.0, mpos.getZ() + 0.5); boss.level().addFreshEntity(flower); boss.activeBlackFlowers.add(flower.getUUID()); } } if (target != null) { Entity flower = flowerType.create(boss.level()); if (flower != null) { flower.getPersistentData().putUUID("BossUUID", boss.getUUID()); Vec3 offset = new Vec3(boss.getRandom().nextDouble() - 0.5, 0, boss.getRandom().nextDouble() - 0.5).normalize().scale(boss.getRandom().nextDouble() * 7.0); double tx = target.getX() + offset.x; double tz = target.getZ() + offset.z; BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos(Mth.floor(tx), Mth.floor(target.getY() + 5), Mth.floor(tz)); while (boss.level().getBlockState(mpos).isAir() && mpos.getY() > boss.level().getMinBuildHeight()) { mpos.move(Direction.DOWN); } flower.moveTo(mpos.getX() + 0.5, mpos.getY() + 1.0, mpos.getZ() + 0.5); boss.level().addFreshEntity(flower); boss.activeBlackFlowers.add(flower.getUUID()); } } } } if (stateTicks >= 45) { setState("IDLE"); } }
		/**
		 * At tick 22, every live survival or adventure player within 256 blocks (65536 squared)
		 * takes 4 panic damage and 100 ticks of the flash effect, if that effect is registered.
		 * Non-player living entities within 15 blocks, flowers excepted, take 40. The flash ends
		 * at tick 42 with a dust burst.
		 */
		private void handleFlash() { if (stateTicks == 1) { setAnim(FLASH); boss.setDeltaMovement(0, 0, 0); faceTargetYawOnly(target); } if (stateTicks == 22) { Optional<Holder.Reference<MobEffect>> effectHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "flash")); SoundEvent flashSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_flashbang")); if (boss.level() instanceof ServerLevel sl) { for (ServerPlayer p : sl.players()) { if (p.isAlive() && !p.isCreative() && !p.isSpectator() && boss.distanceToSqr(p) <= 65536.0) { if (flashSound != null) p.playNotifySound(flashSound, SoundSource.PLAYERS, 1.0F, 1.0F); p.hurt(getCustomDamage("panic"), 4.0F); if (effectHolder.isPresent()) { p.addEffect(new MobEffectInstance(effectHolder.get(), 100)); } checkSummonerDamage(p); } } } AABB aoe = boss.getBoundingBox().inflate(15.0); for (Entity e : boss.level().getEntities(boss, aoe)) { if (e instanceof LivingEntity le && !(le instanceof Player) && !BuiltInRegistries.ENTITY_TYPE.getKey(le.getType()).getPath().equals("black_flower")) { le.hurt(getCustomDamage("panic"), 40.0F); if (effectHolder.isPresent()) { le.addEffect(new MobEffectInstance(effectHolder.get(), 100)); } } } } if (stateTicks >= 42) { spawnDust(boss.position()); setState("IDLE"); } }
		/**
		 * Builds a DamageSource for a minecraft_asylum damage type with the boss as source; the
		 * OrThrow lookups throw if the type is not registered.
		 */
		private DamageSource getCustomDamage(String name) { ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", name)); return new DamageSource(boss.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key), boss); }
	}

	public String getTexture() { return this.entityData.get(TEXTURE); }
	public void setTexture(String texture) { this.entityData.set(TEXTURE, texture); }
	/**
	 * Runs on the client, mapping ANIM_STATE to clip names with a 2-tick blend. Dashes, the carry
	 * and movement loop, other attacks play once, and any other id loops idle.
	 */
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController(this, "controller", 2, event -> {
			int state = this.entityData.get(ANIM_STATE);
			switch (state) {
				case SWIPE_LEFT: return event.setAndContinue(RawAnimation.begin().thenPlay("attack_left"));
				case SWIPE_RIGHT: return event.setAndContinue(RawAnimation.begin().thenPlay("attack_right"));
				case CROSS_RUSH_1: return event.setAndContinue(RawAnimation.begin().thenLoop("attack_cross1_1"));
				case CROSS_RUSH_2: return event.setAndContinue(RawAnimation.begin().thenLoop("attack_cross1_2"));
				case CROSS_RUSH_4: return event.setAndContinue(RawAnimation.begin().thenLoop("attack_cross1_3"));
				case CROSS_HIT: return event.setAndContinue(RawAnimation.begin().thenPlay("attack_cross2"));
				case SLAM: return event.setAndContinue(RawAnimation.begin().thenPlay("attack_slam"));
				case LASER: return event.setAndContinue(RawAnimation.begin().thenPlay("attack_laser"));
				case GRAB_START: return event.setAndContinue(RawAnimation.begin().thenLoop("movement"));
				case GRAB_RUSH: return event.setAndContinue(RawAnimation.begin().thenPlay("attack_grab1"));
				case GRAB_HOLD: return event.setAndContinue(RawAnimation.begin().thenLoop("attack_grab2"));
				case GRAB_THROW: return event.setAndContinue(RawAnimation.begin().thenPlay("attack_grab3"));
				case SUMMON: return event.setAndContinue(RawAnimation.begin().thenPlay("summon_flower"));
				case FLASH: return event.setAndContinue(RawAnimation.begin().thenPlay("taunt"));
				case MOVEMENT: return event.setAndContinue(RawAnimation.begin().thenLoop("movement"));
				default: return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
			}
		}));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
	/**
	 * With MAX_HEALTH 300, the half-health hold sits at 150, and IDLE gets shorter below 150, 75
	 * and 37.5 health. The 0.9 knockback resistance is overwritten by aiStep on every tick.
	 */
	public static AttributeSupplier.Builder createAttributes() { AttributeSupplier.Builder builder = Mob.createMobAttributes(); builder = builder.add(Attributes.MOVEMENT_SPEED, 0.6); builder = builder.add(Attributes.MAX_HEALTH, 300); builder = builder.add(Attributes.ARMOR, 7.5); builder = builder.add(Attributes.ATTACK_DAMAGE, 14); builder = builder.add(Attributes.FOLLOW_RANGE, 128); builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.9); builder = builder.add(Attributes.STEP_HEIGHT, 1.5); builder = builder.add(Attributes.FLYING_SPEED, 0.6); return builder; }
	/**
	 * A fixed 0.6 by 2.8 box for every pose; the slam, laser and grab ranges are measured against
	 * it.
	 */
	@Override public EntityDimensions getDefaultDimensions(Pose pose) { return EntityDimensions.fixed(0.6f, 2.8f); }
	/**
	 * Saves the fight state. Targets, the goal's current state, grab data and ticksSinceLoad are
	 * not written, so after a reload the new goal starts in IDLE.
	 */
	@Override public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putString("Texture", this.getTexture());
		compound.putBoolean("IsPhase2", this.isPhase2);
		compound.putBoolean("PendingPhase2", this.pendingPhase2);
		compound.putBoolean("PlayerAggro", this.playerAggro);
		compound.putInt("LaserCooldown", this.laserCooldown);
		compound.putInt("BlackFlowerCooldown", this.blackFlowerCooldown);
		compound.putInt("ConsecutiveSwipes", this.consecutiveSwipes);
		compound.putInt("SwipeCombo", this.swipeCombo);
		compound.putInt("PatternsWithoutDamage", this.patternsWithoutDamage);
		compound.putBoolean("ReturnToCenter", this.entityData.get(RETURN_TO_CENTER));
		compound.putString("SummonerUUID", this.summonerUUID);
		compound.putBoolean("SummonerTookDamage", this.summonerTookDamage);
		compound.putBoolean("SummonerDied", this.summonerDied);
		ListTag flowerList = new ListTag(); for(UUID uuid : activeBlackFlowers) { flowerList.add(StringTag.valueOf(uuid.toString())); } compound.put("ActiveBlackFlowers", flowerList);
	}
	/**
	 * Each key is applied only when present, so a save that lacks one keeps the field's default.
	 * Flower UUID strings that fail to parse are skipped.
	 */
	@Override public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		if (compound.contains("Texture")) this.setTexture(compound.getString("Texture"));
		if (compound.contains("IsPhase2")) this.isPhase2 = compound.getBoolean("IsPhase2");
		if (compound.contains("PendingPhase2")) this.pendingPhase2 = compound.getBoolean("PendingPhase2");
		if (compound.contains("PlayerAggro")) this.playerAggro = compound.getBoolean("PlayerAggro");
		if (compound.contains("LaserCooldown")) this.laserCooldown = compound.getInt("LaserCooldown");
		if (compound.contains("BlackFlowerCooldown")) this.blackFlowerCooldown = compound.getInt("BlackFlowerCooldown");
		if (compound.contains("ConsecutiveSwipes")) this.consecutiveSwipes = compound.getInt("ConsecutiveSwipes");
		if (compound.contains("SwipeCombo")) this.swipeCombo = compound.getInt("SwipeCombo");
		if (compound.contains("PatternsWithoutDamage")) this.patternsWithoutDamage = compound.getInt("PatternsWithoutDamage");
		if (compound.contains("ReturnToCenter")) this.entityData.set(RETURN_TO_CENTER, compound.getBoolean("ReturnToCenter"));
		if (compound.contains("SummonerUUID")) this.summonerUUID = compound.getString("SummonerUUID");
		if (compound.contains("SummonerTookDamage")) this.summonerTookDamage = compound.getBoolean("SummonerTookDamage");
		if (compound.contains("SummonerDied")) this.summonerDied = compound.getBoolean("SummonerDied");
		if (compound.contains("ActiveBlackFlowers", Tag.TAG_LIST)) { ListTag flowerList = compound.getList("ActiveBlackFlowers", Tag.TAG_STRING); activeBlackFlowers.clear(); for(int i=0; i<flowerList.size(); i++) { try { activeBlackFlowers.add(UUID.fromString(flowerList.getString(i))); } catch(Exception e) {} } }
	}
}
