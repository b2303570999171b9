// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has met.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
	private final Advancement advancement;
	private final Set<String> obtained = new LinkedHashSet<>();

	public AdvancementProgress(Advancement advancement) {
		this.advancement = advancement;
	}

	/** True when the criterion is one of the advancement's and was not met before. */
	public boolean grantProgress(String criterion) {
		return advancement.criteria().containsKey(criterion) && obtained.add(criterion);
	}

	public boolean isDone() {
		return advancement.requirements().stream().allMatch(group -> group.stream().anyMatch(obtained::contains));
	}

	public Iterable<String> getRemainingCriteria() {
		List<String> out = new ArrayList<>(advancement.criteria().keySet());
		out.removeAll(obtained);
		return out;
	}
}
