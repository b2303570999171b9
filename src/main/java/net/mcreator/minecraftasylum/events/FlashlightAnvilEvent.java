/*
 * Lets an anvil repair a flashlight with redstone. Each repair costs one level and one redstone,
 * and it restores half the flashlight's remaining durability, at least two points.
 */
package net.mcreator.minecraftasylum.events;

import net.mcreator.minecraftasylum.item.FlashlightItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

@EventBusSubscriber
public class FlashlightAnvilEvent {

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        // Check if left item is a flashlight and right item is Redstone
        if (left.getItem() instanceof FlashlightItem && right.getItem() == Items.REDSTONE) {
            int maxDamage = left.getMaxDamage();
            int currentDamage = left.getDamageValue();
            int currentDurability = maxDamage - currentDamage;
            
            // An undamaged flashlight gets no output, so the anvil offers no result.
            if (currentDurability < maxDamage) {
                ItemStack result = left.copy();
                
                // Heal 50% of the CURRENT durability
                int healAmount = Math.max(2, (int)(currentDurability * 0.5f));
                
                // The clamp keeps damage from going below zero when the heal is larger than the
                // damage.
                int newDamage = Math.max(0, currentDamage - healAmount);
                result.setDamageValue(newDamage);
                
                event.setOutput(result);
                event.setCost(1L);
                // Only one redstone is taken from the right-hand stack per repair.
                event.setMaterialCost(1);
            }
        }
    }
}
