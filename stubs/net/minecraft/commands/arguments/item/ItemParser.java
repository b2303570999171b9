// Stand-in for Minecraft's ItemParser: reads `namespace:item[component=SNBT,...]` into an item and its component changes.
package net.minecraft.commands.arguments.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.brigadier.StringReader;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemParser {
	/**
	 * The registries are ignored, and items and components come from the built-in registries,
	 * unlike the game's parser, which looks them up through the given provider.
	 */
	public ItemParser(HolderLookup.Provider registries) {
	}

	public ItemResult parse(StringReader reader) {
		// An unknown item or component throws IllegalArgumentException here, where the game's
		// parser throws a Brigadier CommandSyntaxException.
		Holder<Item> item = BuiltInRegistries.ITEM.getHolder(readId(reader)).orElseThrow(() -> new IllegalArgumentException("Unknown item in " + reader.getString()));
		Map<DataComponentType<?>, Optional<Object>> changes = new LinkedHashMap<>();
		if (reader.canRead() && reader.peek() == '[') {
			reader.skip();
			while (reader.peek() != ']') {
				ResourceLocation id = readId(reader);
				DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
				if (type == null)
					throw new IllegalArgumentException("Unknown component " + id);
				reader.expect('=');
				changes.put(type, Optional.of(type.codecOrThrow().apply(new TagParser(reader).readValue())));
				if (reader.peek() == ',')
					reader.skip();
			}
			reader.skip();
		}
		return new ItemResult(item, new DataComponentPatch(changes));
	}

	private static ResourceLocation readId(StringReader reader) {
		int start = reader.getCursor();
		while (reader.canRead() && (Character.isLetterOrDigit(reader.peek()) || "_-./:".indexOf(reader.peek()) >= 0))
			reader.skip();
		return ResourceLocation.parse(reader.getString().substring(start, reader.getCursor()));
	}

	public record ItemResult(Holder<Item> item, DataComponentPatch components) {
	}
}
