// Stand-in for playerAnimator's IPlayable: something that can be played as an animation.
package dev.kosmx.playerAnim.api;

import dev.kosmx.playerAnim.api.layered.IAnimation;

public interface IPlayable {
	IAnimation playAnimation();
}
