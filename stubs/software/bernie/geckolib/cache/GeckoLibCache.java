// Stand-in for GeckoLib's GeckoLibCache: the baked geo models (bones by name and parent) and animation files (animation
// names) of the loaded mods' assets (assets/<ns>/geo/**.geo.json, assets/<ns>/animations/**.animation.json), baked when the
// client starts; both maps are live, so a test may put its own baked model in.
package software.bernie.geckolib.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.object.BakedAnimations;

public final class GeckoLibCache {
	private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
	private static final Map<ResourceLocation, BakedAnimations> ANIMATIONS = new HashMap<>();

	public static Map<ResourceLocation, BakedGeoModel> getBakedModels() {
		return MODELS;
	}

	public static Map<ResourceLocation, BakedAnimations> getBakedAnimations() {
		return ANIMATIONS;
	}

	/** Host call at client start: bakes every geo and animation file of the resource packs, keyed by namespace and path. */
	public static void loadResources(DataPacks assets) {
		MODELS.clear();
		ANIMATIONS.clear();
		assets.list("geo").forEach((id, json) -> {
			if (id.getPath().endsWith(".geo"))
				MODELS.put(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "geo/" + id.getPath() + ".json"), bakeModel(json));
		});
		// Only each animation's name is kept here; GeckoLib also bakes its keyframes and length.
		assets.list("animations").forEach((id, json) -> {
			if (id.getPath().endsWith(".animation"))
				ANIMATIONS.put(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "animations/" + id.getPath() + ".json"),
						new BakedAnimations(json.getAsJsonObject("animations").keySet()));
		});
	}

	/** The first geometry's bones, each under the bone its "parent" names. */
	private static BakedGeoModel bakeModel(JsonObject file) {
		JsonObject geometry = file.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
		Map<String, JsonObject> bonesJson = new LinkedHashMap<>();
		if (geometry.has("bones"))
			for (JsonElement bone : geometry.getAsJsonArray("bones"))
				bonesJson.put(bone.getAsJsonObject().get("name").getAsString(), bone.getAsJsonObject());
		Map<String, GeoBone> bones = new HashMap<>();
		List<GeoBone> topLevelBones = new ArrayList<>();
		for (String name : bonesJson.keySet())
			bakeBone(name, bonesJson, bones, topLevelBones);
		return new BakedGeoModel(topLevelBones);
	}

	private static GeoBone bakeBone(String name, Map<String, JsonObject> bonesJson, Map<String, GeoBone> bones, List<GeoBone> topLevelBones) {
		GeoBone bone = bones.get(name);
		if (bone == null) {
			JsonObject json = bonesJson.get(name);
			GeoBone parent = json.has("parent") ? bakeBone(json.get("parent").getAsString(), bonesJson, bones, topLevelBones) : null;
			// Only name and parent are baked here; GeckoLib's bones also carry cubes, pivots and
			// initial rotations.
			bone = new GeoBone(parent, name);
			bones.put(name, bone);
			if (parent == null)
				topLevelBones.add(bone);
		}
		return bone;
	}
}
