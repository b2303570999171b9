/*
 * Defines a plain fire-resistant shard item with default rarity and stacking.
 */
package net.mcreator.minecraftasylum.item;

import net.minecraft.world.item.Item;

public class ExplodyniteShardItem extends Item {
    public ExplodyniteShardItem() {
        super(new Item.Properties().fireResistant());
    }
}
