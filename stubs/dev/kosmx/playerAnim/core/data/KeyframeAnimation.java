// Stand-in for playerAnimator's KeyframeAnimation: with no animation files, only its length and whether it loops.
package dev.kosmx.playerAnim.core.data;

import dev.kosmx.playerAnim.api.IPlayable;

public final class KeyframeAnimation implements IPlayable {
	public final int endTick;
	public final boolean isInfinite;

	public KeyframeAnimation(int endTick, boolean isInfinite) {
		this.endTick = endTick;
		this.isInfinite = isInfinite;
	}
}
