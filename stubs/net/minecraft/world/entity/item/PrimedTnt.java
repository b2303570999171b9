// Stand-in for Minecraft's PrimedTnt: falls, counts its fuse down and explodes (power 4) when it runs out.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
	private int fuse = 80;
	private LivingEntity owner;

	public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
		super(type, level);
	}

	/**
	 * No launch velocity; vanilla gives a small random sideways push and 0.2 upward.
	 */
	public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
		this(EntityType.TNT, level);
		setPos(x, y, z);
		xo = x;
		yo = y;
		zo = z;
		this.owner = owner;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		fuse = tag.getInt("fuse");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("fuse", fuse);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	public void setFuse(int fuse) {
		this.fuse = fuse;
	}

	public int getFuse() {
		return fuse;
	}

	public LivingEntity getOwner() {
		return owner;
	}

	@Override
	public void tick() {
		super.tick();
		setDeltaMovement(getDeltaMovement().add(0, -getGravity(), 0));
		move(MoverType.SELF, getDeltaMovement());
		// Vertical speed on the ground is only damped; vanilla also flips it by -0.5, so the block
		// bounces.
		setDeltaMovement(getDeltaMovement().scale(onGround() ? 0.7 * 0.98 : 0.98));
		if (--fuse <= 0) {
			discard();
			if (!level().isClientSide())
				level().explode(this, getX(), getY(0.0625), getZ(), 4.0F, Level.ExplosionInteraction.TNT);
		}
	}
}
