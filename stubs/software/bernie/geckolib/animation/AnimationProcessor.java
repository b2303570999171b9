// Stand-in for GeckoLib's AnimationProcessor: the bones of the active baked model, by name.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
	private final Map<String, GeoBone> bones = new HashMap<>();

	public void setActiveModel(BakedGeoModel model) {
		bones.clear();
		model.topLevelBones().forEach(this::register);
	}

	private void register(GeoBone bone) {
		bones.put(bone.getName(), bone);
		bone.getChildBones().forEach(this::register);
	}

	@Nullable
	public GeoBone getBone(String boneName) {
		return bones.get(boneName);
	}
}
