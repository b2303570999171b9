/*
 * Defines an uncommon, fire-resistant ingot item that stacks only to one per slot.
 */
package net.mcreator.minecraftasylum.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ExplodyniteIngotItem extends Item {
    public ExplodyniteIngotItem() {
        super(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.UNCOMMON));
    }
}
