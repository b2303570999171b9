// Stand-in for Minecraft's DataComponentPatch: a stack's changes to its item's default components (set values, removals as empty).
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public record DataComponentPatch(Map<DataComponentType<?>, Optional<Object>> changes) {
	public static class Builder {
		/** Each type with its new value, or empty when removed. */
		public final Map<DataComponentType<?>, Optional<Object>> changes = new LinkedHashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) {
			changes.put(type, Optional.of(value));
			return this;
		}

		public Builder remove(DataComponentType<?> type) {
			changes.put(type, Optional.empty());
			return this;
		}
	}
}
