/*
 * Runs the dash ability, splitting the work between client and server. Each server tick refills
 * dash charges, which are kept in the player's persistent NBT under "DashCharges" and "DashTimer",
 * and sends them to the client every second tick. On the client, executeDashClient turns movement
 * input into a direction, predicts the landing point and spawns ghost visuals. On the server,
 * executeDashServer reads and spends the same NBT charges and computes its own end point with the
 * same calculateDashEndPos raycast. It then teleports the player, draws particles, damages
 * entities, may refund charges on kills, and finally passes the dash to the accessory handler.
 */
package net.mcreator.minecraftasylum.item;

import java.util.Optional;

import net.mcreator.minecraftasylum.client.DashGhostHandler;
import net.mcreator.minecraftasylum.network.DashNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

import top.theillusivec4.curios.api.CuriosApi;

@EventBusSubscriber(modid = "minecraft_asylum")
public class DashLogic {
    /**
     * A DashShieldItem in either hand unlocks the dash; otherwise any DashPokerItem in a Curios
     * slot does, and a player with no Curios inventory gets false from the empty Optional.
     */
    public static boolean isDashUnlocked(Player player) {
        if (player.getMainHandItem().getItem() instanceof DashShieldItem || player.getOffhandItem().getItem() instanceof DashShieldItem) {
            return true;
        }
        return CuriosApi.getCuriosInventory(player).map(inv -> inv.findFirstCurio(s -> s.getItem() instanceof DashPokerItem).isPresent()).orElse(false);
    }

    /**
     * The dash_speed attribute is the dash length in blocks; when the attribute is not registered
     * or the player has no instance of it, 7.0 is used.
     */
    public static double getDashDistance(Player player) {
        Optional<Holder.Reference<Attribute>> optAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_speed"));
        return optAttr.isPresent() && player.getAttribute(optAttr.get()) != null ? player.getAttributeValue(optAttr.get()) : 7.0;
    }

    /**
     * The attribute value is rounded up, so 2.1 gives 3 charges; the fallback is 5.
     */
    public static int getMaxDashCount(Player player) {
        Optional<Holder.Reference<Attribute>> optAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_count"));
        return optAttr.isPresent() && player.getAttribute(optAttr.get()) != null ? (int) Math.ceil(player.getAttributeValue(optAttr.get())) : 5;
    }

    /**
     * dash_cooldown is read in seconds and turned into ticks at 20 per second, truncating, so 2.5
     * becomes 50; the fallback is 100 ticks.
     */
    public static int getDashCooldownTicks(Player player) {
        Optional<Holder.Reference<Attribute>> optAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_cooldown"));
        return optAttr.isPresent() && player.getAttribute(optAttr.get()) != null ? (int) (player.getAttributeValue(optAttr.get()) * 20.0) : 100;
    }

    /**
     * Movement-key dashing applies only while the main-hand item carries the dash_movetype tag;
     * otherwise, or when the combined vector is near zero, the look direction is returned. signum
     * reduces each input axis to -1, 0 or 1.
     */
    @OnlyIn(Dist.CLIENT)
    public static Vec3 getDashDirectionClient(Player player) {
        TagKey<Item> moveTypeTag = ItemTags.create(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_movetype"));
        if (player.getMainHandItem().is(moveTypeTag)) {
            float fwd = Math.signum(player.zza);
            float strafe = Math.signum(player.xxa);
            double yDir = 0.0;

            // Crouching wins over jump when both are held.
            if (player.isCrouching())
                yDir = -1.0;
            else if (Minecraft.getInstance().options.keyJump.isDown())
                yDir = 1.0;

            // With no horizontal input, a vertical key alone dashes straight up or down, and with
            // no input at all the dash goes forward.
            if (fwd == 0.0F && strafe == 0.0F) {
                if (yDir != 0.0)
                    return new Vec3(0.0, yDir, 0.0).normalize();
                fwd = 1.0F;
            }

            // Converts yaw from degrees to radians. At yaw 0 forward is (0,0,1) and left is
            // (1,0,0), so a positive xxa moves along +X.
            float yaw = player.getYRot() * ((float) Math.PI / 180F);
            Vec3 forwardVec = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw)).normalize();
            Vec3 leftVec = new Vec3(Math.cos(yaw), 0.0, Math.sin(yaw)).normalize();

            // Forward plus strafe gives (1,0,1) at yaw 0, which is normalized to length 1, so
            // diagonal dashes cover the same distance as straight ones.
            Vec3 result = forwardVec.scale(fwd).add(leftVec.scale(strafe)).add(0.0, yDir, 0.0);
            if (result.lengthSqr() > 0.001)
                return result.normalize();
        }
        return player.getLookAngle();
    }

    /**
     * Handles every player after their tick, on the server only. Below the maximum, the timer
     * counts up and adds one charge when it reaches the cooldown. For example, with max 5,
     * cooldown 100 and 3 charges, full recovery takes 200 ticks.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!player.level().isClientSide) {
            CompoundTag data = player.getPersistentData();
            int maxCharges = getMaxDashCount(player);
            int cooldownTicks = getDashCooldownTicks(player);

            // A player with no stored count starts with full charges.
            if (!data.contains("DashCharges"))
                data.putInt("DashCharges", maxCharges);

            int charges = data.getInt("DashCharges");
            // A missing DashTimer reads as 0.
            int timer = data.getInt("DashTimer");
            boolean nbtChanged = false;

            // Clamps the stored count when the maximum drops below it.
            if (charges > maxCharges) {
                charges = maxCharges;
                nbtChanged = true;
            }

            // The timer only runs below the maximum. At full, any leftover timer is cleared, so
            // the next spent charge waits a whole cooldown.
            if (charges < maxCharges) {
                timer++;
                if (timer >= cooldownTicks) {
                    charges++;
                    timer = 0;
                }
                nbtChanged = true;
            } else if (timer != 0) {
                timer = 0;
                nbtChanged = true;
            }

            // NBT is written only when a value changed.
            if (nbtChanged) {
                data.putInt("DashCharges", charges);
                data.putInt("DashTimer", timer);
            }

            // Only players who have the dash unlocked get the sync, and only on even ticks.
            if (isDashUnlocked(player) && player.tickCount % 2 == 0) {
                PacketDistributor.sendToPlayer((ServerPlayer) player, new DashNetwork.DashSyncPacket(charges, timer, maxCharges));
            }
        }
    }

    // ================= DASH END POSITION W/ HITBOX LOGIC =================
    public static Vec3 calculateDashEndPos(Player player, Vec3 lookVec) {
        // Casts three rays along lookVec for the full distance: at the feet (+0.2), mid-body and
        // just under the head. The nearest block hit decides the stop, so a wall at any height of
        // the hitbox blocks the dash. Hits closer than 0.01 are ignored, so a ray starting against
        // a block does not count.
        double maxDashDistance = getDashDistance(player);

        double[] offsets = {0.2, player.getBbHeight() / 2.0, player.getBbHeight() - 0.2};
        double shortestDist = maxDashDistance;
        BlockHitResult closestHit = null;
        double hitOffset = 0.2;

        for (double offset : offsets) {
            Vec3 startPos = player.position().add(0, offset, 0);
            Vec3 maxEndPos = startPos.add(lookVec.scale(maxDashDistance));
            BlockHitResult hit = player.level().clip(new ClipContext(startPos, maxEndPos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (hit.getType() == HitResult.Type.BLOCK) {
                double dist = startPos.distanceTo(hit.getLocation());
                if (dist > 0.01 && dist < shortestDist) {
                    shortestDist = dist;
                    closestHit = hit;
                    hitOffset = offset;
                }
            }
        }

        if (closestHit != null) {
            Vec3 hitLoc = closestHit.getLocation();
            Direction face = closestHit.getDirection();

            // Stops 0.4 short of the wall, never below 0; a hit at 3.0 gives 2.6. The point is
            // measured from the ray that hit, and its offset is then removed to get the feet Y.
            double safeDist = Math.max(0, shortestDist - 0.4);
            Vec3 actualStartPos = player.position().add(0, hitOffset, 0);
            Vec3 safePos = actualStartPos.add(lookVec.scale(safeDist));

            double endX = safePos.x;
            double endZ = safePos.z;
            double endY = safePos.y - hitOffset;

            // Hitting the top of a block keeps the feet just above it; hitting the underside of a
            // block keeps the head just below it.
            if (face == Direction.UP) {
                endY = Math.max(endY, hitLoc.y + 0.01);
            } else if (face == Direction.DOWN) {
                endY = Math.min(endY, hitLoc.y - player.getBbHeight() - 0.01);
            }

            // On the ground, a blocked dash never ends below the starting feet height.
            if (player.onGround()) {
                endY = Math.max(endY, player.position().y);
            }

            return new Vec3(endX, endY, endZ);
        }

        // Unobstructed: feet position plus the full distance, raised 0.05.
        Vec3 end = player.position().add(lookVec.scale(maxDashDistance));
        return new Vec3(end.x, end.y + 0.05, end.z);
    }

    /**
     * The client's result is used only to place the ghost trail; the server works out its own end
     * point from the direction passed to executeDashServer.
     */
    @OnlyIn(Dist.CLIENT)
    public static void executeDashClient(LocalPlayer player) {
        Vec3 dir = getDashDirectionClient(player);
        Vec3 finalEndPos = calculateDashEndPos(player, dir);
        DashGhostHandler.spawnDungreedGhosts(player, player.position(), finalEndPos);
    }

    /**
     * Does nothing on the client or with 0 charges. A missing DashCharges key counts as a full
     * supply.
     */
    public static void executeDashServer(Player player, Vec3 dashDirection) {
        Level level = player.level();
        if (level.isClientSide) return;

        CompoundTag data = player.getPersistentData();
        int maxDashCount = getMaxDashCount(player);
        int charges = data.contains("DashCharges") ? data.getInt("DashCharges") : maxDashCount;

        if (charges > 0) {
            Vec3 finalEndPos = calculateDashEndPos(player, dashDirection);

            // -------------------------------------------------------------------------
            // STEEL WINGS: 33% Chance to not consume dash charge
            // -------------------------------------------------------------------------
            boolean consumeCharge = true;
            // Steel wings are matched by the item's registry path alone, in any namespace. When
            // they are present, each dash has a 33% chance of not using a charge.
            boolean hasSteelWings = CuriosApi.getCuriosInventory(player)
                    .map(inv -> inv.findFirstCurio(s -> {
                        ResourceLocation loc = BuiltInRegistries.ITEM.getKey(s.getItem());
                        return loc != null && loc.getPath().equals("steel_wings");
                    }).isPresent()).orElse(false);

            if (hasSteelWings && player.getRandom().nextFloat() < 0.33f) {
                consumeCharge = false;
            }

            if (consumeCharge) {
                data.putInt("DashCharges", charges - 1);
            }
            // -------------------------------------------------------------------------

            Optional<Holder.Reference<Attribute>> chargeAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_charge"));
            // The dash is charged only when the dash_charge attribute exists on the player and is
            // above 0.
            boolean isCharged = chargeAttr.isPresent() && player.getAttribute(chargeAttr.get()) != null && player.getAttributeValue(chargeAttr.get()) > 0.0;

            Vec3 originalPos = player.position();

            // Define origins early for accurate path and effects
            Vec3 startPos = originalPos.add(0, player.getBbHeight() / 2.0, 0);
            // The feet and head origins use the same 0.2 offsets as the rays in
            // calculateDashEndPos.
            Vec3 feetStartPos = originalPos.add(0, 0.2, 0);
            Vec3 headStartPos = originalPos.add(0, player.getBbHeight() - 0.2, 0);

            // Dash departing sound effect
            level.playSound(null, startPos.x, startPos.y, startPos.z, SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 1.0F, 2.0F);

            // The path runs from the feet to the end point. The hitbox swept along it and grown by
            // 0.5 on every side is where targets are searched.
            Vec3 dashPathVec = finalEndPos.subtract(originalPos);
            double maxDashDist = getDashDistance(player);
            double actualTravelDist = dashPathVec.length();

            AABB dashPathBox = player.getBoundingBox().expandTowards(dashPathVec).inflate(0.5);

            Optional<Holder.Reference<Attribute>> dmgMultAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_damage_mult"));
            double damageMult = dmgMultAttr.isPresent() && player.getAttribute(dmgMultAttr.get()) != null ? player.getAttributeValue(dmgMultAttr.get()) : 1.0;
            // Damage is attack damage times dash_damage_mult (default 1), halved when the main
            // hand lacks the dash_item tag. For example, 8 attack with a multiplier of 1.5 on an
            // untagged item gives 6.
            float dashDamage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE) * damageMult);

            TagKey<Item> dashItemTag = ItemTags.create(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_item"));
            if (!player.getMainHandItem().is(dashItemTag)) {
                dashDamage *= 0.5f;
            }

            int kills = 0;

            ResourceKey<DamageType> dashDamageKey = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash"));
            // registryOrThrow and getHolderOrThrow throw if the dash damage type is not
            // registered.
            DamageSource dashDamageSource = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(dashDamageKey), player);

            Entity closestTarget = null;
            double stopDist = actualTravelDist;

            // In a charged dash, the living entity in the swept box whose position is closest to
            // the start becomes the target. The dash stops short of it by half of each width plus
            // 0.5: at distance 5 with widths of 0.6, it stops at 5 - 1.1 = 3.9. The end point is
            // rebuilt along dashDirection from the start, replacing the raycast result.
            if (isCharged) {
                double closestDistSqr = Double.MAX_VALUE;
                for (Entity target : level.getEntities(player, dashPathBox)) {
                    if (target instanceof LivingEntity && target != player && target.isAlive()) {
                        double distSqr = originalPos.distanceToSqr(target.position());
                        if (distSqr < closestDistSqr) {
                            closestDistSqr = distSqr;
                            closestTarget = target;
                        }
                    }
                }
                if (closestTarget != null) {
                    double distToTarget = Math.sqrt(closestDistSqr);
                    stopDist = Math.max(0, distToTarget - (closestTarget.getBbWidth() / 2.0 + player.getBbWidth() / 2.0 + 0.5));
                    actualTravelDist = stopDist;
                    finalEndPos = originalPos.add(dashDirection.scale(stopDist));
                }
            }

            // Clearing fallDistance stops the dash from building up or keeping fall damage.
            player.teleportTo(finalEndPos.x, finalEndPos.y, finalEndPos.z);
            player.fallDistance = 0;

            if (level instanceof ServerLevel serverLevel) {
                // Smoke burst kickoff above the torso
                serverLevel.sendParticles(ParticleTypes.CLOUD, startPos.x, startPos.y + 1.0, startPos.z, 15, 0.3, 0.3, 0.3, 0.05);

                DustParticleOptions whiteDust = new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.0f);
                DustParticleOptions redDust = new DustParticleOptions(new Vector3f(1.0f, 0.1f, 0.1f), 1.2f);

                Vec3 upVec = new Vec3(0, 1, 0);
                Vec3 rightVec = dashDirection.cross(upVec).normalize();
                Vec3 leftVec = rightVec.scale(-1);

                // 1. Always draw the two single line particle tracks in white from the feet along the path
                for (double d = 0; d <= actualTravelDist; d += 0.25) {
                    Vec3 feetPos = feetStartPos.add(dashDirection.scale(d));
                    Vec3 rPos = feetPos.add(rightVec.scale(0.4));
                    Vec3 lPos = feetPos.add(leftVec.scale(0.4));

                    serverLevel.sendParticles(whiteDust, rPos.x, rPos.y, rPos.z, 2, 0.05, 0.05, 0.05, 0.0);
                    serverLevel.sendParticles(whiteDust, lPos.x, lPos.y, lPos.z, 2, 0.05, 0.05, 0.05, 0.0);
                }

                // 2. Only if Charge is applied, draw the twisting red spiral effect starting from the player's stomach
                if (isCharged) {
                    // theta grows by 3π per block, which is 1.5 turns per block, at radius 1.2
                    // around mid-body. realUp is perpendicular to both the path and rightVec, so
                    // the circle lies across the dash.
                    for (double d = 0; d <= actualTravelDist; d += 0.05) {
                        double theta = d * Math.PI * 3;
                        double radius = 1.2;

                        Vec3 realUp = rightVec.cross(dashDirection).normalize();
                        Vec3 offset = rightVec.scale(Math.cos(theta) * radius).add(realUp.scale(Math.sin(theta) * radius));

                        Vec3 centerPos = startPos.add(dashDirection.scale(d));
                        Vec3 spiralPos = centerPos.add(offset);

                        serverLevel.sendParticles(redDust, spiralPos.x, spiralPos.y, spiralPos.z, 1, 0.0, 0.0, 0.0, 0.0);

                        Vec3 forwardPos = spiralPos.add(dashDirection.scale(0.1));
                        Vec3 backwardPos = spiralPos.subtract(dashDirection.scale(0.1));
                        serverLevel.sendParticles(redDust, forwardPos.x, forwardPos.y, forwardPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                        serverLevel.sendParticles(redDust, backwardPos.x, backwardPos.y, backwardPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                    }

                    // 3. Line particle at the center of the spiral along the path
                    DustParticleOptions straightRed = new DustParticleOptions(new Vector3f(1.0f, 0.2f, 0.2f), 1.2f);
                    // The centre line reaches 2 blocks before the start and 2 blocks past the end.
                    for (double d = -2.0; d <= actualTravelDist + 2.0; d += 0.25) {
                        Vec3 p = startPos.add(dashDirection.scale(d));
                        serverLevel.sendParticles(straightRed, p.x, p.y, p.z, 1, 0.02, 0.02, 0.02, 0.0);
                    }
                }
            }

            // Hit Targets Logic
            if (isCharged && closestTarget != null) {
                // A charged hit does 1.2× damage to every living entity within 3 blocks of the
                // target's box, the target included. Clearing invulnerableTime lets each hit land
                // even right after other damage. A kill is counted only when health goes from
                // above 0 to 0 or below.
                float aoeDamage = dashDamage * 1.2f;
                AABB aoeBox = closestTarget.getBoundingBox().inflate(3.0);

                for (Entity aoeTarget : level.getEntities(player, aoeBox)) {
                    if (aoeTarget instanceof LivingEntity && aoeTarget != player) {
                        LivingEntity livingTarget = (LivingEntity) aoeTarget;

                        float healthBefore = livingTarget.getHealth();
                        livingTarget.invulnerableTime = 0;
                        livingTarget.hurt(dashDamageSource, aoeDamage);
                        if (healthBefore > 0.0f && livingTarget.getHealth() <= 0.0f) kills++;

                        applyHitEffectsAndAdvancements(player, livingTarget, level);
                    }
                }

                if (level instanceof ServerLevel serverLevel) {
                    Vec3 targetPos = closestTarget.position();
                    DustParticleOptions explosionDust = new DustParticleOptions(new Vector3f(1.0f, 0.1f, 0.1f), 2.5f);
                    serverLevel.sendParticles(explosionDust, targetPos.x, targetPos.y + closestTarget.getBbHeight() / 2.0, targetPos.z, 150, 2.0, 2.0, 2.0, 0.5);
                    serverLevel.playSound(null, targetPos.x, targetPos.y, targetPos.z, net.minecraft.sounds.SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.0F, 1.5F);
                }

                // The bounce pushes the player back opposite the dash, harder when more distance
                // was left unused. With max 7 and 3.9 travelled, 3.1 remains, giving force 0.465
                // and lift min(0.4, 0.116) = 0.116; the force is never below 0.15.
                double remainingDist = Math.max(0, maxDashDist - actualTravelDist);

                Vec3 bounceVec = dashDirection.scale(-1.0);
                double bounceForce = Math.max(0.15, remainingDist * 0.15);
                double bounceHeight = Math.min(0.4, bounceForce * 0.25);
                bounceVec = bounceVec.normalize().scale(bounceForce).add(0, bounceHeight, 0);

                player.setDeltaMovement(bounceVec);
                // hurtMarked sends the new velocity to the client.
                player.hurtMarked = true;

            } else if (!isCharged) {
                // An uncharged dash hits every living entity in the swept box at the base damage;
                // a charged dash with no target hits nothing.
                for (Entity target : level.getEntities(player, dashPathBox)) {
                    if (target instanceof LivingEntity && target != player) {
                        LivingEntity livingTarget = (LivingEntity) target;

                        float healthBefore = livingTarget.getHealth();
                        livingTarget.invulnerableTime = 0;
                        livingTarget.hurt(dashDamageSource, dashDamage);
                        if (healthBefore > 0.0f && livingTarget.getHealth() <= 0.0f) kills++;

                        applyHitEffectsAndAdvancements(player, livingTarget, level);
                    }
                }
            }

            // With a dash_killplus item in the main hand, each kill gives back one charge, capped
            // at the maximum. The refund starts from the count stored after this dash's spend.
            if (kills > 0) {
                TagKey<Item> killPlusTag = ItemTags.create(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_killplus"));
                if (player.getMainHandItem().is(killPlusTag)) {
                    int currentCharges = data.getInt("DashCharges");
                    data.putInt("DashCharges", Math.min(maxDashCount, currentCharges + kills));
                }
            }

            // Let equipped accessories react to the dash
            if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
                // Accessories receive the three path origins and the final, possibly shortened,
                // end point.
                AccessoryDashHandler.handleDashAccessories(serverPlayer, serverLevel, feetStartPos, startPos, headStartPos, dashDirection, finalEndPos);
            }
        }
    }

    /**
     * A dead goat whose saved NBT has IsScreamingGoat set grants all remaining criteria of the
     * dash_shield_ram advancement. Every hit then gets impact particles and a sound, either a
     * ground debris ring or an airborne burst.
     */
    private static void applyHitEffectsAndAdvancements(Player player, LivingEntity livingTarget, Level level) {
        if (livingTarget.getHealth() <= 0.0f && livingTarget instanceof net.minecraft.world.entity.animal.goat.Goat) {
            net.minecraft.world.entity.animal.goat.Goat goat = (net.minecraft.world.entity.animal.goat.Goat) livingTarget;
            CompoundTag goatTag = new CompoundTag();
            goat.saveWithoutId(goatTag);
            if (goatTag.getBoolean("IsScreamingGoat")) {
                if (player instanceof ServerPlayer serverPlayer) {
                    net.minecraft.advancements.AdvancementHolder advancement = serverPlayer.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_shield_ram"));
                    if (advancement != null) {
                        net.minecraft.advancements.AdvancementProgress progress = serverPlayer.getAdvancements().getOrStartProgress(advancement);
                        if (!progress.isDone()) {
                            for (String criteria : progress.getRemainingCriteria()) {
                                serverPlayer.getAdvancements().award(advancement, criteria);
                            }
                        }
                    }
                }
            }
        }
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, livingTarget.getX(), livingTarget.getY(0.5), livingTarget.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
            serverLevel.playSound(null, livingTarget.getX(), livingTarget.getY(), livingTarget.getZ(), SoundEvents.MACE_SMASH_GROUND, SoundSource.PLAYERS, 1.0F, 1.0F);

            if (livingTarget.onGround()) {
                net.minecraft.core.BlockPos centerPos = livingTarget.blockPosition();
                for (int dx = -3; dx <= 3; dx++) {
                    for (int dz = -3; dz <= 3; dz++) {
                        // A disc of radius 3 (dx² + dz² ≤ 9), which covers 29 columns.
                        if (dx * dx + dz * dz <= 9) {
                            net.minecraft.core.BlockPos targetPos = centerPos.offset(dx, -1, dz);
                            net.minecraft.world.level.block.state.BlockState state = serverLevel.getBlockState(targetPos);
                            // When the block under the target is air, the one below it is tried
                            // instead, reaching at most two blocks down.
                            if (state.isAir()) {
                                targetPos = targetPos.below();
                                state = serverLevel.getBlockState(targetPos);
                            }

                            if (!state.isAir()) {
                                for (int i = 0; i < 3; i++) {
                                    double vX = (serverLevel.random.nextDouble() - 0.5) * 0.4;
                                    double vY = 0.6 + serverLevel.random.nextDouble() * 0.8;
                                    double vZ = (serverLevel.random.nextDouble() - 0.5) * 0.4;

                                    // With a count of 0, the spread arguments act as one
                                    // particle's velocity scaled by 1.0, so debris flies up at 0.6
                                    // to 1.4.
                                    serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), targetPos.getX() + 0.5, targetPos.getY() + 1.1, targetPos.getZ() + 0.5, 0, vX, vY, vZ, 1.0);
                                }
                            }
                        }
                    }
                }
            } else {
                // A target that is not on the ground gets an end-rod burst instead of debris.
                serverLevel.sendParticles(ParticleTypes.END_ROD, livingTarget.getX(), livingTarget.getY(0.5), livingTarget.getZ(), 40, 0.4, 0.4, 0.4, 0.3);
            }
        }
    }
}
