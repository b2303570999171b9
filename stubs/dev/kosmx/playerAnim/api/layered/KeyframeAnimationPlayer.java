// Stand-in for playerAnimator's KeyframeAnimationPlayer: plays a keyframe animation tick by tick.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
	private final KeyframeAnimation data;
	private int currentTick;

	public KeyframeAnimationPlayer(KeyframeAnimation animation) {
		this.data = animation;
	}

	@Override
	public void tick() {
		if (isActive())
			currentTick++;
	}

	@Override
	public boolean isActive() {
		return data.isInfinite || currentTick < data.endTick;
	}
}
