/*
 * When an arrow hits an item frame holding a beehive on the server, the hit is cancelled and the
 * arrow and frame are removed. One arrowtank item then drops where the frame was, with a
 * wood-breaking sound. The handler returns early for client levels, for projectiles that are not
 * arrows, and for hits that do not land on an entity.
 */
package net.mcreator.minecraftasylum.event;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class ArrowtankCraftingHandler {
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Entity projectile = event.getProjectile();
        if (projectile.level().isClientSide() || !(projectile.level() instanceof ServerLevel serverLevel))
            return;
        if (!(projectile instanceof AbstractArrow arrow))
            return;
        HitResult hitResult = event.getRayTraceResult();
        if (hitResult.getType() != HitResult.Type.ENTITY)
            return;
        // The cast holds because the hit type was checked as ENTITY just above.
        EntityHitResult entityHitResult = (EntityHitResult) hitResult;
        Entity hitEntity = entityHitResult.getEntity();
        if (hitEntity instanceof ItemFrame itemFrame) {
            ItemStack frameItem = itemFrame.getItem();
            if (frameItem.is(Items.BEEHIVE)) {
                // Cancelling stops the normal impact from being processed, so the arrow does not
                // go on to affect the frame by itself.
                event.setCanceled(true);
                arrow.discard();
                // The frame is discarded rather than broken, so the beehive inside is used up by
                // the recipe and not dropped.
                itemFrame.discard();
                Item arrowtank = BuiltInRegistries.ITEM
                        .get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "arrowtank"));
                // If the registry lookup gives null, the arrow and frame are still gone, but
                // nothing drops and no sound plays.
                if (arrowtank != null) {
                    ItemStack dropStack = new ItemStack(arrowtank);
                    ItemEntity itemEntity = new ItemEntity(serverLevel, itemFrame.getX(), itemFrame.getY(),
                            itemFrame.getZ(), dropStack);
                    itemEntity.setDefaultPickUpDelay();
                    serverLevel.addFreshEntity(itemEntity);
                    // A null player sends the sound to everyone nearby, including the shooter.
                    serverLevel.playSound(null, itemFrame.blockPosition(), SoundEvents.WOOD_BREAK, SoundSource.BLOCKS,
                            1f, 1f);
                }
            }
        }
    }
}
