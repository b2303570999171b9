// Stand-in for Minecraft's MobEffectUtil: an effect's remaining time as text.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class MobEffectUtil {
	/** "m:ss" of the remaining duration, or the infinite text. */
	public static Component formatDuration(MobEffectInstance instance, float scale, float ticksPerSecond) {
		if (instance.isInfiniteDuration())
			return Component.translatable("effect.duration.infinite");
		int seconds = Mth.floor(instance.getDuration() * scale / ticksPerSecond);
		return Component.literal(seconds / 60 + ":" + String.format("%02d", seconds % 60));
	}
}
