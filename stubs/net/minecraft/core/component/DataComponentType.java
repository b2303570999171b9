// Stand-in for Minecraft's DataComponentType: the key of one item stack component; a persistent one reads its value from NBT (the codec, reduced to decoding).
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public class DataComponentType<T> {
	private final Function<Tag, T> codec;

	private DataComponentType(Function<Tag, T> codec) {
		this.codec = codec;
	}

	public static <T> Builder<T> builder() {
		return new Builder<>();
	}

	public Function<Tag, T> codecOrThrow() {
		if (codec == null)
			throw new IllegalStateException(this + " is not a persistent component");
		return codec;
	}

	@Override
	public String toString() {
		return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
	}

	public static class Builder<T> {
		private Function<Tag, T> codec;

		public Builder<T> persistent(Function<Tag, T> codec) {
			this.codec = codec;
			return this;
		}

		public DataComponentType<T> build() {
			return new DataComponentType<>(codec);
		}
	}
}
