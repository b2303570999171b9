// Stand-in for GeckoLib's AnimationController: keeps the animation its predicate sets and its play state. A new animation
// is looked up in the animatable's baked animation file; a name the file lacks stops the controller, with a warning.
// Baked animations hold names only (no keyframes or lengths), so nothing ends by itself: stop() is how the host marks the
// current animation finished.
package software.bernie.geckolib.animation;

import java.util.logging.Logger;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class AnimationController<T extends GeoAnimatable> {
	private static final Logger LOGGER = Logger.getLogger("GeckoLib");
	protected final T animatable;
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
	@Nullable
	protected GeoModel<T> lastModel;
	/** Stopped by the predicate (not finished): the next animation it sets starts again. */
	private boolean stoppedByHandler;

	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionLength = transitionTickTime;
		this.stateHandler = animationHandler;
	}

	public String getName() {
		return name;
	}

	public void setAnimation(@Nullable RawAnimation rawAnimation) {
		if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty())
			stop();
		else if (needsAnimationReload || stoppedByHandler || !rawAnimation.equals(currentRawAnimation)) {
			if (isBaked(rawAnimation))
				start(rawAnimation);
			else
				stop();
		}
	}

	/** Whether every stage's animation is in the animatable's baked animation file (which must be baked). */
	private boolean isBaked(RawAnimation rawAnimation) {
		for (RawAnimation.Stage stage : rawAnimation.getAnimationStages()) {
			if (lastModel == null || !lastModel.hasAnimation(animatable, stage.animationName())) {
				LOGGER.warning("Unable to find animation: " + stage.animationName() + " for " + animatable.getClass().getSimpleName());
				return false;
			}
		}
		return true;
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

	/**
	 * The speed is only stored in this stub; GeckoLib scales playback time by it.
	 */
	public void setAnimationSpeed(double speed) {
		animationSpeed = speed;
	}

	/** One step with the animatable's model: a transition completes, then a triggered animation plays on or the predicate decides. */
	public void process(GeoModel<T> model, AnimationState<T> state) {
		lastModel = model;
		state.withController(this);
		// A transition ends on the next step whatever transitionLength is, unlike GeckoLib, which
		// blends over that many ticks.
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
