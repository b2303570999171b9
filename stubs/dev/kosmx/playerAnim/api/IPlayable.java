// Stand-in for playerAnimator's IPlayable: something that can be played as an animation.
package dev.kosmx.playerAnim.api;

public interface IPlayable {
}
