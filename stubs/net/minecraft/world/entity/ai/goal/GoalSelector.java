// Stand-in for Minecraft's GoalSelector: runs goals by priority, one per flag at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
	public static class WrappedGoal {
		private final int priority;
		private final Goal goal;
		private boolean running;

		WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		public Goal getGoal() {
			return goal;
		}

		public int getPriority() {
			return priority;
		}
	}

	private final List<WrappedGoal> goals = new ArrayList<>();

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
	}

	public List<WrappedGoal> getAvailableGoals() {
		return goals;
	}

	public void tick() {
		for (WrappedGoal w : goals)
			if (w.running && !w.goal.canContinueToUse()) {
				w.running = false;
				w.goal.stop();
			}
		for (WrappedGoal w : goals) {
			if (w.running)
				continue;
			// Only the first running goal sharing a flag is weighed and stopped, while the game
			// weighs every goal holding one of its flags.
			WrappedGoal blocker = goals.stream().filter(o -> o.running && o != w && o.goal.getFlags().stream().anyMatch(w.goal.getFlags()::contains))
					.findFirst().orElse(null);
			if (blocker != null && (blocker.priority <= w.priority || !blocker.goal.isInterruptable()))
				continue;
			if (!w.goal.canUse())
				continue;
			if (blocker != null) {
				blocker.running = false;
				blocker.goal.stop();
			}
			w.running = true;
			w.goal.start();
		}
		for (WrappedGoal w : goals)
			if (w.running)
				w.goal.tick();
	}
}
