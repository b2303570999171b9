// Stand-in for Minecraft's Advancement: its criteria and which of them must be met (each group needs one).
package net.minecraft.advancements;

import java.util.List;
import java.util.Map;

/**
 * Minecraft's record also holds a parent, display and rewards.
 */
public record Advancement(Map<String, Criterion> criteria, List<List<String>> requirements) {
}
