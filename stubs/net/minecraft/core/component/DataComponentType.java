// Stand-in for Minecraft's DataComponentType: the key of one item stack component.
package net.minecraft.core.component;

public class DataComponentType<T> {
	public static <T> Builder<T> builder() {
		return new Builder<>();
	}

	@Override
	public String toString() {
		return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
	}

	public static class Builder<T> {
		public DataComponentType<T> build() {
			return new DataComponentType<>();
		}
	}
}
