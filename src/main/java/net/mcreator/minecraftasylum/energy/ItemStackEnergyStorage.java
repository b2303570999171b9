/*
 * IEnergyStorage view over a single ItemStack. The charge is stored as an int under the key Energy
 * in the stack's custom data component and is read fresh on every call. Capacity and the per-call
 * receive and extract limits are fixed at construction.
 */
package net.mcreator.minecraftasylum.energy;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class ItemStackEnergyStorage implements IEnergyStorage {
	private final ItemStack stack;
	private final int capacity;
	private final int maxReceive;
	private final int maxExtract;

	public ItemStackEnergyStorage(ItemStack stack, int capacity, int maxReceive, int maxExtract) {
		this.stack = stack;
		this.capacity = capacity;
		this.maxReceive = maxReceive;
		this.maxExtract = maxExtract;
	}

	@Override
	public int receiveEnergy(int toReceive, boolean simulate) {
		int energy = getEnergyStored();
		// The amount is limited by free space, the per-call limit and the request. For example,
		// capacity 1000, stored 900, maxReceive 200 and a request of 500 give min(100, 200) = 100.
		int received = Math.min(capacity - energy, Math.min(maxReceive, toReceive));
		if (!simulate && received > 0)
			setEnergy(energy + received);
		return received;
	}

	@Override
	public int extractEnergy(int toExtract, boolean simulate) {
		int energy = getEnergyStored();
		// The same clamp applies to removal. For example, stored 50, maxExtract 100 and a request
		// of 80 give 50.
		int extracted = Math.min(energy, Math.min(maxExtract, toExtract));
		if (!simulate && extracted > 0)
			setEnergy(energy - extracted);
		return extracted;
	}

	@Override
	public int getEnergyStored() {
		// A stack with no custom data, or without the Energy key, reads as 0.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("Energy");
	}

	@Override
	public int getMaxEnergyStored() {
		return capacity;
	}

	@Override
	public boolean canExtract() {
		return maxExtract > 0;
	}

	@Override
	public boolean canReceive() {
		return maxReceive > 0;
	}

	private void setEnergy(int energy) {
		// copyTag returns a copy, so the edited tag must be wrapped in a new CustomData and set
		// back on the stack for the change to stick.
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		tag.putInt("Energy", energy);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
	}
}
