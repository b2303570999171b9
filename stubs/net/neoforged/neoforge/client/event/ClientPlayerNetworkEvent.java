// Stand-in for NeoForge's ClientPlayerNetworkEvent: only the logout this mod listens for (no run here logs out).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
	public static class LoggingOut extends ClientPlayerNetworkEvent {
	}
}
