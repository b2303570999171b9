// Stand-in for Minecraft's AbstractArrow: flies with gravity, hits the first pickable entity or block on its path (NeoForge's ProjectileImpactEvent first), sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class AbstractArrow extends Projectile {
	public Pickup pickup = Pickup.DISALLOWED;
	protected boolean inGround;
	private boolean leftOwner;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	/**
	 * Defines no synched data here, while Minecraft's arrow syncs its flags and pierce level.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	/**
	 * Saves and loads only inGround, unlike Minecraft, which also keeps pickup, damage and pierce
	 * level.
	 */
	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		inGround = tag.getBoolean("inGround");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putBoolean("inGround", inGround);
	}

	@Override
	public void tick() {
		super.tick();
		if (inGround || level().isClientSide())
			return;
		Entity owner = getOwner();
		if (!leftOwner)
			leftOwner = owner == null || !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox());
		Vec3 from = position(), motion = getDeltaMovement(), to = from.add(motion);
		HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		if (hit.getType() != HitResult.Type.MISS)
			to = hit.getLocation();
		EntityHitResult entityHit = findHitEntity(from, to);
		if (entityHit != null)
			hit = entityHit;
		if (hit.getType() != HitResult.Type.MISS && !NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) {
			if (hit instanceof EntityHitResult e) {
				// Damage is speed × 2 rounded up, with no settable base damage and no crit bonus
				// as in Minecraft.
				e.getEntity().hurt(damageSources().source(DamageTypes.ARROW, this, owner), Mth.ceil(motion.length() * 2.0));
				discard();
			} else {
				setPos(hit.getLocation());
				setDeltaMovement(Vec3.ZERO);
				inGround = true;
			}
		}
		if (isRemoved() || inGround)
			return;
		setPos(from.add(motion));
		setDeltaMovement(motion.scale(0.99).subtract(0, isNoGravity() ? 0 : 0.05, 0));
	}

	/** The nearest pickable, living entity whose box (grown by 0.3) the path crosses; not the owner until the arrow has left it. */
	protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
		Entity best = null;
		double bestSq = Double.MAX_VALUE;
		for (Entity e : level().getEntities(this, getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0))) {
			if (!e.isPickable() || !e.isAlive() || e.isSpectator() || e == getOwner() && !leftOwner)
				continue;
			var at = e.getBoundingBox().inflate(0.3).clip(from, to);
			if (at.isPresent() && from.distanceToSqr(at.get()) < bestSq) {
				best = e;
				bestSq = from.distanceToSqr(at.get());
			}
		}
		return best == null ? null : new EntityHitResult(best);
	}

	public enum Pickup {
		DISALLOWED, ALLOWED, CREATIVE_ONLY
	}
}
