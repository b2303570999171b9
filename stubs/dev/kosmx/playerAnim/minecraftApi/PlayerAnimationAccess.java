// Stand-in for playerAnimator's PlayerAnimationAccess: one animation stack per player, announced to the register
// listeners when first asked for; a listener registered later is also told of the stacks made before it.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.core.impl.event.Event;
import net.minecraft.client.player.AbstractClientPlayer;

public final class PlayerAnimationAccess {
	private static final Map<AbstractClientPlayer, AnimationStack> STACKS = new WeakHashMap<>();

	public static final Event<AnimationRegister> REGISTER_ANIMATION_EVENT = new Event<>(AnimationRegister.class, listeners -> (player, stack) -> {
		for (AnimationRegister listener : listeners)
			listener.registerAnimation(player, stack);
	}) {
		@Override
		public void register(AnimationRegister listener) {
			super.register(listener);
			Map.copyOf(STACKS).forEach(listener::registerAnimation);
		}
	};

	public static AnimationStack getPlayerAnimLayer(AbstractClientPlayer player) {
		AnimationStack stack = STACKS.get(player);
		if (stack == null) {
			stack = new AnimationStack();
			STACKS.put(player, stack);
			REGISTER_ANIMATION_EVENT.invoker().registerAnimation(player, stack);
		}
		return stack;
	}

	@FunctionalInterface
	public interface AnimationRegister {
		void registerAnimation(AbstractClientPlayer player, AnimationStack animationStack);
	}
}
