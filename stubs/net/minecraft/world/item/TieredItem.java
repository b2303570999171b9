// Stand-in for Minecraft's TieredItem: an item made of a tier, whose uses are its durability.
package net.minecraft.world.item;

public class TieredItem extends Item {
	public TieredItem(Tier tier, Item.Properties properties) {
		// Keeps no tier, unlike Minecraft's.
		super(properties.durability(tier.getUses()));
	}
}
