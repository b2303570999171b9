// Stand-in for Minecraft's ShearsItem.
package net.minecraft.world.item;

public class ShearsItem extends Item {
	/**
	 * No shearing or mining behaviour, unlike Minecraft's.
	 */
	public ShearsItem(Properties properties) {
		super(properties);
	}
}
