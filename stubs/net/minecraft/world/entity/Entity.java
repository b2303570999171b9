// Stand-in for Minecraft's Entity: position, motion, box, fire, freezing, persistent and synched data, plain block collision.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	protected Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private final CompoundTag persistentData = new CompoundTag();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB bb;
	private EntityDimensions dimensions;
	private float yRot, xRot;
	public float yRotO, xRotO;
	public double xo, yo, zo;
	public int tickCount;
	protected boolean onGround;
	public boolean horizontalCollision, verticalCollision;
	public boolean noPhysics;
	/** Set when the motion was changed on the server and must be sent to the client. */
	public boolean hurtMarked;
	public float fallDistance;
	private int remainingFireTicks;
	private int ticksFrozen;
	public int invulnerableTime;
	private boolean invulnerable, noGravity, shiftKeyDown, sprinting, invisible, swimming;
	private RemovalReason removalReason;
	private Component customName;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = getDefaultDimensions(Pose.STANDING);
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		defineSynchedData(builder);
		this.entityData = builder.build();
		setPos(0, 0, 0);
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	protected abstract void readAdditionalSaveData(CompoundTag tag);

	protected abstract void addAdditionalSaveData(CompoundTag tag);

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public String getStringUUID() {
		return uuid.toString();
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public RandomSource getRandom() {
		return random;
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	/** NeoForge's per-entity data that the mod keeps its own state in. */
	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	// --- position and motion ---

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public double getY(double fraction) {
		return position.y + getBbHeight() * fraction;
	}

	public double getEyeY() {
		return position.y + getEyeHeight();
	}

	public double getRandomX(double scale) {
		return position.x + getBbWidth() * (2.0 * random.nextDouble() - 1.0) * scale;
	}

	public double getRandomY() {
		return getY(random.nextDouble());
	}

	public double getRandomZ(double scale) {
		return position.z + getBbWidth() * (2.0 * random.nextDouble() - 1.0) * scale;
	}

	public Vec3 position() {
		return position;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position);
	}

	public Vec3 getEyePosition() {
		return position.add(0, getEyeHeight(), 0);
	}

	public Vec3 getEyePosition(float partialTick) {
		// partialTick is ignored here, while Minecraft interpolates between the previous and
		// current position.
		return getEyePosition();
	}

	public float getEyeHeight() {
		return dimensions.eyeHeight();
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
		float w = dimensions.width() / 2.0F;
		bb = new AABB(x - w, y, z - w, x + w, y + dimensions.height(), z + w);
	}

	public void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	public void moveTo(double x, double y, double z) {
		setPos(x, y, z);
		xo = x;
		yo = y;
		zo = z;
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		moveTo(x, y, z);
		setYRot(yRot);
		setXRot(xRot);
	}

	public void moveTo(Vec3 pos) {
		moveTo(pos.x, pos.y, pos.z);
	}

	public void teleportTo(double x, double y, double z) {
		moveTo(x, y, z);
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		deltaMovement = new Vec3(x, y, z);
	}

	public void addDeltaMovement(Vec3 add) {
		deltaMovement = deltaMovement.add(add);
	}

	public void push(double x, double y, double z) {
		deltaMovement = deltaMovement.add(x, y, z);
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = Mth.clamp(xRot, -90.0F, 90.0F);
	}

	public float getViewYRot(float partialTick) {
		// partialTick is ignored here, while Minecraft interpolates between the previous and
		// current rotation.
		return yRot;
	}

	public float getViewXRot(float partialTick) {
		return xRot;
	}

	public Vec3 getLookAngle() {
		return Vec3.directionFromRotation(xRot, yRot);
	}

	public Vec3 getForward() {
		return getLookAngle();
	}

	public Direction getDirection() {
		int i = Mth.floor(yRot / 90.0 + 0.5) & 3;
		return new Direction[] { Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST }[i];
	}

	public double distanceTo(Entity other) {
		return Math.sqrt(distanceToSqr(other));
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.position);
	}

	public double distanceToSqr(Vec3 pos) {
		return position.distanceToSqr(pos);
	}

	public double distanceToSqr(double x, double y, double z) {
		return position.distanceToSqr(x, y, z);
	}

	public AABB getBoundingBox() {
		return bb;
	}

	public float getBbWidth() {
		return dimensions.width();
	}

	public float getBbHeight() {
		return dimensions.height();
	}

	public EntityDimensions getDefaultDimensions(Pose pose) {
		return type.getDimensions();
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	protected double getDefaultGravity() {
		return 0.0;
	}

	public double getGravity() {
		return isNoGravity() ? 0.0 : getDefaultGravity();
	}

	/** Moves by a vector, stopped per axis by blocks that block motion (Y first, as vanilla). */
	public void move(MoverType type, Vec3 movement) {
		if (noPhysics) {
			setPos(position.add(movement));
			return;
		}
		AABB box = bb;
		// Only block boxes are gathered here, while Minecraft also collides with the world border
		// and with collidable entities, and steps up low ledges.
		List<AABB> blocks = level.getBlockCollisions(box.expandTowards(movement).inflate(1.0E-7));
		double dy = movement.y, dx = movement.x, dz = movement.z;
		for (AABB b : blocks)
			dy = clipAxis(b, box, dy, 1);
		box = box.move(0, dy, 0);
		for (AABB b : blocks)
			dx = clipAxis(b, box, dx, 0);
		box = box.move(dx, 0, 0);
		for (AABB b : blocks)
			dz = clipAxis(b, box, dz, 2);
		horizontalCollision = dx != movement.x || dz != movement.z;
		verticalCollision = dy != movement.y;
		onGround = verticalCollision && movement.y < 0;
		setPos(position.add(dx, dy, dz));
		if (horizontalCollision || verticalCollision)
			deltaMovement = new Vec3(dx != movement.x ? 0 : deltaMovement.x, dy != movement.y ? 0 : deltaMovement.y, dz != movement.z ? 0 : deltaMovement.z);
		if (onGround) {
			if (fallDistance > 0)
				checkFallDamage(fallDistance);
			fallDistance = 0;
		} else if (dy < 0)
			fallDistance -= (float) dy;
	}

	protected void checkFallDamage(float distance) {
		causeFallDamage(distance, 1.0F, damageSources().fall());
	}

	public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	private static double clipAxis(AABB b, AABB box, double d, int axis) {
		double[] bmin = { b.minX, b.minY, b.minZ }, bmax = { b.maxX, b.maxY, b.maxZ }, min = { box.minX, box.minY, box.minZ }, max = { box.maxX, box.maxY, box.maxZ };
		for (int i = 0; i < 3; i++)
			if (i != axis && (max[i] <= bmin[i] || min[i] >= bmax[i]))
				return d;
		if (d > 0 && max[axis] <= bmin[axis])
			return Math.min(d, bmin[axis] - max[axis]);
		if (d < 0 && min[axis] >= bmax[axis])
			return Math.max(d, bmax[axis] - min[axis]);
		return d;
	}

	// --- state ---

	public boolean isInvulnerableTo(DamageSource source) {
		// Fire immunity is not counted here, while Minecraft also makes fire-immune entities
		// invulnerable to fire damage and decides the bypass with a damage type tag rather than
		// these two keys.
		return isRemoved() || invulnerable && !source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL);
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	public boolean ignoreExplosion(net.minecraft.world.level.Explosion explosion) {
		return false;
	}

	/** Told, as the killer, that it killed an entity worth a score. */
	public void awardKillScore(Entity killed, int score, DamageSource source) {
	}

	/** A right click by a player on this entity. */
	public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
		return net.minecraft.world.InteractionResult.PASS;
	}

	/** Told when this entity killed another. */
	public boolean killedEntity(net.minecraft.server.level.ServerLevel level, LivingEntity victim) {
		return true;
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean down) {
		shiftKeyDown = down;
	}

	public boolean isCrouching() {
		// This follows the shift key here, while Minecraft checks for the crouching pose, which is
		// not always the same.
		return shiftKeyDown;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean isInWater() {
		// Always false here, while Minecraft reports whether the entity is touching water.
		return false;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isPickable() {
		return false;
	}

	public void setSwimming(boolean swimming) {
		this.swimming = swimming;
	}

	/** Riding is not kept by the stand-in: nothing is ever a passenger. */
	public boolean startRiding(Entity vehicle, boolean force) {
		return false;
	}

	public boolean isPassenger() {
		return false;
	}

	/** Pushes this entity and the other apart, as two overlapping entities do. */
	public void push(Entity other) {
		// Only this entity is moved here, while Minecraft also pushes the other one the opposite
		// way, skips entities that have noPhysics or are not pushable, and caps the 1/d factor at
		// 1.
		double dx = getX() - other.getX(), dz = getZ() - other.getZ();
		double d = Math.max(Math.abs(dx), Math.abs(dz));
		if (d >= 0.01) {
			d = Math.sqrt(d);
			push(dx / d / d * 0.05, 0.0, dz / d / d * 0.05);
		}
	}

	public boolean isPushable() {
		return false;
	}

	public boolean canBeCollidedWith() {
		return false;
	}

	public boolean isAlliedTo(Entity other) {
		return getTeam() != null && getTeam() == other.getTeam();
	}

	/** The scoreboard name's team, as the /team command set it. */
	public net.minecraft.world.scores.PlayerTeam getTeam() {
		return level.getScoreboard() == null ? null : level.getScoreboard().getPlayersTeam(getScoreboardName());
	}

	public String getScoreboardName() {
		return getStringUUID();
	}

	public boolean fireImmune() {
		return type.fireImmune();
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void igniteForSeconds(float seconds) {
		igniteForTicks(Mth.floor(seconds * 20.0F));
	}

	public void igniteForTicks(int ticks) {
		if (remainingFireTicks < ticks)
			remainingFireTicks = ticks;
	}

	public void clearFire() {
		remainingFireTicks = 0;
	}

	/** Struck by lightning: set on fire for 8 seconds and hurt by the bolt. */
	public void thunderHit(net.minecraft.server.level.ServerLevel level, LightningBolt lightning) {
		igniteForSeconds(8.0F);
		hurt(damageSources().lightningBolt(), lightning.getDamage());
	}

	public boolean isOnFire() {
		return !fireImmune() && remainingFireTicks > 0;
	}

	public int getTicksFrozen() {
		return ticksFrozen;
	}

	public void setTicksFrozen(int ticks) {
		ticksFrozen = ticks;
	}

	public int getTicksRequiredToFreeze() {
		return 140;
	}

	public boolean isFullyFrozen() {
		return ticksFrozen >= getTicksRequiredToFreeze();
	}

	public boolean canFreeze() {
		// Always true here, while Minecraft answers false for entity types in the freeze-immune
		// tag.
		return true;
	}

	public void setCustomName(Component name) {
		customName = name;
	}

	public Component getName() {
		return customName != null ? customName : type.getDescription();
	}

	public Component getDisplayName() {
		// The plain name here, while Minecraft adds the team's formatting and a hover event.
		return getName();
	}

	// --- life cycle ---

	public void tick() {
		baseTick();
	}

	public void baseTick() {
		xo = position.x;
		yo = position.y;
		zo = position.z;
		yRotO = yRot;
		xRotO = xRot;
		if (invulnerableTime > 0)
			invulnerableTime--;
		if (!level.isClientSide() && remainingFireTicks > 0) {
			if (fireImmune())
				remainingFireTicks = Math.max(0, remainingFireTicks - 4);
			else {
				if (remainingFireTicks % 20 == 0)
					hurt(damageSources().onFire(), 1.0F);
				remainingFireTicks--;
			}
		}
		if (position.y < level.getMinBuildHeight() - 64)
			onBelowWorld();
	}

	protected void onBelowWorld() {
		discard();
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	public void remove(RemovalReason reason) {
		if (removalReason == null) {
			removalReason = reason;
			level.removeEntity(this);
		}
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public void kill() {
		remove(RemovalReason.KILLED);
	}

	/** Told by the server level when a player starts or stops seeing (tracking) this entity. */
	public void startSeenByPlayer(net.minecraft.server.level.ServerPlayer player) {
	}

	public void stopSeenByPlayer(net.minecraft.server.level.ServerPlayer player) {
	}

	/** Called by the level once the entity is in it (NeoForge's onAddedToLevel). */
	public void onAddedToLevel() {
	}

	/** Called by the level once the entity has left it: removed, unloaded or gone to another dimension (NeoForge's onRemovedFromLevel). */
	public void onRemovedFromLevel() {
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// Position is written as separate X, Y and Z doubles here, while Minecraft writes a Pos
		// list along with motion, rotation, fire and other state.
		tag.putDouble("X", position.x);
		tag.putDouble("Y", position.y);
		tag.putDouble("Z", position.z);
		tag.putUUID("UUID", uuid);
		tag.put("NeoForgeData", persistentData.copy());
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
		if (tag.hasUUID("UUID"))
			uuid = tag.getUUID("UUID");
		persistentData.merge(tag.getCompound("NeoForgeData"));
		readAdditionalSaveData(tag);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + String.format("%.2f", position.x) + ", y="
				+ String.format("%.2f", position.y) + ", z=" + String.format("%.2f", position.z) + "]";
	}

	public enum RemovalReason {
		KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

		/**
		 * The destroy flag is dropped here, while Minecraft keeps it and exposes it through
		 * shouldDestroy.
		 */
		RemovalReason(boolean destroy) {
		}
	}
}
