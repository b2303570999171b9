// Stand-in for NeoForge's event bus implementation: reflection over @SubscribeEvent methods.
package net.neoforged.bus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
	}

	private final List<Listener> listeners = new ArrayList<>();

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
		for (Method method : clazz.getDeclaredMethods()) {
			SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
			if (sub == null || Modifier.isStatic(method.getModifiers()) != isClass)
				continue;
			addMethod(isClass ? null : target, method, sub);
		}
	}

	/** Adds one @SubscribeEvent method (the loader routes each method to its bus by event type). */
	public void addMethod(Object instance, Method method, SubscribeEvent sub) {
		method.setAccessible(true);
		// Only the first parameter's type is read, and it is not checked to be an Event;
		// NeoForge's bus rejects a @SubscribeEvent method unless it takes exactly one Event
		// parameter.
		add(new Listener(method.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> {
			try {
				method.invoke(instance, event);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException re)
					throw re;
				if (e.getCause() instanceof Error err)
					throw err;
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}));
	}

	@Override
	public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
		addListener(EventPriority.NORMAL, eventType, listener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener) {
		add(new Listener(eventType, priority, false, e -> listener.accept((T) e)));
	}

	private synchronized void add(Listener listener) {
		listeners.add(listener);
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	@Override
	public <T extends Event> T post(T event) {
		List<Listener> snapshot;
		synchronized (this) {
			snapshot = new ArrayList<>(listeners);
		}
		for (Listener listener : snapshot) {
			if (!listener.type().isInstance(event))
				continue;
			if (event.canceled && !listener.receiveCanceled())
				continue;
			listener.call().accept(event);
		}
		return event;
	}
}
