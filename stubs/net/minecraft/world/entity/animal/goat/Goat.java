// Stand-in for Minecraft's Goat: a creature that may be a screaming goat (saved as IsScreamingGoat).
package net.minecraft.world.entity.animal.goat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Goat extends PathfinderMob {
	private boolean screaming;

	public Goat(EntityType<? extends Goat> type, Level level) {
		super(type, level);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		screaming = tag.getBoolean("IsScreamingGoat");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("IsScreamingGoat", screaming);
	}
}
