// Stand-in for Minecraft's HolderLookup: the registries a recipe is assembled against (RegistryAccess is the provider).
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
