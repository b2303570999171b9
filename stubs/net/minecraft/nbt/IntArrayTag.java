// Stand-in for Minecraft's IntArrayTag (how UUIDs are stored).
package net.minecraft.nbt;

/**
 * Record equality compares the arrays by identity, unlike Minecraft's IntArrayTag.
 */
public record IntArrayTag(int[] value) implements Tag {
	@Override
	public byte getId() {
		return TAG_INT_ARRAY;
	}

	@Override
	public Tag copy() {
		return new IntArrayTag(value.clone());
	}
}
