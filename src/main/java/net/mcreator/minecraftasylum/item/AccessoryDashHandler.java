/*
 * When a player dashes, looks through the player's Curios inventory for an equipped item whose
 * registry path is "arrowtank". If one is found, spawns a volley of arrows at the dash start
 * position, firing back against the dash direction, and plays one crossbow sound for the whole
 * volley. Only the server-side player and level are used, so the arrows are real entities seen by
 * every client.
 */
package net.mcreator.minecraftasylum.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.CuriosApi;

public class AccessoryDashHandler {

    public static void handleDashAccessories(ServerPlayer player, ServerLevel world, Vec3 feetStartPos, Vec3 startPos, Vec3 headStartPos, Vec3 dashDirection, Vec3 endPos) {
        // Only the path is compared, so an item named arrowtank from any namespace matches. A
        // player with no Curios inventory yields an empty Optional and falls back to false.
        boolean hasSingijeon = CuriosApi.getCuriosInventory(player)
                .map(inv -> inv.findFirstCurio(stack -> {
                    ResourceLocation loc = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    return loc != null && loc.getPath().equals("arrowtank");
                }).isPresent())
                .orElse(false);

        if (hasSingijeon) {
            // Reverses the dash direction, so a dash east fires the arrows west.
            Vec3 backwardDir = dashDirection.scale(-1);
            int arrowCount = 7;
            for (int i = 0; i < arrowCount; i++) {
                // Creation can return null, in which case that arrow is skipped and the volley is
                // smaller.
                Arrow arrow = EntityType.ARROW.create(world);
                if (arrow != null) {
                    arrow.moveTo(startPos.x, startPos.y, startPos.z);
                    // Sets the player as owner, so hits are credited to the player.
                    arrow.setOwner(player);
                    // Stops players from picking these arrows back up as ammunition.
                    arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
                    // Speed 3.0 with inaccuracy 20.0 gives a wide random spread, so the seven
                    // arrows fan out instead of flying along one line.
                    arrow.shoot(backwardDir.x, backwardDir.y, backwardDir.z, 3.0f, 20.0f);
                    world.addFreshEntity(arrow);
                }
            }
            // A null player sends the sound to everyone nearby, the dasher included. Pitch 0.5
            // plays it an octave low.
            world.playSound(null, startPos.x, startPos.y, startPos.z, SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 1.0f, 0.5f);
        }
    }
}
