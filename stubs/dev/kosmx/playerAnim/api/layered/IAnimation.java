// Stand-in for playerAnimator's IAnimation: an animation layer that ticks while active.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
	boolean isActive();

	default void tick() {
	}
}
