/*
 * Defines a single-stack rare item that can go in a Curios slot and relies on the interface's
 * default behaviour.
 */
package net.mcreator.minecraftasylum.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class DashPokerItem extends Item implements ICurioItem {
	public DashPokerItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
	}
}
