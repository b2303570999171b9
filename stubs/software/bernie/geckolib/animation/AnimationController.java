// Stand-in for GeckoLib's AnimationController: keeps the animation its predicate sets and its play state; with no
// animation files nothing ends by itself, so stop() is how the host marks the current animation finished.
package software.bernie.geckolib.animation;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
	protected final String name;
	protected final AnimationStateHandler<T> stateHandler;
	protected final int transitionLength;
	@Nullable
	protected RawAnimation triggeredAnimation;
	@Nullable
	protected RawAnimation currentRawAnimation;
	protected State animationState = State.STOPPED;
	protected double animationSpeed = 1.0;
	protected boolean needsAnimationReload;
	/** Stopped by the predicate (not finished): the next animation it sets starts again. */
	private boolean stoppedByHandler;

	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
		this.name = name;
		this.transitionLength = transitionTickTime;
		this.stateHandler = animationHandler;
	}

	public String getName() {
		return name;
	}

	public void setAnimation(@Nullable RawAnimation rawAnimation) {
		if (rawAnimation == null || rawAnimation.getStageCount() == 0)
			stop();
		else if (needsAnimationReload || stoppedByHandler || !rawAnimation.equals(currentRawAnimation))
			start(rawAnimation);
	}

	private void start(RawAnimation animation) {
		currentRawAnimation = animation;
		needsAnimationReload = false;
		stoppedByHandler = false;
		animationState = transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
	}

	public void forceAnimationReset() {
		needsAnimationReload = true;
	}

	public void stop() {
		animationState = State.STOPPED;
	}

	public State getAnimationState() {
		return animationState;
	}

	@Nullable
	public RawAnimation getCurrentRawAnimation() {
		return currentRawAnimation;
	}

	public void setAnimationSpeed(double speed) {
		animationSpeed = speed;
	}

	/** One step: a transition completes, then a triggered animation plays on or the predicate decides. */
	public void process(AnimationState<T> state) {
		state.withController(this);
		if (animationState == State.TRANSITIONING)
			animationState = State.RUNNING;
		if (triggeredAnimation != null && animationState != State.STOPPED)
			return;
		triggeredAnimation = null;
		if (stateHandler.handle(state) == PlayState.STOP) {
			animationState = State.STOPPED;
			stoppedByHandler = true;
		}
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}

	public enum State {
		RUNNING, TRANSITIONING, PAUSED, STOPPED
	}
}
