/*
 * Defines an uncommon, fire-resistant ore item with the default stack size.
 */
package net.mcreator.minecraftasylum.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ExplodyniteOreItem extends Item {
    public ExplodyniteOreItem() {
        super(new Item.Properties().fireResistant().rarity(Rarity.UNCOMMON));
    }
}
