// Stand-in for GeckoLib's GeoModel: resource locations per animatable, the baked model's bones and the animation step.
// A model that is not in GeckoLibCache bakes to an empty one, so every bone lookup finds nothing.
package software.bernie.geckolib.model;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
	private final AnimationProcessor<T> processor = new AnimationProcessor<>();
	private final BakedGeoModel emptyModel = new BakedGeoModel(List.of());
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
		BakedGeoModel model = GeckoLibCache.getBakedModels().getOrDefault(location, emptyModel);
		if (model != currentModel) {
			currentModel = model;
			processor.setActiveModel(model);
		}
		return model;
	}

	/** Runs the animatable's controllers for this instance, then setCustomAnimations. */
	public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, float partialTick) {
		AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
		manager.process(animationState);
		setCustomAnimations(animatable, instanceId, animationState);
	}
}
