// Stand-in for NeoForge's IEventBus: listeners by event type, called in priority order.
package net.neoforged.bus.api;

import java.util.function.Consumer;

public interface IEventBus {
	void register(Object target);

	<T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

	<T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener);

	<T extends Event> T post(T event);
}
