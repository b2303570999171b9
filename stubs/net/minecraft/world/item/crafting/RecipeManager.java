// Stand-in for Minecraft's RecipeManager: the recipes of data/<ns>/recipe, each read by the serializer its "type" names.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

	/** A file whose serializer is not registered is skipped, as the host logs and skips it. */
	public RecipeManager(DataPacks packs) {
		packs.list("recipe").forEach((id, json) -> {
			RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
			if (serializer != null)
				byId.put(id, new RecipeHolder<>(id, serializer.codec().decode(json)));
		});
	}

	/** The recipes of a type that match the input, in load order. */
	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
		// Minecraft sorts matches by result description id; this keeps load order.
		List<RecipeHolder<T>> out = new ArrayList<>();
		for (RecipeHolder<?> holder : byId.values())
			if (holder.value().getType() == type && ((T) holder.value()).matches(input, level))
				out.add((RecipeHolder<T>) holder);
		return out;
	}
}
