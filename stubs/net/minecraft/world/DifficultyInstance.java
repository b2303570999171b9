// Stand-in for Minecraft's DifficultyInstance: the local (regional) difficulty of a place, from the difficulty, the day, the chunk's inhabited time and the moon.
package net.minecraft.world;

import net.minecraft.util.Mth;

public class DifficultyInstance {
	private final float effectiveDifficulty;

	/** Regional difficulty as the game documents it: 0 on peaceful; else a base of 0.75 plus day, chunk and moon factors, scaled by the difficulty. */
	public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
		if (base == Difficulty.PEACEFUL) {
			effectiveDifficulty = 0.0F;
			return;
		}
		boolean hard = base == Difficulty.HARD;
		float day = Mth.clamp((levelTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
		float chunk = Mth.clamp(chunkInhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
		chunk += Mth.clamp(moonBrightness * 0.25F, 0.0F, day);
		if (base == Difficulty.EASY)
			chunk *= 0.5F;
		effectiveDifficulty = base.getId() * (0.75F + day + chunk);
	}

	/** The clamped regional difficulty: 0 below 2, 1 above 4, linear between. */
	public float getSpecialMultiplier() {
		return effectiveDifficulty < 2.0F ? 0.0F : effectiveDifficulty > 4.0F ? 1.0F : (effectiveDifficulty - 2.0F) / 2.0F;
	}
}
