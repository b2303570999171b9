// Stand-in for Minecraft's DataComponentPatch: a stack's changes to its item's default components (set values, removals as empty).
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public record DataComponentPatch(Map<DataComponentType<?>, Optional<Object>> changes) {
	/** The change for a type: its value, empty when removed, null when unchanged. */
	@SuppressWarnings("unchecked")
	public <T> Optional<? extends T> get(DataComponentType<? extends T> type) {
		return (Optional<? extends T>) (Optional<?>) changes.get(type);
	}

	public static class Builder {
		/** Each type with its new value, or empty when removed. */
		public final Map<DataComponentType<?>, Optional<Object>> changes = new LinkedHashMap<>();

		public Builder remove(DataComponentType<?> type) {
			changes.put(type, Optional.empty());
			return this;
		}
	}
}
