// Stand-in for GeckoLib's RawAnimation: a list of named stages, equal by its stages.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
	private final List<Stage> animationList = new ArrayList<>();

	private RawAnimation() {
	}

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	public RawAnimation thenPlay(String animationName) {
		return then(animationName, "play_once");
	}

	public RawAnimation thenLoop(String animationName) {
		return then(animationName, "loop");
	}

	public RawAnimation thenPlayAndHold(String animationName) {
		return then(animationName, "hold_on_last_frame");
	}

	/**
	 * Loop types are plain strings in this stub, while GeckoLib's stages hold its LoopType values.
	 */
	private RawAnimation then(String animationName, String loopType) {
		animationList.add(new Stage(animationName, loopType));
		return this;
	}

	public List<Stage> getAnimationStages() {
		return animationList;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RawAnimation other && other.animationList.equals(animationList);
	}

	@Override
	public int hashCode() {
		return animationList.hashCode();
	}

	@Override
	public String toString() {
		return animationList.toString();
	}

	public record Stage(String animationName, String loopType) {
	}
}
