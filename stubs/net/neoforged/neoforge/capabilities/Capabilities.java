// Stand-in for NeoForge's Capabilities: the built-in capabilities the mod registers.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.energy.IEnergyStorage;

public final class Capabilities {
	public static final class EnergyStorage {
		public static final ItemCapability<IEnergyStorage, Void> ITEM = ItemCapability.create(ResourceLocation.fromNamespaceAndPath("neoforge", "energy"), IEnergyStorage.class, Void.class);
	}
}
