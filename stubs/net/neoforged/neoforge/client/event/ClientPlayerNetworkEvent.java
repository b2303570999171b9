// Stand-in for NeoForge's ClientPlayerNetworkEvent: only the logout this mod listens for; the host posts it.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
	public static class LoggingOut extends ClientPlayerNetworkEvent {
	}
}
