// Stand-in for Minecraft's Property: a named block state property.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
	/**
	 * The name is ignored here; Minecraft keeps it for getName.
	 */
	protected Property(String name) {
	}
}
