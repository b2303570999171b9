// Stand-in for Minecraft's DeltaTracker: frame timing; the stand-in client renders at a whole tick unless a run sets another timing.
package net.minecraft.client;

public interface DeltaTracker {
	DeltaTracker ONE = new DefaultValue(1.0F);

	float getGameTimeDeltaTicks();

	float getGameTimeDeltaPartialTick(boolean runsNormally);

	record DefaultValue(float value) implements DeltaTracker {
		@Override
		public float getGameTimeDeltaTicks() {
			return value;
		}

		@Override
		public float getGameTimeDeltaPartialTick(boolean runsNormally) {
			return value;
		}
	}
}
