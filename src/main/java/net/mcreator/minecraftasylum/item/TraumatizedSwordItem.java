/*
 * Defines a sword item with no durability limit whose right-click picks one of five skills from
 * the player's state: an elytra shotgun or dash stab while gliding, a delayed ground slam when
 * sneaking in mid-air, and on the ground a charged beam or a charged slash, chosen by whether the
 * player sneaked when the charge began. use() routes between them. The slam is driven by a
 * countdown kept in the player's persistent data under AsylumGroundSlamTick, which use() sets and
 * inventoryTick decrements. Charged skills store a SneakStart flag in the stack's custom data, and
 * onUseTick and releaseUsing read it back. A static damage handler cuts non-boss damage taken by a
 * holder and splits the holder's melee hits into an immediate half and a trauma-typed half one
 * tick later, while a client-only subscriber registers a time-based display_mode model property.
 */
package net.mcreator.minecraftasylum.item;

import java.util.Random;

import net.mcreator.minecraftasylum.MinecraftAsylumMod;
import net.mcreator.minecraftasylum.entity.LaserEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class TraumatizedSwordItem extends SwordItem {
    /* ================= CONFIG ================= */
    private static final Tier TOOL_TIER = new Tier() {
        // Tier shared by the constructor and the attribute helper: mining speed 12, no attack
        // bonus, enchantability 55, the netherite drop rule and an empty repair ingredient, so no
        // item can repair it. getUses returns 0, and handleToolDamage removes the max-damage
        // component from the item's defaults, which leaves the stack without a durability limit.
        public int getUses() {
            return 0;
        }

        public float getSpeed() {
            return 12.0f;
        }

        public float getAttackDamageBonus() {
            return 0.0f;
        }

        public TagKey<Block> getIncorrectBlocksForDrops() {
            return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
        }

        public int getEnchantmentValue() {
            return 55;
        }

        public Ingredient getRepairIngredient() {
            return Ingredient.of();
        }
    };

    /* ================= CONSTRUCTOR ================= */
    public TraumatizedSwordItem() {
        // createAttributes adds 11 plus the tier's damage bonus (0 here) as an attack damage
        // modifier and sets the attack speed modifier to -2.2. The stab, slam and slash all read
        // Attributes.ATTACK_DAMAGE from the player, so changing 11 scales all three; the shotgun
        // and beam use fixed amounts.
        super(
                TOOL_TIER,
                new Item.Properties()
                        .attributes(SwordItem.createAttributes(TOOL_TIER, 11.0f, -2.2f))
                        .rarity(Rarity.EPIC)
        );
    }

    /* =================================================================================
       BAGIAN 1: PARTICLE & AUTO RESET SYSTEM
       ================================================================================= */
    private void sendForcedParticles(ServerLevel level, ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends the packet to each player in the level separately with the long-distance flag set,
        // so players farther away than the normal particle range still receive it. With count 0
        // the client spawns one particle and uses dx, dy, dz scaled by speed as its motion instead
        // of as a spread.
        for (ServerPlayer player : level.players()) {
            level.sendParticles(player, particle, true, x, y, z, count, dx, dy, dz, speed);
        }
    }

    /**
     * Runs each tick for each copy of the item in a player's inventory and drives the ground slam
     * countdown that use() starts at 20. Only the stack instance now in the main hand (compared by
     * reference) advances it. If the main hand holds some other item, the pending slam is dropped
     * and a 10-tick cooldown is set. If the main hand holds a different stack of this same item,
     * neither branch runs and the counter waits.
     */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (entity instanceof Player player) {
            int slamTick = player.getPersistentData().getInt("AsylumGroundSlamTick");

            if (slamTick > 0) {
                if (player.getMainHandItem() == stack) {
                    slamTick--;
                    player.getPersistentData().putInt("AsylumGroundSlamTick", slamTick);

                    // While the countdown runs, velocity is pinned to a slight upward drift so the
                    // player hovers. hurtMarked makes the server push this velocity to the client,
                    // and clearing fallDistance keeps the hover from building up fall damage.
                    player.setDeltaMovement(0, 0.04, 0);
                    player.hurtMarked = true;
                    player.fallDistance = 0f;

                    if (level instanceof ServerLevel serverLevel) {
                        // Five black dust particles appear around the player on each hover tick.
                        // This runs only on the server because sendForcedParticles needs a
                        // ServerLevel.
                        sendForcedParticles(serverLevel, new net.minecraft.core.particles.DustParticleOptions(new org.joml.Vector3f(0.0f, 0.0f, 0.0f), 1.5f), player.getRandomX(1.0), player.getRandomY(), player.getRandomZ(1.0), 5, 0, 0, 0, 0);
                    }

                    // Fires on the tick the counter moves from 1 to 0, so with the starting value
                    // of 20 the slam lands after 20 main-hand ticks.
                    if (slamTick == 0) {
                        executeGroundSlamActual(level, player);
                    }
                } else if (player.getMainHandItem().getItem() != this) {
                    player.getPersistentData().putInt("AsylumGroundSlamTick", 0);
                    player.getCooldowns().addCooldown(this, 10);
                }
            }
        }
    }

    /* ================= USE ANIMATION ================= */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Effectively unlimited hold time. onUseTick and releaseUsing compute the charged ticks as
        // 72000 minus the remaining count; for example, a remaining count of 71940 means 60 ticks
        // held.
        return 72000;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    /**
     * Chooses a skill in a fixed priority: a pending slam is cancelled first, then gliding
     * (shotgun if sneaking, stab otherwise), then sneaking in mid-air starts the slam, and
     * anything else begins a charge. Off-hand use passes, so only the main-hand stack, which
     * inventoryTick and the damage handler check, drives the skills.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (hand == InteractionHand.OFF_HAND) {
            return InteractionResultHolder.pass(stack);
        }

        int slamTick = player.getPersistentData().getInt("AsylumGroundSlamTick");
        // Using the item again during the slam hover cancels the slam: the counter is cleared and
        // a 10-tick cooldown blocks an immediate retry.
        if (slamTick > 0) {
            player.getPersistentData().putInt("AsylumGroundSlamTick", 0);
            player.getCooldowns().addCooldown(this, 10);
            return InteractionResultHolder.fail(stack);
        }

        boolean isSneaking = player.isShiftKeyDown();
        boolean isFlying = player.isFallFlying();
        // Climbing or being in water counts as supported, so sneaking on a ladder or while
        // swimming falls through to a charged skill rather than a slam.
        boolean inAir = !player.onGround() && !player.onClimbable() && !player.isInWater();

        if (isFlying) {
            if (isSneaking) executeElytraShotgun(level, player);
            else executeElytraStab(level, player);
            // The gliding skills return success without starting a use, so the charge path and its
            // SneakStart flag are bypassed.
            return InteractionResultHolder.success(stack);
        }

        if (inAir && isSneaking) {
            // Arms the countdown that inventoryTick reads and gives a 0.5 upward kick; the hover
            // then holds the player until the slam teleports them down.
            player.getPersistentData().putInt("AsylumGroundSlamTick", 20);
            player.setDeltaMovement(0, 0.5, 0);
            player.hurtMarked = true;
            return InteractionResultHolder.success(stack);
        }

        // The sneak state at the start of the charge is copied into the stack's custom data
        // because onUseTick and releaseUsing receive only the stack and must keep the skill chosen
        // here even if the player stops sneaking mid-charge. copyTag keeps any other custom-data
        // keys, and the rebuilt component replaces the old one.
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        tag.putBoolean("SneakStart", isSneaking);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        // Starts the hold and returns consume; the skill itself fires later from releaseUsing.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    /* =================================================================================
       BAGIAN 2: MEKANIK SKILL
       ================================================================================= */

    private void executeElytraShotgun(Level level, Player player) {
        // Fires 8 randomly spread pellet lines of 24 blocks from the eyes and throws the player
        // backwards by twice the look vector as recoil. Each pellet hit deals 1 panic damage, so a
        // target crossed by several pellets takes several hits. The 100-tick cooldown at the end
        // is set on both sides whether or not anything was hit.
        Vec3 start = player.getEyePosition();
        Vec3 lookVec = player.getLookAngle();
        player.setDeltaMovement(player.getDeltaMovement().add(lookVec.scale(-2.0)));
        player.hurtMarked = true;

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.0f, 1.5f);

            // The panic damage type is looked up by its mod id in the level's damage-type
            // registry; getHolderOrThrow throws if that type is not registered.
            net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> panicKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "panic"));
            DamageSource panicSource = new DamageSource(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(panicKey), player);

            SimpleParticleType customFirework = (SimpleParticleType) net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "firework_recolorable"));
            net.minecraft.sounds.SoundEvent flashbangSound = net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_flashbang"));
            // A null particle lookup only skips the pellet trails, and a null sound falls back to
            // the vanilla explosion sound.
            if (flashbangSound == null) flashbangSound = SoundEvents.GENERIC_EXPLODE.value();

            java.util.Random rand = new Random();
            boolean hitAny = false;

            for (int i = 0; i < 8; ++i) {
                // Each axis of the look vector gets a random offset in [-0.225, 0.225) before
                // normalising. For example, look (0,0,1) with offsets (0.1,-0.05,0.2) becomes
                // (0.1,-0.05,1.2), which normalises to a direction about 5 degrees off centre.
                Vec3 spreadVec = lookVec.add((rand.nextDouble() - 0.5) * 0.45, (rand.nextDouble() - 0.5) * 0.45, (rand.nextDouble() - 0.5) * 0.45).normalize();
                Vec3 end = start.add(spreadVec.scale(24.0));

                if (customFirework != null) {
                    // A trail particle is placed every 0.5 blocks, giving 48 points per pellet,
                    // and the trail always runs the full 24 blocks because it is not cut at
                    // blocks.
                    for (double d = 0; d < 24.0; d += 0.5) {
                        Vec3 p = start.add(spreadVec.scale(d));
                        sendForcedParticles(serverLevel, customFirework, p.x, p.y, p.z, 0, 1.0, 0.1, 0.1, 1.0);
                    }
                }

                // Broad phase: entities touching the segment's bounding box grown by 1. Narrow
                // phase: the segment must cross the target's box grown by 0.3. getEntities already
                // leaves out the player passed to it.
                AABB pelletBox = new AABB(start, end).inflate(1.0);
                for (Entity target : level.getEntities(player, pelletBox)) {
                    if (target instanceof LivingEntity livingTarget && target.isPickable() && target != player) {
                        if (livingTarget.getBoundingBox().inflate(0.3).clip(start, end).isPresent()) {
                            // Cleared before each hurt so that a second pellet in the same volley
                            // is not absorbed by the hit-immunity window left by the first.
                            livingTarget.invulnerableTime = 0;

                            // 1. DAMAGE UTAMA: Mendapatkan damage AOE (1 HP)
                            livingTarget.hurt(panicSource, 1.0f);

                            // 2. KNOCKBACK: Langsung gunakan bawaan mesin Minecraft (Kekuatan disesuaikan)
                            livingTarget.knockback(1.5, -spreadVec.x, -spreadVec.z);

                            sendForcedParticles(serverLevel, new BlockParticleOption(ParticleTypes.BLOCK, Blocks.REDSTONE_BLOCK.defaultBlockState()), livingTarget.getX(), livingTarget.getY() + 1.0, livingTarget.getZ(), 5, 0.2, 0.2, 0.2, 5.0);
                            serverLevel.playSound(null, livingTarget.blockPosition(), flashbangSound, SoundSource.PLAYERS, 1.0f, 1.0f);
                            hitAny = true;
                        }
                    }
                }
            }

            // One extra flashbang plays at the shooter when any pellet landed, on top of the one
            // played at each target.
            if (hitAny) serverLevel.playSound(null, player.blockPosition(), flashbangSound, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        player.getCooldowns().addCooldown(this, 100);
    }

    private void executeElytraStab(Level level, Player player) {
        // Adds 1.3 along the look direction to the player's velocity as a dash, then strikes each
        // living entity whose box, grown by 0.5, is crossed by the 10-block segment from the eyes.
        // Sets a 30-tick cooldown on both sides.
        Vec3 start = player.getEyePosition();
        Vec3 lookVec = player.getLookAngle();
        Vec3 end = start.add(lookVec.scale(10.0));

        player.setDeltaMovement(player.getDeltaMovement().add(lookVec.normalize().scale(1.3)));
        player.hurtMarked = true;

        if (level instanceof ServerLevel serverLevel) {
            SoundEvent teleportSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_teleport"));
            if(teleportSound == null) teleportSound = SoundEvents.PLAYER_ATTACK_SWEEP;
            serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), teleportSound, SoundSource.PLAYERS, 1.0f, 1.5f);

            for (double d = 0; d < 10; d += 0.5) {
                Vec3 p = start.add(lookVec.scale(d));
                sendForcedParticles(serverLevel, new net.minecraft.core.particles.DustParticleOptions(new org.joml.Vector3f(0.0f, 0.0f, 0.0f), 1.5f), p.x, p.y, p.z, 1, 0, 0, 0, 0);
            }

            float baseDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // (base × 2) / 2 equals the base, so each target takes the full attack value twice.
            // For example, attack damage 12 gives a 12-point player attack and a 12-point trauma
            // hit. Because the first hit is a player attack while the sword is in the main hand,
            // onLivingDamage then halves it to 6 on the server and queues another 6 trauma one
            // tick later.
            float halfDamage = (baseDamage * 2.0f) / 2.0f;
            net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> traumaKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "trauma"));
            DamageSource traumaSource = new DamageSource(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(traumaKey), player);

            AABB searchBox = new AABB(start, end).inflate(1.5);
            for (Entity target : level.getEntities(player, searchBox)) {
                if (target instanceof LivingEntity livingTarget && target != player) {
                    AABB targetBox = livingTarget.getBoundingBox().inflate(0.5);
                    if (targetBox.clip(start, end).isPresent()) {
                        livingTarget.hurt(level.damageSources().playerAttack(player), halfDamage);
                        // The first hurt sets the immunity window, so it is cleared before the
                        // second hurt; otherwise the trauma hit would be absorbed.
                        livingTarget.invulnerableTime = 0;
                        livingTarget.hurt(traumaSource, halfDamage);
                        sendForcedParticles(serverLevel, new BlockParticleOption(ParticleTypes.BLOCK, Blocks.REDSTONE_BLOCK.defaultBlockState()), livingTarget.getX(), livingTarget.getY() + 1.0, livingTarget.getZ(), 15, 0.3, 0.3, 0.3, 5.0);
                        // Vanilla knockback pushes opposite to the vector it is given, so passing
                        // the negated look sends the target along the player's look direction.
                        livingTarget.knockback(0.8, -lookVec.x, -lookVec.z);
                    }
                }
            }
        }
        player.getCooldowns().addCooldown(this, 30);
    }

    private void executeGroundSlamActual(Level level, Player player) {
        // Drops the player straight down onto the first collidable block within 256 blocks below,
        // ignoring fluids, then damages around the landing point in two passes. If nothing is
        // found, the method returns before any cooldown is set; inventoryTick has already cleared
        // the countdown, so the slam is simply lost.
        Vec3 start = player.position();
        ClipContext clip = new ClipContext(start, start.add(0, -256, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        BlockHitResult hit = level.clip(clip);
        if (hit.getType() == HitResult.Type.MISS) return;

        Vec3 groundPos = hit.getLocation();
        // Teleporting instead of falling, together with the fallDistance reset, means the landing
        // causes no fall damage.
        player.teleportTo(groundPos.x, groundPos.y, groundPos.z);
        player.fallDistance = 0f;

        if (level instanceof ServerLevel serverLevel) {
            SoundEvent laserSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_laser_shot"));
            if(laserSound == null) laserSound = SoundEvents.GENERIC_EXPLODE.value();
            serverLevel.playSound(null, groundPos.x, groundPos.y, groundPos.z, laserSound, SoundSource.PLAYERS, 1.5f, 0.8f);

            // An invisible, gravity-free laser entity marks the impact. It is discarded after 60
            // ticks through the mod's delayed server-work queue, unless it is no longer alive by
            // then.
            LaserEntity marker = new LaserEntity(MinecraftAsylumModEntities.LASER.get(), level);
            marker.setPos(groundPos.x, groundPos.y, groundPos.z);
            marker.setNoGravity(true);
            marker.setInvisible(true);
            marker.setCustomName(Component.literal("AsylumWhiteCylinder"));
            serverLevel.addFreshEntity(marker);
            MinecraftAsylumMod.queueServerWork(60, () -> { if (marker.isAlive()) marker.discard(); });

            sendForcedParticles(serverLevel, ParticleTypes.EXPLOSION_EMITTER, groundPos.x, groundPos.y + 1, groundPos.z, 1, 0, 0, 0, 0);

            float baseDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // Inner pass damage is 1.5 × attack damage, split into equal player-attack and trauma
            // halves; for example, 12 becomes 18, dealt as 9 + 9.
            float slamDamage = baseDamage * 1.5f;
            float halfSlam = slamDamage / 2.0f;
            net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> traumaKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "trauma"));
            DamageSource traumaSource = new DamageSource(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(traumaKey), player);

            net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> panicKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "panic"));
            DamageSource panicSource = new DamageSource(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(panicKey), player);

            // The inner pass covers a 3 × 3 block footprint around the landing point, from 1 below
            // to 2 above.
            AABB slamBox = new AABB(groundPos.subtract(1.5, 1.0, 1.5), groundPos.add(1.5, 2.0, 1.5));
            for (Entity target : level.getEntities(player, slamBox)) {
                if (target instanceof LivingEntity livingTarget && target != player) {
                    livingTarget.hurt(level.damageSources().playerAttack(player), halfSlam);
                    livingTarget.invulnerableTime = 0;
                    livingTarget.hurt(traumaSource, halfSlam);
                }
            }

            // The outer pass uses a column 6 blocks wide reaching 320 above the impact, trimmed to
            // a circle of radius 3 (3² = 9) by the horizontal squared-distance check. Height is
            // not checked, so targets high above inside the column are hit too. Targets near the
            // centre are usually caught by both passes.
            AABB cylinderBox = new AABB(groundPos.subtract(3.0, 1.0, 3.0), groundPos.add(3.0, 320.0, 3.0));
            for (Entity target : level.getEntities(player, cylinderBox)) {
                if (target instanceof LivingEntity livingTarget && target != player) {
                    double distSq = (target.getX() - groundPos.x) * (target.getX() - groundPos.x) + (target.getZ() - groundPos.z) * (target.getZ() - groundPos.z);
                    if (distSq <= 9.0) {
                        float damageAmt = 25f;
                        // Entities in the NeoForge bosses tag take a flat 25. Others lose a
                        // quarter of their max health as panic damage, independent of the player's
                        // attack; for example, 40 max health means 10 damage.
                        if (!livingTarget.getType().is(net.neoforged.neoforge.common.Tags.EntityTypes.BOSSES)) damageAmt = livingTarget.getMaxHealth() * 0.25f;
                        livingTarget.invulnerableTime = 0;
                        livingTarget.hurt(panicSource, damageAmt);
                    }
                }
            }
        }
        player.getCooldowns().addCooldown(this, 100);
    }

    /**
     * Server-side charge feedback only. Its thresholds match releaseUsing, so the visuals show
     * when a release will fire: 60 ticks for a sneak-started beam, 10 ticks to enable a slash and
     * 40 for a full slash.
     */
    @Override
    public void onUseTick(Level level, LivingEntity living, ItemStack stack, int count) {
        if (!level.isClientSide && living instanceof Player player) {
            ServerLevel serverLevel = (ServerLevel) level;
            int chargeTicks = getUseDuration(stack, living) - count;
            CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            // Reads the flag that use() stored; a stack with no custom data reads false and is
            // treated as a slash charge.
            boolean startedSneaking = customData.copyTag().getBoolean("SneakStart");
            SimpleParticleType customFirework = (SimpleParticleType) net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "firework_recolorable"));

            if (startedSneaking) {
                // PARTIKEL RANTAI BERPUTAR (SWORD SPIN CHARGING)
                if (chargeTicks < 60) {
                    // The angle moves by -0.15 radians per tick, so one red dust dot orbits at
                    // radius 1.2 around the player at chest height, taking about 42 ticks per
                    // turn.
                    double angle = chargeTicks * -0.15;
                    double radius = 1.2;
                    double px = player.getX() + radius * Math.cos(angle);
                    double pz = player.getZ() + radius * Math.sin(angle);
                    sendForcedParticles(serverLevel, new net.minecraft.core.particles.DustParticleOptions(new org.joml.Vector3f(1.0f, 0.0f, 0.0f), 1.0f), px, player.getY() + 1.0, pz, 1, 0, 0, 0, 0);
                } else {
                    for (int i = 0; i < 36; i++) {
                        // 36 × 0.17453292519943295 ≈ 6.283 radians, one full turn, so once the
                        // beam is ready a ring of particles surrounds the player at foot level on
                        // each tick.
                        double angle = i * 0.17453292519943295;
                        double radius = 1.2;
                        double px = player.getX() + radius * Math.cos(angle);
                        double pz = player.getZ() + radius * Math.sin(angle);
                        if (customFirework != null) sendForcedParticles(serverLevel, customFirework, px, player.getY(), pz, 0, 1.0, 0.1, 0.1, 1.0);
                    }
                }
            } else {
                // PARTIKEL UNTUK SLASH DAN SWEEP

                // 1. Efek merah merambat di tengah (10 sampai 40 tick)
                if (chargeTicks >= 10 && chargeTicks < 40) {
                    // Ten ticks is also where releaseUsing first accepts a slash.
                    sendForcedParticles(serverLevel,
                            new net.minecraft.core.particles.DustParticleOptions(new org.joml.Vector3f(1.0f, 0.0f, 0.0f), 1.0f),
                            player.getRandomX(1.0), player.getRandomY(), player.getRandomZ(1.0), 1, 0, 0, 0, 0);
                }
                // 2. Efek ledakan (mulai 40 tick / 2 detik)
                else if (chargeTicks >= 40) {
                    // Forty ticks is where the slash charge ratio in releaseUsing reaches its cap
                    // of 1.
                    if (customFirework != null) {
                        sendForcedParticles(serverLevel, customFirework, player.getRandomX(1.2), player.getRandomY(), player.getRandomZ(1.2), 0, 1.0, 0.1, 0.1, 1.0);
                    }
                }
            }
        }
    }

    /**
     * Fires the charged skill when the use ends. A sneak-started charge fires a beam only at 60
     * ticks or more; otherwise it does nothing and sets no cooldown. Other charges fire a slash
     * from 10 ticks on, and shorter holds are discarded.
     */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
        // The local interface lets the lambda below share the hit set, hit flag and effect lookups
        // between the main beam and its branches.
        @FunctionalInterface
        interface RaycastDamageApplicator { void apply(Vec3 start, Vec3 end, DamageSource source); }

        if (entityLiving instanceof Player player) {
            int chargeTicks = getUseDuration(stack, entityLiving) - timeLeft;
            Vec3 lookVec = player.getLookAngle();
            CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            boolean startedSneaking = customData.copyTag().getBoolean("SneakStart");
            SimpleParticleType customFirework = (SimpleParticleType) net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "firework_recolorable"));

            if (startedSneaking) {
                if (chargeTicks >= 60) {
                    Vec3 start = player.getEyePosition();
                    // The main beam reaches 150 blocks but is cut at the first collidable block,
                    // with fluids ignored. actualEnd is the block hit point, or the full end point
                    // on a miss.
                    Vec3 end = start.add(lookVec.scale(150.0D));
                    net.minecraft.world.level.ClipContext clipContext = new net.minecraft.world.level.ClipContext(start, end, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, player);
                    net.minecraft.world.phys.BlockHitResult blockHit = level.clip(clipContext);
                    Vec3 actualEnd = blockHit.getLocation();
                    double distance = start.distanceTo(actualEnd);

                    if (level instanceof ServerLevel serverLevel && customFirework != null) {
                        // The trail is drawn every 0.5 blocks up to the cut distance, so a
                        // 30-block beam gets 60 points.
                        for (double i = 0; i < distance; i += 0.5) {
                            Vec3 point = start.add(lookVec.scale(i));
                            sendForcedParticles(serverLevel, customFirework, point.x, point.y, point.z, 0, 1.0, 0.1, 0.1, 1.0);
                        }
                    }

                    net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> panicKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "panic"));
                    DamageSource panicSource = new DamageSource(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(panicKey), player);

                    net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> traumaKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "trauma"));
                    DamageSource traumaSource = new DamageSource(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(traumaKey), player);

                    // Persiapan Efek Sight Broken
                    net.minecraft.world.effect.MobEffect sightBrokenEffect = net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "sight_broken"));

                    // Shared by every ray, so an entity crossed by both the main beam and a branch
                    // is damaged only once per release.
                    java.util.Set<Entity> hitEntities = new java.util.HashSet<>();

                    // Persiapan Flashbang
                    net.minecraft.sounds.SoundEvent flashbangSound = net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_flashbang"));
                    if (flashbangSound == null) flashbangSound = net.minecraft.sounds.SoundEvents.GENERIC_EXPLODE.value();
                    // Wrapped in an array because the lambda cannot assign a captured local.
                    final boolean[] hitAnyTarget = {false};

                    // Hits each pickable living entity not yet in the set whose box, grown by 0.5,
                    // the segment crosses. The damage is a fixed 5 of the given type, regardless
                    // of charge or attack. sight_broken is then applied for 100 ticks at amplifier
                    // 0, but only if that effect is registered.
                    RaycastDamageApplicator applyRaycastDamage = (lineStart, lineEnd, dmgSource) -> {
                        net.minecraft.world.phys.AABB searchBox = new net.minecraft.world.phys.AABB(lineStart, lineEnd).inflate(2.0D);
                        for (Entity target : level.getEntities(player, searchBox)) {
                            if (target instanceof LivingEntity livingTarget && target.isPickable() && !hitEntities.contains(target)) {
                                if (livingTarget.getBoundingBox().inflate(0.5).clip(lineStart, lineEnd).isPresent()) {
                                    hitEntities.add(target);
                                    livingTarget.hurt(dmgSource, 5.0F);

                                    if (sightBrokenEffect != null) {
                                        // wrapAsHolder turns the looked-up effect into the holder
                                        // form that MobEffectInstance requires.
                                        livingTarget.addEffect(new MobEffectInstance(net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(sightBrokenEffect), 100, 0));
                                    }

                                    if (level instanceof ServerLevel serverLevel) {
                                        sendForcedParticles(serverLevel, new BlockParticleOption(ParticleTypes.BLOCK, Blocks.REDSTONE_BLOCK.defaultBlockState()), livingTarget.getX(), livingTarget.getY() + 1.0D, livingTarget.getZ(), 20, 0.4D, 0.4D, 0.4D, 5.0D);

                                        // Mainkan Flashbang di tempat musuh terkena!
                                        serverLevel.playSound(null, livingTarget.blockPosition(), net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_flashbang")), net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);
                                    }
                                    hitAnyTarget[0] = true;
                                }
                            }
                        }
                    };

                    // The main beam deals panic damage; the branches below deal trauma damage.
                    applyRaycastDamage.apply(start, actualEnd, panicSource);

                    // Branches spawn only when the beam ends on a block; a beam that misses at 150
                    // blocks has none.
                    if (blockHit.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                        net.minecraft.core.Direction hitDir = blockHit.getDirection();
                        Vec3 normal = new Vec3(hitDir.getStepX(), hitDir.getStepY(), hitDir.getStepZ());
                        java.util.Random rand = new java.util.Random();

                        for (int b = 0; b < 5; b++) {
                            Vec3 randDir = new Vec3(rand.nextDouble() - 0.5, rand.nextDouble() - 0.5, rand.nextDouble() - 0.5).normalize();
                            // A direction pointing into the hit face is mirrored across it. For
                            // example, with normal (0,1,0) and direction (0.6,-0.8,0), the dot
                            // product is -0.8, and subtracting normal × -1.6 gives (0.6,0.8,0).
                            if (randDir.dot(normal) < 0) randDir = randDir.subtract(normal.scale(randDir.dot(normal) * 2.0));

                            // Each branch is 4 blocks long from the impact and is clipped by
                            // blocks again, so a branch aimed into a nearby wall is shorter.
                            Vec3 branchEnd = actualEnd.add(randDir.scale(4.0));
                            net.minecraft.world.phys.BlockHitResult branchHit = level.clip(new net.minecraft.world.level.ClipContext(actualEnd, branchEnd, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, player));
                            Vec3 actualBranchEnd = branchHit.getLocation();
                            double branchDist = actualEnd.distanceTo(actualBranchEnd);

                            if (level instanceof ServerLevel serverLevel && customFirework != null) {
                                for (double i = 0; i < branchDist; i += 0.5) {
                                    Vec3 point = actualEnd.add(randDir.scale(i));
                                    sendForcedParticles(serverLevel, customFirework, point.x, point.y, point.z, 0, 1.0, 0.15, 0.15, 1.0);
                                }
                            }
                            applyRaycastDamage.apply(actualEnd, actualBranchEnd, traumaSource);
                        }
                    }

                    // SUARA ULTIMATE (VOLUME 0.8, PITCH 1.2)
                    level.playSound(null, player.blockPosition(), net.minecraft.sounds.SoundEvents.GENERIC_EXPLODE.value(), net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.2f);

                    // Jika ada yang kena, mainkan Flashbang tepat di pemain!
                    if (hitAnyTarget[0]) {
                        level.playSound(null, player.blockPosition(), flashbangSound, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
                    }

                    // This 100-tick cooldown is set only when the beam actually fires.
                    player.getCooldowns().addCooldown(this, 100);
                }
            } else {
                if (chargeTicks >= 10) {
                    // The charge ratio grows from 0.25 at 10 ticks to 1 at 40 ticks and stays
                    // there. At 20 ticks the ratio is 0.5, giving damage of 2 × base and a dash of
                    // 1.05; at full charge the damage is 3 × base and the dash is 1.3.
                    float chargeRatio = Math.min(1.0f, (float) chargeTicks / 40.0f);
                    float baseDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
                    float skillDamage = baseDamage * (1.0f + (chargeRatio * 2.0f));
                    Vec3 dashVec = lookVec.normalize().scale(0.8 + (chargeRatio * 0.5));
                    player.setDeltaMovement(player.getDeltaMovement().add(dashVec));
                    player.hurtMarked = true;
                    // The search box is the player's box stretched 2.5 along the look and grown by
                    // 1.5. The dot > 0.4 filter then keeps only targets within about 66 degrees of
                    // the look direction, measured between feet positions.
                    AABB searchBox = player.getBoundingBox().expandTowards(lookVec.scale(2.5)).inflate(1.5);
                    boolean hitAnything = false;
                    for (Entity target : level.getEntities(player, searchBox)) {
                        if (target instanceof LivingEntity livingTarget && target != player) {
                            Vec3 targetDir = livingTarget.position().subtract(player.position()).normalize();
                            if (lookVec.dot(targetDir) > 0.4) {
                                // Each target gets half the damage as a player attack and half as
                                // trauma. With the sword in the main hand on the server,
                                // onLivingDamage halves the player-attack part again and queues
                                // the rest as trauma a tick later. For example, skill damage 24
                                // splits into 12 + 12, which becomes 6 now, 12 trauma now and 6
                                // trauma next tick.
                                float halfDamage = skillDamage / 2.0f;
                                livingTarget.hurt(level.damageSources().playerAttack(player), halfDamage);
                                if (!level.isClientSide) {
                                    net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> traumaKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "trauma"));
                                    DamageSource traumaSource = new DamageSource(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(traumaKey), player);
                                    livingTarget.invulnerableTime = 0;
                                    livingTarget.hurt(traumaSource, halfDamage);
                                    sendForcedParticles((ServerLevel)level, new net.minecraft.core.particles.BlockParticleOption(net.minecraft.core.particles.ParticleTypes.BLOCK, net.minecraft.world.level.block.Blocks.REDSTONE_BLOCK.defaultBlockState()), livingTarget.getX(), livingTarget.getY() + 1.0, livingTarget.getZ(), 15, 0.3, 0.3, 0.3, 5.0);
                                }
                                // Passing the vector from target to player pushes the target away
                                // from the player, harder with more charge: strength 0.65 at 10
                                // ticks and 1.4 at full charge.
                                livingTarget.knockback(0.4 + chargeRatio, player.getX() - livingTarget.getX(), player.getZ() - livingTarget.getZ());
                                hitAnything = true;
                            }
                        }
                    }

                    if (!level.isClientSide) {
                        SimpleParticleType verticalSweep = (SimpleParticleType) net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "vertical_sweep"));
                        // The sweep particle is placed one block ahead of the player horizontally,
                        // at chest height.
                        if (verticalSweep != null) sendForcedParticles((ServerLevel)level, verticalSweep, player.getX() + lookVec.x, player.getY() + 1.0, player.getZ() + lookVec.z, 1, 0, 0, 0, 0);
                    }

                    if (hitAnything) {
                        SoundEvent hitSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "darkchapter_sweep"));
                        if(hitSound == null) hitSound = SoundEvents.PLAYER_ATTACK_CRIT;
                        level.playSound(null, player.blockPosition(), hitSound, SoundSource.PLAYERS, 1.0f, 1.0f);
                    } else {
                        level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_WEAK, SoundSource.PLAYERS, 1.0f, 1.0f);
                    }
                    // The cooldown applies whenever a slash fires, whether or not it hits.
                    player.getCooldowns().addCooldown(this, 30);
                }
            }
        }
    }

    /* =================================================================================
       BAGIAN 3: EVENT HANDLERS
       ================================================================================= */
// 2. PASSIVE: ARMOR SHIELD (NON-BOSS ATTACKERS ONLY - DAMAGE REDUCTION 90%)
    @SubscribeEvent
    public static void onLivingDamage(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        // Defensive part: a player holding the sword in either hand takes only 10% of damage from
        // a living attacker that is neither that player nor in the bosses tag, so 20 becomes 2.
        // Damage with no attacking entity is unchanged.
        if (event.getEntity() instanceof Player player) {
            if (player.getMainHandItem().getItem() instanceof TraumatizedSwordItem || player.getOffhandItem().getItem() instanceof TraumatizedSwordItem) {
                Entity attacker = event.getSource().getEntity();

                // Jika penyerang bukan pemain sendiri DAN bukan Boss
                if (attacker instanceof LivingEntity livingAttacker && attacker != player && !livingAttacker.getType().is(net.neoforged.neoforge.common.Tags.EntityTypes.BOSSES)) {
                    float originalDamage = event.getAmount();
                    event.setAmount(originalDamage * 0.1F); // Damage dikurangi 90%
                }
            }
        }

        // 3. ATTACKER: SPLIT DAMAGE (HALF NORMAL, HALF TRAUMA ONE TICK LATER)
        if (event.getSource().getEntity() instanceof Player player) {
            // Offensive part: only player-attack damage dealt on the server with the sword in the
            // main hand is split. The queued trauma hit is not a player attack, so when it passes
            // through this handler it is not split again.
            if (!player.level().isClientSide && player.getMainHandItem().getItem() instanceof TraumatizedSwordItem) {
                if (!event.getSource().is(net.minecraft.world.damagesource.DamageTypes.PLAYER_ATTACK)) return;
                float originalDamage = event.getAmount();
                // For example, 12 incoming damage becomes 6 now and 6 trauma on the next tick.
                float halfDamage = originalDamage / 2.0f;
                event.setAmount(halfDamage);

                LivingEntity target = event.getEntity();
                net.minecraft.server.level.ServerLevel serverLevel = (net.minecraft.server.level.ServerLevel) player.level();

                MinecraftAsylumMod.queueServerWork(1, () -> {
                    // The target may already have died from the first half, so the task checks it
                    // is alive. Clearing invulnerability keeps the second half from being absorbed
                    // by the first hit's immunity window.
                    if (target.isAlive()) {
                        net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> traumaKey = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE, net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "trauma"));
                        DamageSource traumaSource = new DamageSource(serverLevel.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE).getHolderOrThrow(traumaKey), player);
                        target.invulnerableTime = 0;
                        target.hurt(traumaSource, halfDamage);
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void handleToolDamage(ModifyDefaultComponentsEvent event) {
        // Menghapus atribut MAX_DAMAGE untuk memastikan tool tidak memiliki batas hantaman
        event.modify(MinecraftAsylumModItems.TRAUMATIZED_SWORD.get(), builder -> {
            // Removing max damage from the item's default components leaves the sword with no
            // durability bar and no breaking.
            builder.remove(DataComponents.MAX_DAMAGE);
        });
    }

    /* ================= CLIENT SIDE RENDER ISLAND ================= */
    @EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork runs the registration on the main client thread instead of on the thread
            // that delivers the setup event.
            event.enqueueWork(() -> {
                ItemProperties.register(
                        MinecraftAsylumModItems.TRAUMATIZED_SWORD.get(),
                        ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "display_mode"),
                        (stack, clientLevel, entity, seed) -> {
                            // The value depends only on game time, so every copy in a level shows
                            // the same state at once; with no level available it reads 0.
                            Level level = clientLevel != null ? clientLevel : (entity != null ? entity.level() : null);
                            if (level == null) return 0.0f;
                            long time = level.getGameTime();
                            long cycleTick = time % 400L;

                            // The value cycles every 400 ticks. Ticks 0–300 return 0, and ticks
                            // 301–340 blink between 1 and 0 in 5-tick halves: tick 312 (312 % 10 =
                            // 2) gives 1 and tick 319 gives 0. Ticks 341–380 return one of 0.1 to
                            // 0.5, and ticks 381–399 return 1.
                            if (cycleTick <= 300L) return 0.0f;
                            else if (cycleTick <= 340L) return (cycleTick % 10L < 5L) ? 1.0f : 0.0f;
                            else if (cycleTick <= 380L) {
                                long cycleId = time / 400L;
                                // Seeding Random with the cycle number makes every client pick the
                                // same value from 0.1–0.5 for the whole 40-tick window, and
                                // possibly a different one next cycle. For example, game time 1560
                                // is tick 360 of cycle 3.
                                int photoId = new Random(cycleId).nextInt(5);
                                return 0.1f + (photoId * 0.1f);
                            } else return 1.0f;
                        }
                );
            });
        }
    }
}
