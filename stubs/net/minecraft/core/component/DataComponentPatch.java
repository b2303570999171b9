// Stand-in for Minecraft's DataComponentPatch: a stack's changes to its item's default components (set values, removals as empty).
package net.minecraft.core.component;

import java.util.Map;
import java.util.Optional;

public record DataComponentPatch(Map<DataComponentType<?>, Optional<Object>> changes) {
}
