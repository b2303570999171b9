// Stand-in for NeoForge's ICapabilityProvider: makes a capability for an object in a context.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
	T getCapability(O object, C context);
}
