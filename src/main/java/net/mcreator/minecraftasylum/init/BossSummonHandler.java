/*
 * Handles summoning of the boss in the End and blocks end crystals near the origin while it is
 * present. On the server, a written book item that sits inside an End portal block and has a
 * living player as owner is discarded. This spawns the boss above the origin, removes portal
 * blocks around the origin, plays a sound and grants an advancement. The crystal-join and
 * right-click handlers both cancel end crystals within horizontal distance of about 126 blocks of
 * the origin while a boss entity is found within 256 blocks.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class BossSummonHandler {

    @SubscribeEvent
    public static void onItemTick(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();

        // Server only; the later casts to ServerLevel and ServerPlayer depend on this check.
        if (entity.level().isClientSide || !(entity instanceof ItemEntity itemEntity))
            return;

        if (itemEntity.level().dimension() == Level.END &&
                itemEntity.getItem().getItem() == Items.WRITTEN_BOOK) {

            BlockPos pos = itemEntity.blockPosition();
            // Tests the block at the item's own position, so the book has to be inside the portal
            // block, not merely near it.
            if (itemEntity.level().getBlockState(pos).is(Blocks.END_PORTAL)) {

                Player thrower = null;
                // The book's owner must be a living Player; otherwise nothing happens and the book
                // stays in place.
                if (itemEntity.getOwner() instanceof Player p && p.isAlive())
                    thrower = p;

                if (thrower != null) {
                    // Removing the item first keeps later ticks from triggering the summon again.
                    itemEntity.discard();

                    ServerLevel serverLevel = (ServerLevel) itemEntity.level();

                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE
                            .get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "the_dark_chapter"));

                    if (type != null) {
                        Entity spawnedEntity = type.create(serverLevel);

                        // The instanceof check rejects any created entity that is not the boss
                        // type.
                        if (spawnedEntity instanceof TheDarkChapterEntity boss) {
                            // Fixed spawn point above the End origin, with the return-to-center
                            // flag set and the thrower's UUID stored as a string.
                            boss.moveTo(0.5, 75.0, 0.5);
                            boss.getEntityData().set(TheDarkChapterEntity.RETURN_TO_CENTER, true);
                            boss.summonerUUID = thrower.getUUID().toString();
                            serverLevel.addFreshEntity(boss);

                            // Break portal
                            BlockPos.betweenClosedStream(-10, 50, -10, 10, 80, 10).forEach(p -> {
                                // The scanned box spans x and z from -10 to 10 and y from 50 to
                                // 80, which is 21×31×21 = 13,671 positions. Flag 3 updates
                                // neighbours and sends the change to clients.
                                if (serverLevel.getBlockState(p).is(Blocks.END_PORTAL)) {
                                    serverLevel.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
                                }
                            });

                            serverLevel.playSound(null, boss.blockPosition(), SoundEvents.WITHER_SPAWN,
                                    SoundSource.HOSTILE, 1.0F, 1.0F);

                            TheDarkChapterEntity.grantAdvancement((ServerPlayer) thrower,
                                    "the_nightmare_begins");

                            // The book's block box is grown by 40 on every side, an 81-block cube.
                            // Every server player inside it is also granted the advancement, the
                            // thrower included.
                            AABB aoe = new AABB(pos).inflate(40);
                            for (ServerPlayer sp : serverLevel.getEntitiesOfClass(ServerPlayer.class, aoe)) {
                                TheDarkChapterEntity.grantAdvancement(sp, "the_nightmare_begins");
                            }
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onCrystalSpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof EndCrystal crystal &&
                crystal.level().dimension() == Level.END) {

            double dx = crystal.getX();
            double dz = crystal.getZ();
            // 16000 is a squared distance, so the limit is a horizontal radius of about 126.5
            // blocks from the origin.
            if (dx * dx + dz * dz < 16000) {
                // "Alive" here means a loaded boss entity inside the crystal's box grown by 256.
                boolean isBossAlive = !crystal.level().getEntitiesOfClass(
                        TheDarkChapterEntity.class,
                        crystal.getBoundingBox().inflate(256)
                ).isEmpty();

                if (isBossAlive) {
                    // Cancelling the join event keeps the crystal out of the level.
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().dimension() == Level.END &&
                event.getItemStack().getItem() == Items.END_CRYSTAL) {

            BlockPos pos = event.getPos();
            double dx = pos.getX();
            double dz = pos.getZ();
            // Same origin radius, but using the clicked block's coordinates.
            if (dx * dx + dz * dz < 16000) {
                boolean isBossAlive = !event.getLevel().getEntitiesOfClass(
                        TheDarkChapterEntity.class,
                        new AABB(pos).inflate(256)
                ).isEmpty();

                if (isBossAlive) {
                    event.setCanceled(true);
                    // FAIL makes the interaction report failure, so the crystal is not placed.
                    event.setCancellationResult(InteractionResult.FAIL);
                }
            }
        }
    }
}
