/*
 * Defines a stationary gift-giving monster that fades in, hands out rewards to players who
 * interact with it, and then fades out. Server-side ticking moves it through three states (appear,
 * active, depart) stored in synced data, with alpha synced alongside it. Client ticks only spawn
 * particles during the two fading states. Each main-hand interaction picks a reward category based
 * on the player's condition, or a fixed bonus on that player's fourth and fifth gift.
 * Non-repeatable categories are recorded per entity, and five gifts in total across all players
 * close the entity to further gifts.
 */
package net.mcreator.minecraftasylum.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Has AI switched off and takes damage only from fire, falling out of the world and generic kills,
 * so it stays in place until its timers send it away.
 */
public class SCP2536Entity extends Monster implements GeoEntity {
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.defineId(SCP2536Entity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(SCP2536Entity.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.defineId(SCP2536Entity.class, EntityDataSerializers.STRING);
    /**
     * Synced opacity from 0 to 1, written only on the server during the appear and depart states.
     */
    public static final EntityDataAccessor<Float> ALPHA = SynchedEntityData.defineId(SCP2536Entity.class, EntityDataSerializers.FLOAT);
    /**
     * Synced so the client-side branch of baseTick can decide whether to emit particles.
     */
    public static final EntityDataAccessor<Integer> STATE = SynchedEntityData.defineId(SCP2536Entity.class, EntityDataSerializers.INT);

    // 0: Appearance (Cloak), 1: Active, 2: Departure (Cloak)
    private static final int STATE_APPEAR = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_DEPART = 2;

    /**
     * Returned from getAnimatableInstanceCache for GeckoLib's per-entity animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public String animationprocedure = "empty";

    String prevAnim = "empty";
    /**
     * Counts ticks spent in the active state, one per server tick; reaching 18000 starts
     * departure.
     */
    private int lifeTicks = 0;
    /**
     * Counts ticks only after five total gifts; reaching 2400 starts departure.
     */
    private int emptyTicks = 0;
    /**
     * Shared by the appear and depart states and reset to 0 on each state change, so each fade
     * runs 60 ticks from zero.
     */
    private int fadeTicks = 0;
    // 総贈与カウント：5回に達したら受付終了
    private int totalGiftsGiven = 0;

    // プレイヤーごとの贈与カウント（4回目・5回目の特別報酬を判定）
    private final Map<UUID, Integer> playerInteractCounts = new HashMap<>();

    /**
     * Categories already given by this entity, which selectCategory then excludes; COAL and WEAPON
     * are never added, so they can repeat.
     */
    private final List<String> usedCategories = new ArrayList<>();

    /**
     * Gives no experience, disables AI and requires persistence, so the entity is not despawned
     * for distance before its own timers discard it.
     */
    public SCP2536Entity(EntityType<SCP2536Entity> type, Level world) {
        super(type, world);
        this.xpReward = 0;
        this.setNoAi(true);
        this.setPersistenceRequired();
    }

    /**
     * New entities start in the appear state with alpha 0, so every spawn begins with the fade-in.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SHOOT, false);
        builder.define(ANIMATION, "undefined");
        builder.define(TEXTURE, "merrychristmas");
        builder.define(ALPHA, 0.0F);
        builder.define(STATE, STATE_APPEAR);
    }

    public void setTexture(String texture) { this.entityData.set(TEXTURE, texture); }
    public String getTexture() { return this.entityData.get(TEXTURE); }
    public String getSyncedAnimation() { return this.entityData.get(ANIMATION); }
    public void setAnimation(String animation) { this.entityData.set(ANIMATION, animation); }

    /**
     * Writes the texture, gift total and active-state tick count; the state, alpha, fade and empty
     * timers, per-player counts and used categories are not written.
     */
    @Override public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putString("Texture", this.getTexture());
        compound.putInt("TotalGifts", this.totalGiftsGiven);
        compound.putInt("LifeTicks", this.lifeTicks);
    }

    /**
     * Each key is read only if present, so older or partial tags keep the field defaults. As STATE
     * is not saved, a reloaded entity begins in the appear state again.
     */
    @Override public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.contains("Texture")) this.setTexture(compound.getString("Texture"));
        if (compound.contains("TotalGifts")) this.totalGiftsGiven = compound.getInt("TotalGifts");
        if (compound.contains("LifeTicks")) this.lifeTicks = compound.getInt("LifeTicks");
    }

    /**
     * Damage types other than the three listed return false without reaching the superclass, so
     * they cause no health loss.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL)) {
            return super.hurt(source, amount);
        }
        return false;
    }

    /**
     * On the server a primed TNT with fuse 0 is spawned at the death position before the normal
     * death handling runs.
     */
    @Override
    public void die(DamageSource cause) {
        if (!this.level().isClientSide()) {
            PrimedTnt tnt = new PrimedTnt(this.level(), this.getX(), this.getY(), this.getZ(), null);
            tnt.setFuse(0);
            this.level().addFreshEntity(tnt);
        }
        super.die(cause);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        // The client only draws enchant particles while fading; the early return keeps all timers
        // and state changes on the server.
        if (this.level().isClientSide()) {
            int state = this.entityData.get(STATE);
            if (state == STATE_APPEAR || state == STATE_DEPART) {
                this.level().addParticle(ParticleTypes.ENCHANT, this.getRandomX(1.0), this.getRandomY(), this.getRandomZ(1.0),
                        (this.random.nextDouble() - 0.5D) * 2.0D, this.random.nextDouble(), (this.random.nextDouble() - 0.5D) * 2.0D);
            }
            return;
        }

        // The state is read once per tick, so a state change made in this tick is first acted on
        // in the next one.
        int currentState = this.entityData.get(STATE);

        if (currentState == STATE_APPEAR) {
            // fadeTicks is still 0 only on the first appear tick, so the sound plays once.
            if (fadeTicks == 0) {
                this.level().playSound(null, this.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:scp2536_appear")), SoundSource.HOSTILE, 1.0F, 1.0F);
            }
            fadeTicks++;
            // Alpha climbs linearly, for example 30 ticks gives 30/60 = 0.5, and is capped at 1.
            this.entityData.set(ALPHA, Math.min(1.0F, fadeTicks / 60.0F));
            // On the 59th tick, one before becoming active, every living entity other than this
            // one inside its bounding box takes 80 cramming damage.
            if (fadeTicks == 59) {
                List<Entity> overlapped = this.level().getEntitiesOfClass(Entity.class, this.getBoundingBox());
                for (Entity e : overlapped) {
                    if (e != this && e instanceof LivingEntity) e.hurt(this.damageSources().cramming(), 80.0F);
                }
            }
            // After 60 ticks the entity becomes interactable and fadeTicks is reset for the later
            // departure fade.
            if (fadeTicks >= 60) {
                this.entityData.set(STATE, STATE_ACTIVE);
                fadeTicks = 0;
            }
        } else if (currentState == STATE_ACTIVE) {
            // 通常の時間経過
            lifeTicks++;
            // 総贈与が5回に達したら退去タイマーを開始
            if (totalGiftsGiven >= 5) {
                // At 20 ticks per second, 2400 ticks is the two minutes after the fifth gift, and
                // 18000 is fifteen minutes in total.
                emptyTicks++;
            }
            // 15分(18000)経過、または総贈与完了後2分(2400)経過したら退去
            if (lifeTicks >= 18000 || emptyTicks >= 2400) {
                // Switching to depart also stops mobInteract, which only accepts the active state.
                this.entityData.set(STATE, STATE_DEPART);
                fadeTicks = 0;
            }
        } else if (currentState == STATE_DEPART) {
            fadeTicks++;
            // Alpha falls linearly from 1, for example 30 ticks gives 1 - 0.5 = 0.5, and is
            // floored at 0.
            this.entityData.set(ALPHA, Math.max(0.0F, 1.0F - fadeTicks / 60.0F));
            // The disappear sound plays at tick 40, twenty ticks before removal.
            if (fadeTicks == 40) {
                this.level().playSound(null, this.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:scp2536_disappear")), SoundSource.HOSTILE, 1.0F, 1.0F);
            }
            // discard removes the entity without calling die, so no TNT is spawned on departure.
            if (fadeTicks >= 60) this.discard();
        }
    }

    /**
     * Gifts are handled only on the server, in the active state and for the main hand; every other
     * case returns PASS.
     */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!this.level().isClientSide() && this.entityData.get(STATE) == STATE_ACTIVE && hand == InteractionHand.MAIN_HAND) {
            // The five-gift limit is shared by all players, so if one player gives three and
            // another two, neither reaches a fourth gift.
            if (totalGiftsGiven >= 5) return InteractionResult.FAIL;

            this.level().playSound(null, this.blockPosition(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:scp2536_present")), SoundSource.HOSTILE, 1.0F, 1.0F);

            UUID pid = player.getUUID();
            // A player's count starts at 0 when absent, so their first interaction stores 1.
            int playerGiftCount = playerInteractCounts.getOrDefault(pid, 0) + 1;
            playerInteractCounts.put(pid, playerGiftCount);
            // Incremented before the reward is given, so the fifth gift also starts the emptyTicks
            // timer on the next tick.
            totalGiftsGiven++;

            // 4回目、5回目のエクストラ報酬
            if (playerGiftCount == 4) {
                // The fourth and fifth gifts for a player replace the normal category roll and do
                // not add anything to usedCategories.
                giveFourthReward(player);
            } else if (playerGiftCount == 5) {
                giveFifthReward(player);
            } else {
                // 通常の報酬カテゴリ選定
                String category = selectCategory(player);
                giveRewardByCategory(player, category);
                // 石炭と武器以外は使用済みリストに追加
                if (!category.equals("COAL") && !category.equals("WEAPON")) {
                    // Recording the category makes selectCategory skip it for every player of this
                    // entity.
                    usedCategories.add(category);
                }
            }
            // SUCCESS is returned even when the reward turns out to be a bomb or a hostile summon.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /**
     * Need-based categories are checked first in a fixed priority (milk, honey, cure, food), each
     * chosen only once per entity; otherwise one is drawn evenly from a pool. For example, a
     * player at 8 of 20 health with food level 15 and no listed effects gets CURE, because 8 <= 20
     * * 0.5.
     */
    private String selectCategory(Player player) {
        // デバフ状態の解消（牛乳）
        if (!usedCategories.contains("MILK") && (player.hasEffect(MobEffects.WITHER) || player.hasEffect(MobEffects.DARKNESS) || player.hasEffect(MobEffects.DIG_SLOWDOWN))) return "MILK";
        if (!usedCategories.contains("HONEY") && player.hasEffect(MobEffects.POISON)) return "HONEY";
        // HPや満腹度に応じた報酬
        if (!usedCategories.contains("CURE") && player.getHealth() <= player.getMaxHealth() * 0.5f) return "CURE";
        if (!usedCategories.contains("FOOD") && player.getFoodData().getFoodLevel() <= 10) return "FOOD";

        // COAL is added unconditionally, so the pool always has at least one entry.
        List<String> pool = new ArrayList<>();
        pool.add("COAL"); // 石炭は常に候補

        if (!usedCategories.contains("ARMOR_SET")) pool.add("ARMOR_SET");
        // Armor upgrade is offered only if a worn armor piece has one of the upgradable material
        // names.
        if (!usedCategories.contains("ARMOR_UPGRADE") && hasUpgradableArmor(player)) pool.add("ARMOR_UPGRADE");
        // WEAPON is never recorded as used, so this check always adds it.
        if (!usedCategories.contains("WEAPON")) pool.add("WEAPON");

        boolean hasShield = false;
        // Scans the inventory's main item list; any registry key containing "shield" or "totem"
        // keeps SHIELD out of the pool.
        for (ItemStack item : player.getInventory().items) {
            String name = BuiltInRegistries.ITEM.getKey(item.getItem()).toString();
            if (name.contains("shield") || name.contains("totem")) hasShield = true;
        }
        if (!hasShield && !usedCategories.contains("SHIELD")) pool.add("SHIELD");
        if (!usedCategories.contains("BOMB")) pool.add("BOMB");

        if (pool.isEmpty()) return "COAL";
        // Each pool entry has equal weight, so with five entries each has a one-in-five chance.
        return pool.get(this.random.nextInt(pool.size()));
    }

    /**
     * Uses one roll r from 0 to 99 for most categories; categories that give items through their
     * own methods leave reward empty, so the final placement step skips them.
     */
    private void giveRewardByCategory(Player player, String category) {
        // A new java.util.Random is created per call and passed on to the weapon roll, separate
        // from the entity's own random.
        Random rand = new Random();
        int r = rand.nextInt(100);
        ItemStack reward = ItemStack.EMPTY;
        switch (category) {
            case "COAL" -> {
                // ギフトの中身の配分
                if (r < 40) reward = new ItemStack(Items.COAL, 8 + rand.nextInt(11)); // 40%
                else if (r < 50) reward = new ItemStack(Items.CHARCOAL, 12 + rand.nextInt(13)); // 10%
else if (r < 80) reward = new ItemStack(Items.SNOWBALL, 2 + rand.nextInt(15)); // 30%
                else if (r < 107) reward = new ItemStack(Items.EGG, 12 + rand.nextInt(5)); // 20%
                else if (r < 109) reward = new ItemStack(Items.SNIFFER_EGG, 1);
                else reward = new ItemStack(Items.HEAVY_CORE, 1);
            }
            case "ARMOR_SET" -> {
                // Rolls 0 to 999 for finer weights: 62.5% leather, 20% gold, 10% iron and 7.5%
                // diamond.
                int ar = rand.nextInt(1000);
                Item[] set;
                if (ar < 625) set = new Item[]{Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS};
else if (ar < 825) set = new Item[]{Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE, Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS};
else if (ar < 925) set = new Item[]{Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS};
                else set = new Item[]{Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS};
                // Each of the four pieces is placed into the inventory as its own stack.
                for (Item i : set) player.getInventory().placeItemBackInInventory(new ItemStack(i));
            }
            case "ARMOR_UPGRADE" -> upgradeRandomArmor(player);
            case "WEAPON" -> giveWeaponReward(player, rand);
            case "SHIELD" -> {
                // 69% shield and 30% totem; the remaining 1% rolls again to choose among the mod's
                // three shields.
                if (r < 69) reward = new ItemStack(Items.SHIELD); // 69%
                else if (r < 99) reward = new ItemStack(Items.TOTEM_OF_UNDYING); // 30%
                else { // 1%
                    // Second roll: 35% tower shield, 35% mana shield, 30% dash shield.
                    int sr = rand.nextInt(100);
                    if (sr < 35) reward = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft_asylum:tower_shield")));
else if (sr < 70) reward = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft_asylum:mana_shield")));
                    else reward = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft_asylum:dash_shield")));
                }
            }
            case "BOMB" -> {
                // 70% of bombs are a live TNT at the entity's position instead of an item.
                if (r < 70) { // 70%
                    PrimedTnt tnt = new PrimedTnt(this.level(), this.getX(), this.getY(), this.getZ(), null);
                    // A fuse of 40 ticks gives two seconds before it explodes.
                    tnt.setFuse(40);
                    this.level().addFreshEntity(tnt);
                    // Returns at once, since no item is handed out for a live bomb.
                    return;
                } else if (r < 99) reward = new ItemStack(Items.TNT); // 29%
                else reward = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft_asylum:pink_candy_330"))); // 1%
            }
            case "CURE" -> {
                // 75% golden apple, 20% enchanted golden apple, 5% strong healing splash potion.
                if (r < 75) reward = new ItemStack(Items.GOLDEN_APPLE);
else if (r < 95) reward = new ItemStack(Items.ENCHANTED_GOLDEN_APPLE);
                else { reward = new ItemStack(Items.SPLASH_POTION); reward.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.STRONG_HEALING)); }
            }
            case "FOOD" -> {
                if (r < 50) reward = new ItemStack(Items.COOKED_BEEF, 32);
else if (r < 85) reward = new ItemStack(Items.GOLDEN_CARROT, 16);
                else reward = new ItemStack(Items.GOLDEN_APPLE);
            }
            case "MILK" -> reward = new ItemStack(Items.MILK_BUCKET);
            case "HONEY" -> {
                // 70% gives 12 to 16 honey bottles, 30% gives 2 to 8 honey blocks.
                if (r < 70) reward = new ItemStack(Items.HONEY_BOTTLE, 12 + rand.nextInt(5));
                else reward = new ItemStack(Items.HONEY_BLOCK, 2 + rand.nextInt(7));
            }
        }
        // Categories that handled their own items, or returned early, leave reward empty and skip
        // this.
        if (!reward.isEmpty()) {
            player.getInventory().placeItemBackInInventory(reward);
        }
    }

    /**
     * Even roll: 0 to 49 summons a boosted zombie, 50 to 69 a warden, and 70 to 99 gives a thorn
     * ring.
     */
    private void giveFourthReward(Player player) {
        Random rand = new Random();
        int r = rand.nextInt(100);
        if (r < 50) { // 50%: 最強ゾンビ召喚
            net.minecraft.world.entity.monster.Zombie zombie = EntityType.ZOMBIE.create(this.level());
            if (zombie != null) {
                zombie.moveTo(this.getX(), this.getY(), this.getZ(), 0, 0);
                // The base max health is raised before setHealth, so the zombie spawns at the full
                // 250 rather than being clamped to its default maximum.
                zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(250.0);
                zombie.setHealth(250.0f);
                // Amplifier 2 is Speed III, lasting 999999 ticks, roughly 14 hours.
                zombie.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 999999, 2));
                zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.NETHERITE_SWORD));
                // A drop chance of 1.0 means the netherite sword always drops when the zombie
                // dies.
                zombie.setDropChance(EquipmentSlot.MAINHAND, 1.0f);
                this.level().addFreshEntity(zombie);
            }
        } else if (r < 70) { // 20%: Warden召喚
            // create may return null, so the warden is spawned only when one was built.
            net.minecraft.world.entity.monster.warden.Warden warden = EntityType.WARDEN.create(this.level());
            if (warden != null) {
                warden.moveTo(this.getX(), this.getY(), this.getZ(), 0, 0);
                this.level().addFreshEntity(warden);
            }
        } else { // 30%: とげの指輪
            // The ring is looked up by registry id in the mod's namespace.
            player.getInventory().placeItemBackInInventory(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft_asylum:thorn_ring"))));
        }
    }

    /**
     * Always four netherite ingots, an enchanted golden apple and a smithing template, with an
     * extra heavy core at 50% from the entity's random.
     */
    private void giveFifthReward(Player player) {
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.NETHERITE_INGOT, 4));
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.ENCHANTED_GOLDEN_APPLE, 1));
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 1));
        // Uses the entity's random, not a new java.util.Random.
        if (random.nextBoolean()) player.getInventory().placeItemBackInInventory(new ItemStack(Items.HEAVY_CORE, 1));
    }

    /**
     * Works out a tier from the weapons the player already carries, then either gives a 4% jackpot
     * or an item from that tier's table.
     */
    private void giveWeaponReward(Player player, Random rand) {
        int tier = 1;
        // Tier starts at 1, goes to 2 on an iron or diamond sword and to 3 on a netherite sword or
        // trident; the loop stops at tier 3, so an earlier tier-2 find never caps it.
        for (ItemStack item : player.getInventory().items) {
            Item i = item.getItem();
            if (i == Items.NETHERITE_SWORD || i == Items.TRIDENT) { tier = 3; break; }
else if (tier < 3 && (i == Items.IRON_SWORD || i == Items.DIAMOND_SWORD)) { tier = 2; }
        }

        // Enchantments are data-driven holders, so they are looked up through the level's registry
        // to enchant the stacks.
        var enchRegistry = player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);

        // 4% jackpot: 50% Sharpness 7 netherite sword, 49% Power 7 bow, 1% Loyalty 3 trident,
        // whatever the tier.
        if (rand.nextInt(100) < 4) {
            int r = rand.nextInt(100);
            if (r < 50) {
                ItemStack sword = new ItemStack(Items.NETHERITE_SWORD);
                sword.enchant(enchRegistry.getHolderOrThrow(Enchantments.SHARPNESS), 7);
                player.getInventory().placeItemBackInInventory(sword);
            } else if (r < 99) {
                ItemStack bow = new ItemStack(Items.BOW);
                bow.enchant(enchRegistry.getHolderOrThrow(Enchantments.POWER), 7);
                player.getInventory().placeItemBackInInventory(bow);
            } else {
                ItemStack tri = new ItemStack(Items.TRIDENT);
                tri.enchant(enchRegistry.getHolderOrThrow(Enchantments.LOYALTY), 3);
                player.getInventory().placeItemBackInInventory(tri);
            }
        } else {
            // Tier 1: 50% wooden sword, 35% stone, 7% bow with 32 arrows, 8% crossbow with 32
            // arrows. Tier 2: 20% iron sword, 40% diamond, 20% Power 3 bow, 20% Piercing 2
            // crossbow, each ranged weapon with 16 arrows. Tier 3: 35% netherite sword, 35% Power
            // 5 bow with 8 arrows, 30% trident.
            int r = rand.nextInt(100);
            if (tier == 1) {
                if (r < 50) player.getInventory().placeItemBackInInventory(new ItemStack(Items.WOODEN_SWORD));
else if (r < 85) player.getInventory().placeItemBackInInventory(new ItemStack(Items.STONE_SWORD));
else if (r < 92) { player.getInventory().placeItemBackInInventory(new ItemStack(Items.BOW)); player.getInventory().placeItemBackInInventory(new ItemStack(Items.ARROW, 32)); }
else { player.getInventory().placeItemBackInInventory(new ItemStack(Items.CROSSBOW)); player.getInventory().placeItemBackInInventory(new ItemStack(Items.ARROW, 32)); }
            } else if (tier == 2) {
                if (r < 20) player.getInventory().placeItemBackInInventory(new ItemStack(Items.IRON_SWORD));
else if (r < 60) player.getInventory().placeItemBackInInventory(new ItemStack(Items.DIAMOND_SWORD));
else if (r < 80) { ItemStack b = new ItemStack(Items.BOW); b.enchant(enchRegistry.getHolderOrThrow(Enchantments.POWER), 3); player.getInventory().placeItemBackInInventory(b); player.getInventory().placeItemBackInInventory(new ItemStack(Items.ARROW, 16)); }
                else { ItemStack c = new ItemStack(Items.CROSSBOW); c.enchant(enchRegistry.getHolderOrThrow(Enchantments.PIERCING), 2); player.getInventory().placeItemBackInInventory(c); player.getInventory().placeItemBackInInventory(new ItemStack(Items.ARROW, 16)); }
            } else {
                if (r < 35) player.getInventory().placeItemBackInInventory(new ItemStack(Items.NETHERITE_SWORD));
else if (r < 70) { ItemStack b = new ItemStack(Items.BOW); b.enchant(enchRegistry.getHolderOrThrow(Enchantments.POWER), 5); player.getInventory().placeItemBackInInventory(b); player.getInventory().placeItemBackInInventory(new ItemStack(Items.ARROW, 8)); }
                else player.getInventory().placeItemBackInInventory(new ItemStack(Items.TRIDENT));
            }
        }
    }

    /**
     * Returns true as soon as any worn slot's registry key contains one of the five material
     * names; empty slots do not contain any of them.
     */
    private boolean hasUpgradableArmor(Player player) {
        for (ItemStack armor : player.getArmorSlots()) {
            String id = BuiltInRegistries.ITEM.getKey(armor.getItem()).toString();
            if (id.contains("leather_") || id.contains("golden_") || id.contains("chainmail_") || id.contains("iron_") || id.contains("diamond_")) return true;
        }
        return false;
    }

    /**
     * Upgrades exactly one worn piece, picked at random among those whose material has a next
     * step, and leaves the rest unchanged.
     */
    private void upgradeRandomArmor(Player player) {
        // Arrays.asList gives a fixed-size list, which still allows the in-place swaps that
        // shuffle needs.
        List<EquipmentSlot> slots = Arrays.asList(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        // The shuffle decides which slot is tried first, so the first upgradable piece in the
        // shuffled order is the one replaced.
        Collections.shuffle(slots);
        for (EquipmentSlot slot : slots) {
            ItemStack armor = player.getItemBySlot(slot);
            // Empty slots are skipped so the loop moves on to the next shuffled slot.
            if (armor.isEmpty()) continue;
            String id = BuiltInRegistries.ITEM.getKey(armor.getItem()).toString();
            // The item path is split on "_" to get the material and the piece. For example
            // "minecraft:iron_chestplate" gives "iron" and "chestplate", which becomes
            // "minecraft:diamond_chestplate" below. A path with no "_", such as "minecraft:elytra",
            // has no piece and is skipped.
            String[] parts = id.split(":")[1].split("_");
            String prefix = parts[0];
            String type = parts.length > 1 ? parts[1] : "";
            String newPrefix = "";
            if (prefix.equals("leather")) newPrefix = "golden";
else if (prefix.equals("golden")) newPrefix = "chainmail";
else if (prefix.equals("chainmail")) newPrefix = "iron";
else if (prefix.equals("iron")) newPrefix = "diamond";
else if (prefix.equals("diamond")) newPrefix = "netherite";
            if (!newPrefix.isEmpty()) {
                // The new id is always in the vanilla namespace, built from the next material and
                // the original piece.
                Item newItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:" + newPrefix + "_" + type));
                ItemStack upgraded = new ItemStack(newItem);
                // Copies the old stack's component changes, such as enchantments or a custom name,
                // onto the new piece.
                upgraded.applyComponents(armor.getComponentsPatch());
                // Removing the copied damage component gives the upgraded piece full durability.
                upgraded.remove(DataComponents.DAMAGE);
                // Replaces the worn piece directly, so the old stack is not returned to the
                // player.
                player.setItemSlot(slot, upgraded);
                return;
            }
        }
    }

    /**
     * Registers 100 max health and no armor; health mostly matters for the damage types hurt lets
     * through.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MAX_HEALTH, 100);
        builder = builder.add(Attributes.ARMOR, 0);
        // A value of 1.0 cancels all knockback, so hits that land do not push the entity.
        builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
        return builder;
    }

    public static void init(RegisterSpawnPlacementsEvent event) {}
    /**
     * Both predicates return STOP, and registerControllers adds no controllers, so GeckoLib never
     * runs them.
     */
    private PlayState movementPredicate(AnimationState event) { return PlayState.STOP; }
    private PlayState procedurePredicate(AnimationState event) { return PlayState.STOP; }
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {}
    /**
     * Returns the cache built at construction, so GeckoLib keeps using the same instance.
     */
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
