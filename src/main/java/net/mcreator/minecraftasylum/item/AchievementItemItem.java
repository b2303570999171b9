/*
 * Plain item with default properties and no behaviour of its own.
 */
package net.mcreator.minecraftasylum.item;

import net.minecraft.world.item.Item;

public class AchievementItemItem extends Item {
    public AchievementItemItem() {
        super(new Item.Properties());
    }
}
