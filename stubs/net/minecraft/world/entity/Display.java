// Stand-in for Minecraft's Display entities: an entity that only shows something; the item display keeps its item in its NBT.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
	protected Display(EntityType<?> type, Level level) {
		super(type, level);
		noPhysics = true;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public static class ItemDisplay extends Display {
		private ItemStack itemStack = ItemStack.EMPTY;

		public ItemDisplay(EntityType<?> type, Level level) {
			super(type, level);
		}

		/** "item": {id, count}, as the item stack codec writes it; an unknown id reads as air. */
		@Override
		protected void readAdditionalSaveData(CompoundTag tag) {
			CompoundTag item = tag.getCompound("item");
			// Item components are neither read nor written here, unlike vanilla.
			itemStack = item.contains("id") ? new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.getString("id"))), item.getInt("count")) : ItemStack.EMPTY;
		}

		@Override
		protected void addAdditionalSaveData(CompoundTag tag) {
			if (itemStack.isEmpty())
				return;
			CompoundTag item = new CompoundTag();
			item.putString("id", BuiltInRegistries.ITEM.getKey(itemStack.getItem()).toString());
			item.putInt("count", itemStack.getCount());
			tag.put("item", item);
		}
	}
}
