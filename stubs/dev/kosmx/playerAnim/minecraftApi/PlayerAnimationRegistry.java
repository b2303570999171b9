// Stand-in for playerAnimator's PlayerAnimationRegistry: no animation files are loaded, so the map starts empty and is
// live: the host (or a test) puts animations into it.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import dev.kosmx.playerAnim.api.IPlayable;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
	private static final Map<ResourceLocation, IPlayable> ANIMATIONS = new HashMap<>();

	@Nullable
	public static IPlayable getAnimation(ResourceLocation id) {
		return ANIMATIONS.get(id);
	}

	public static Map<ResourceLocation, IPlayable> getAnimations() {
		return ANIMATIONS;
	}
}
