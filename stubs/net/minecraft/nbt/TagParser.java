// Stand-in for Minecraft's TagParser: reads SNBT (compounds, lists, strings, booleans and numbers with their suffixes).
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;

public class TagParser {
	private final StringReader reader;

	public TagParser(StringReader reader) {
		this.reader = reader;
	}

	public Tag readValue() {
		reader.skipWhitespace();
		if (reader.peek() == '{')
			return readStruct();
		// Commas between elements are optional, and typed arrays such as [I;1,2] aren't read,
		// while Minecraft's parser requires the commas and reads those arrays.
		if (reader.peek() == '[') {
			reader.skip();
			ListTag list = new ListTag();
			reader.skipWhitespace();
			while (reader.peek() != ']') {
				list.add(readValue());
				reader.skipWhitespace();
				if (reader.peek() == ',')
					reader.skip();
				reader.skipWhitespace();
			}
			reader.skip();
			return list;
		}
		if (reader.peek() == '"' || reader.peek() == '\'')
			return StringTag.valueOf(reader.readQuotedString());
		String word = reader.readUnquotedString();
		if (word.equals("true") || word.equals("false"))
			return new NumericTag(Tag.TAG_BYTE, (byte) (word.equals("true") ? 1 : 0));
		try {
			return switch (Character.toLowerCase(word.charAt(word.length() - 1))) {
				case 'b' -> new NumericTag(Tag.TAG_BYTE, Byte.parseByte(word.substring(0, word.length() - 1)));
				case 's' -> new NumericTag(Tag.TAG_SHORT, Short.parseShort(word.substring(0, word.length() - 1)));
				case 'l' -> new NumericTag(Tag.TAG_LONG, Long.parseLong(word.substring(0, word.length() - 1)));
				case 'f' -> new NumericTag(Tag.TAG_FLOAT, Float.parseFloat(word.substring(0, word.length() - 1)));
				case 'd' -> new NumericTag(Tag.TAG_DOUBLE, Double.parseDouble(word.substring(0, word.length() - 1)));
				default -> word.contains(".") ? new NumericTag(Tag.TAG_DOUBLE, Double.parseDouble(word)) : new NumericTag(Tag.TAG_INT, Integer.parseInt(word));
			};
		} catch (NumberFormatException e) {
			return StringTag.valueOf(word);
		}
	}

	public CompoundTag readStruct() {
		reader.skipWhitespace();
		reader.expect('{');
		CompoundTag tag = new CompoundTag();
		reader.skipWhitespace();
		while (reader.peek() != '}') {
			String key = reader.peek() == '"' ? reader.readQuotedString() : reader.readUnquotedString();
			reader.skipWhitespace();
			reader.expect(':');
			tag.put(key, readValue());
			reader.skipWhitespace();
			if (reader.peek() == ',')
				reader.skip();
			reader.skipWhitespace();
		}
		reader.skip();
		return tag;
	}
}
