/*
 * Shield marker that, on the server, snaps to its owner's position every tick and removes itself
 * once the owner is missing or dead. Setting fading starts a 20-tick countdown, after which the
 * shield is discarded. The owner UUID and the fading flag are saved, but the countdown is not.
 */
package net.mcreator.minecraftasylum.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SnowglobeShieldEntity extends Entity {
	private UUID ownerUUID;
	private boolean fading;
	private int fadeTicks;

	public SnowglobeShieldEntity(EntityType<SnowglobeShieldEntity> type, Level world) {
		super(type, world);
		this.noPhysics = true;
	}

	@Nullable
	public UUID getOwnerUUID() {
		return this.ownerUUID;
	}

	public void setOwnerUUID(UUID ownerUUID) {
		this.ownerUUID = ownerUUID;
	}

	public void setFading(boolean fading) {
		this.fading = fading;
	}

	@Override
	public void tick() {
		super.tick();
		// The owner lookup needs a ServerLevel, so on the client the tick does nothing beyond the
		// base entity tick.
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;
		// Follows its owner; gone with the owner
		Entity owner = this.ownerUUID == null ? null : serverLevel.getEntity(this.ownerUUID);
		// A null UUID, an owner not found in the level, or a dead owner all end the shield.
		if (owner == null || !owner.isAlive()) {
			this.discard();
			return;
		}
		this.setPos(owner.getX(), owner.getY(), owner.getZ());
		// A fading shield melts away over one second
		if (this.fading && ++this.fadeTicks >= 20)
			this.discard();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag compound) {
		if (this.ownerUUID != null)
			compound.putUUID("Owner", this.ownerUUID);
		// After a reload, fadeTicks starts again from 0, so a shield that was fading gets a full
		// 20 ticks once more.
		compound.putBoolean("Fading", this.fading);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag compound) {
		if (compound.hasUUID("Owner"))
			this.ownerUUID = compound.getUUID("Owner");
		this.fading = compound.getBoolean("Fading");
	}
}
