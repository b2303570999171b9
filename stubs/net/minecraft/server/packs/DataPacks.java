// Stand-in for the host's data-pack loading: vanilla entries the stand-ins define, then data/<ns>/... JSON files from the classpath
// (the client reads assets/<ns>/... the same way).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.fml.ModList;

public class DataPacks {
	/** Every JSON file of the pack type on the classpath roots, by its path below data/ or assets/ (e.g. "ns/damage_type/x.json"). */
	private final Map<String, Path> files = new LinkedHashMap<>();

	public DataPacks(List<Path> roots) {
		this(roots, "data");
	}

	/** The files of one pack type: "data" (data packs) or "assets" (the client's resource packs). */
	public DataPacks(List<Path> roots, String packType) {
		for (Path root : roots) {
			Path folder = root.resolve(packType);
			if (!Files.isDirectory(folder))
				continue;
			try (Stream<Path> walk = Files.walk(folder)) {
				// Each relative path is kept once, so the same file in a later root replaces the
				// one from an earlier root; Minecraft instead merges tag files of the same name
				// across packs unless one sets replace.
				walk.filter(p -> p.toString().endsWith(".json")).sorted()
						.forEach(p -> files.put(folder.relativize(p).toString().replace('\\', '/'), p));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The roots holding a resource, as directories (a jar is opened as a file system). */
	public static List<Path> rootsOf(String resource) {
		List<Path> roots = new ArrayList<>();
		try {
			for (var url : Collections.list(DataPacks.class.getClassLoader().getResources(resource))) {
				if (url.getProtocol().equals("jar")) {
					String jar = url.toString().substring(4, url.toString().indexOf("!/"));
					FileSystem fs;
					try {
						fs = FileSystems.newFileSystem(Path.of(new java.net.URI(jar)));
					} catch (java.nio.file.FileSystemAlreadyExistsException e) {
						fs = FileSystems.getFileSystem(new java.net.URI("jar:" + jar));
					}
					roots.add(fs.getPath("/"));
				} else {
					Path p = Path.of(url.toURI());
					for (String ignored : resource.split("/"))
						p = p.getParent();
					roots.add(p);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return roots;
	}

	/** One file by its path below data/ or assets/ (e.g. "ns/particles/x.json"); null when no pack has it. */
	public JsonObject read(String path) {
		Path file = files.get(path);
		if (file == null)
			return null;
		try (Reader r = Files.newBufferedReader(file)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Files of one kind ("damage_type", "advancement", ...) by their id. */
	public Map<ResourceLocation, JsonObject> list(String kind) {
		Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
		for (String path : files.keySet()) {
			int slash = path.indexOf('/');
			String rest = path.substring(slash + 1);
			if (rest.startsWith(kind + "/"))
				out.put(ResourceLocation.fromNamespaceAndPath(path.substring(0, slash), rest.substring(kind.length() + 1, rest.length() - 5)), read(path));
		}
		return out;
	}

	/** The data-driven registries with vanilla's entries and the data packs' own. */
	public RegistryAccess buildRegistryAccess() {
		RegistryAccess access = new RegistryAccess();
		Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE, null);
		for (ResourceKey<DamageType> key : DamageTypes.ALL)
			damageTypes.registerMapping(key, new DamageType(key.location().getPath()));
		// Iron's Spells ships its ice_magic damage type when it is loaded
		if (ModList.get().isLoaded("irons_spellbooks"))
			damageTypes.registerMapping(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "ice_magic")), new DamageType("ice_magic"));
		// Only message_id and exhaustion are read here, with exhaustion defaulting to 0.1;
		// Minecraft's damage type codec requires scaling and exhaustion and also reads effects and
		// death message type.
		list("damage_type").forEach((id, json) -> damageTypes.registerMapping(ResourceKey.create(Registries.DAMAGE_TYPE, id),
				new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.1F)));
		access.add(damageTypes);
		Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT, null);
		Enchantments.VANILLA.forEach((key, max) -> enchantments.registerMapping(key, new Enchantment(max)));
		access.add(enchantments);
		bindVanillaTags(damageTypes);
		for (ResourceKey<?> key : List.copyOf(BuiltInRegistries.REGISTRIES.keySet()))
			loadTags(access.registryOrThrow(cast(key)));
		loadTags(damageTypes);
		return access;
	}

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<Registry<T>> cast(ResourceKey<?> key) {
		return (ResourceKey<Registry<T>>) key;
	}

	private static void bindVanillaTags(Registry<DamageType> damageTypes) {
		// Only oak_leaves is bound here, whereas Minecraft's leaves tag holds every leaves block.
		BuiltInRegistries.BLOCK.bindTag(BlockTags.LEAVES, ResourceLocation.withDefaultNamespace("oak_leaves"));
		for (String id : List.of("out_of_world", "generic_kill"))
			damageTypes.bindTag(DamageTypeTags.BYPASSES_INVULNERABILITY, ResourceLocation.withDefaultNamespace(id));
		for (String id : List.of("on_fire", "in_wall", "cramming", "drown", "fall", "out_of_world", "generic_kill", "magic", "indirect_magic", "wither", "freeze"))
			damageTypes.bindTag(DamageTypeTags.BYPASSES_ARMOR, ResourceLocation.withDefaultNamespace(id));
		for (String id : List.of("in_fire", "on_fire", "lightning_bolt"))
			damageTypes.bindTag(DamageTypeTags.IS_FIRE, ResourceLocation.withDefaultNamespace(id));
	}

	/** data/<ns>/tags/<registry>/<tag>.json: values are ids or #tags. */
	private <T> void loadTags(Registry<T> registry) {
		Map<ResourceLocation, JsonObject> tags = list(Registries.tagsDirPath(registry.key()));
		for (ResourceLocation tag : tags.keySet())
			for (ResourceLocation entry : resolve(tags, tag, new ArrayList<>()))
				registry.bindTag(TagKey.create(registry.key(), tag), entry);
	}

	private static List<ResourceLocation> resolve(Map<ResourceLocation, JsonObject> tags, ResourceLocation tag, List<ResourceLocation> seen) {
		List<ResourceLocation> out = new ArrayList<>();
		// A #reference to a tag that is not loaded, or to one already met while resolving the same
		// tag, adds nothing and the required flag of object entries is not read; Minecraft refuses
		// to load a tag whose required references are missing.
		if (seen.contains(tag) || !tags.containsKey(tag))
			return out;
		seen.add(tag);
		for (JsonElement value : tags.get(tag).getAsJsonArray("values")) {
			String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
			if (id.startsWith("#"))
				out.addAll(resolve(tags, ResourceLocation.parse(id.substring(1)), seen));
			else
				out.add(ResourceLocation.parse(id));
		}
		return out;
	}
}
