// Stand-in for GeckoLib's GeoModel: resource locations per animatable, the baked model's bones, its animations and the
// animation step. A model or animation file that is not in GeckoLibCache throws when it is asked for.
package software.bernie.geckolib.model;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.GeckoLibException;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.object.BakedAnimations;

public abstract class GeoModel<T extends GeoAnimatable> {
	private final AnimationProcessor<T> processor = new AnimationProcessor<>();
	private BakedGeoModel currentModel;

	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public abstract ResourceLocation getAnimationResource(T animatable);

	public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
	}

	public AnimationProcessor<T> getAnimationProcessor() {
		return processor;
	}

	public Optional<GeoBone> getBone(String name) {
		return Optional.ofNullable(processor.getBone(name));
	}

	public BakedGeoModel getBakedModel(ResourceLocation location) {
		BakedGeoModel model = GeckoLibCache.getBakedModels().get(location);
		if (model == null)
			throw new GeckoLibException(location, "Unable to find model");
		if (model != currentModel) {
			currentModel = model;
			processor.setActiveModel(model);
		}
		return model;
	}

	/** Whether the animatable's baked animation file holds the named animation; throws when that file is not baked. */
	public boolean hasAnimation(T animatable, String name) {
		ResourceLocation location = getAnimationResource(animatable);
		BakedAnimations animations = GeckoLibCache.getBakedAnimations().get(location);
		if (animations == null)
			throw new GeckoLibException(location, "Unable to find animation file");
		return animations.animations().contains(name);
	}

	/** Runs the animatable's controllers for this instance, then setCustomAnimations. */
	public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, float partialTick) {
		AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		manager.process(this, animationState);
		setCustomAnimations(animatable, instanceId, animationState);
	}
}
