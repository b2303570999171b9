// Stand-in for NeoForge's EventPriority: listener order on a bus.
package net.neoforged.bus.api;

public enum EventPriority {
	HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
