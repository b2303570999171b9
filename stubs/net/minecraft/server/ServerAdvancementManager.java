// Stand-in for Minecraft's ServerAdvancementManager: the advancements of data/<ns>/advancement, with their criteria and requirements.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;

public class ServerAdvancementManager {
	private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

	/** Without "requirements" every criterion must be met. */
	public ServerAdvancementManager(DataPacks packs) {
		// Reads only criteria triggers and requirements, with parent, display and rewards dropped,
		// and unknown trigger ids are kept, while Minecraft rejects them.
		packs.list("advancement").forEach((id, json) -> {
			Map<String, Criterion> criteria = new LinkedHashMap<>();
			json.getAsJsonObject("criteria").entrySet()
					.forEach(e -> criteria.put(e.getKey(), new Criterion(ResourceLocation.parse(e.getValue().getAsJsonObject().get("trigger").getAsString()))));
			List<List<String>> requirements = new ArrayList<>();
			if (json.has("requirements"))
				for (JsonElement group : json.getAsJsonArray("requirements"))
					requirements.add(group.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList());
			else
				criteria.keySet().forEach(name -> requirements.add(List.of(name)));
			advancements.put(id, new AdvancementHolder(id, new Advancement(criteria, requirements)));
		});
	}

	public AdvancementHolder get(ResourceLocation id) {
		return advancements.get(id);
	}
}
