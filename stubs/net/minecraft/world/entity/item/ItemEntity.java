// Stand-in for Minecraft's ItemEntity: a dropped stack that falls, ages and despawns.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int age;
	private int pickupDelay;
	private java.util.UUID thrower;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setItem(stack);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		// The stack is not read back, so a loaded item stays empty and tick discards it on the
		// server; vanilla restores it from the Item tag.
		age = tag.getInt("Age");
		pickupDelay = tag.getInt("PickupDelay");
		if (tag.hasUUID("Thrower"))
			thrower = tag.getUUID("Thrower");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("Age", age);
		tag.putInt("PickupDelay", pickupDelay);
		if (thrower != null)
			tag.putUUID("Thrower", thrower);
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		item = stack;
	}

	public void setThrower(Entity entity) {
		thrower = entity.getUUID();
	}

	/** The thrower, while it is in this level. */
	public Entity getOwner() {
		return thrower == null ? null : level().getEntityByUUID(thrower);
	}

	public void setDefaultPickUpDelay() {
		pickupDelay = 10;
	}

	public void setPickUpDelay(int ticks) {
		pickupDelay = ticks;
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	@Override
	public void tick() {
		super.tick();
		// No 32767 case; vanilla never counts that delay down.
		if (pickupDelay > 0)
			pickupDelay--;
		setDeltaMovement(getDeltaMovement().add(0, -getGravity(), 0));
		move(MoverType.SELF, getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(onGround() ? 0.5 : 0.98));
		if (!level().isClientSide() && (++age >= 6000 || item.isEmpty()))
			discard();
	}
}
