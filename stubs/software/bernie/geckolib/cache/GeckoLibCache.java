// Stand-in for GeckoLib's GeckoLibCache: the baked geo models (bones by name and parent) and animation files (animation
// names) of the loaded mods' assets (assets/<ns>/geo/**.geo.json, assets/<ns>/animations/**.animation.json), baked when the
// client starts; both maps are live, so a test may put its own baked model in.
package software.bernie.geckolib.cache;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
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

	/** Host call at client start: bakes every geo and animation file under the roots' assets/, keyed by namespace and path. */
	public static void loadResources(List<Path> roots) {
		MODELS.clear();
		ANIMATIONS.clear();
		for (Path root : roots) {
			Path assets = root.resolve("assets");
			if (!Files.isDirectory(assets))
				continue;
			try (Stream<Path> walk = Files.walk(assets)) {
				for (Path file : walk.filter(Files::isRegularFile).toList()) {
					String relative = assets.relativize(file).toString().replace('\\', '/');
					String path = relative.substring(relative.indexOf('/') + 1);
					if (path.startsWith("geo/") && path.endsWith(".geo.json"))
						MODELS.put(location(relative, path), bakeModel(read(file)));
					else if (path.startsWith("animations/") && path.endsWith(".animation.json"))
						ANIMATIONS.put(location(relative, path), new BakedAnimations(read(file).getAsJsonObject("animations").keySet()));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The location of a file at assets/<namespace>/<path>. */
	private static ResourceLocation location(String relative, String path) {
		return ResourceLocation.fromNamespaceAndPath(relative.substring(0, relative.indexOf('/')), path);
	}

	private static JsonObject read(Path file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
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
			bone = new GeoBone(parent, name);
			bones.put(name, bone);
			if (parent == null)
				topLevelBones.add(bone);
		}
		return bone;
	}
}
