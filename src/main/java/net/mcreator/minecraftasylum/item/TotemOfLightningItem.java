/*
 * Keeps an FE charge in the stack's custom data under the key "TotemFE", clamped to 0..1,200,000,
 * and the charge picks one of three states: empty (0), active (1 to 1,000,000) or overclocked
 * (above 1,000,000). That state drives the attribute modifiers, tooltip, foil glint and bar
 * colour. While worn in a Curios slot, the server tick drains overclock charge, sends particles,
 * turns burning into charge and may call lightning. The damage handler finds the worn totem,
 * cancels lightning damage for charge and cuts other damage by 10% at an FE cost. An energy
 * capability registered for the item lets other code fill it up to 1,000,000 and drain it.
 */
package net.mcreator.minecraftasylum.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Registers the static onLivingDamage handler on the game event bus; the nested ModEvents class
 * listens on the mod bus instead.
 */
@EventBusSubscriber(modid = "minecraft_asylum")
public class TotemOfLightningItem extends Item implements ICurioItem {

    /**
     * Boundary between the active and overclocked states, and the ceiling for lightning charging
     * and for energy inserted through the capability.
     */
    public static final int MAX_FE = 1000000;
    /**
     * Hard clamp applied in setFE; in this file only fire absorption pushes charge past MAX_FE
     * toward this value.
     */
    public static final int OVERCLOCK_FE = 1200000;

    public TotemOfLightningItem() {
        super(new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.EPIC));
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        // Using the totem in crafting always leaves a plain Totem of Undying behind, so any stored
        // charge is lost.
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemstack) {
        return new ItemStack(Items.TOTEM_OF_UNDYING);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Glints while overclocked, or whenever the base item would glint for other reasons.
        return getFE(stack) > MAX_FE || super.isFoil(stack);
    }

    public static int getFE(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // A stack with no "TotemFE" key reads as 0 FE, the empty state.
        return customData.contains("TotemFE") ? customData.copyTag().getInt("TotemFE") : 0;
    }

    public static void setFE(ItemStack stack, int fe) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        // copyTag works on a copy, so the clamped value only persists once the new CustomData is
        // set back on the stack. Example: -500 is stored as 0 and 1,300,000 as 1,200,000.
        tag.putInt("TotemFE", Math.max(0, Math.min(fe, OVERCLOCK_FE)));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static ItemStack getEquippedCurioTotem(Player player) {
        // Without Curios loaded this returns EMPTY, so the damage handler does nothing.
        if (ModList.get().isLoaded("curios")) {
            // Only the first matching curio is used; a second worn totem is never charged or
            // drained by the damage handler.
            Optional<SlotResult> curioOpt = CuriosApi.getCuriosInventory(player)
                    .flatMap(inv -> inv.findFirstCurio(s -> s.getItem() instanceof TotemOfLightningItem));
            if (curioOpt.isPresent()) return curioOpt.get().stack();
        }
        return ItemStack.EMPTY;
    }

    // --- ATTRIBUTE MODIFIERS ---

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        // Built fresh on each call from the current FE, so crossing a threshold changes the
        // modifiers on the next query.
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = HashMultimap.create();
        int fe = getFE(stack);

        if (fe > MAX_FE) {
            // STATE 3: OVERCLOCKED (> 1,000,000 FE)
            modifiers.put(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_ad_overclock"), -0.05, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            modifiers.put(Attributes.ATTACK_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_as_overclock"), 0.35, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            modifiers.put(Attributes.MOVEMENT_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_ms_overclock"), 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            modifiers.put(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_toughness_overclock"), 15.0, AttributeModifier.Operation.ADD_VALUE));
        } else if (fe > 0) {
            // STATE 2: ACTIVE (1 to 1,000,000 FE)
            modifiers.put(Attributes.MOVEMENT_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_ms"), -0.05, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            modifiers.put(Attributes.ATTACK_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_as"), 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            modifiers.put(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_ad"), 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else {
            // STATE 1: EMPTY (0 FE)
            modifiers.put(Attributes.MOVEMENT_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_ms_empty"), 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            modifiers.put(Attributes.ATTACK_SPEED, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_as_empty"), -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            // ADD_VALUE adds a flat 3 armor points in the empty state.
            modifiers.put(Attributes.ARMOR, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "totem_armor_empty"), 3.0, AttributeModifier.Operation.ADD_VALUE));
        }
        return modifiers;
    }

    // --- TICK & VISUALS ---

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Charge writes and particle sends run only on the server, which also makes the
        // ServerLevel cast valid.
        if (slotContext.entity() instanceof Player player && !player.level().isClientSide) {
            ServerLevel serverLevel = (ServerLevel) player.level();
            int currentFE = getFE(stack);

            // 1. Passive Self-Discharge in Overclock Mode
            if (currentFE > MAX_FE && player.tickCount % 10 == 0) {
                // Loses 50 FE every 10 ticks but never falls below MAX_FE, so draining the full
                // 200,000 overclock margin takes 4,000 steps, or 40,000 ticks, and this path never
                // leaves the overclocked state.
                currentFE = Math.max(MAX_FE, currentFE - 50);
                setFE(stack, currentFE);
            }

            // 2. Passive Smoke Particles
            if (currentFE > 0 && player.tickCount % 3 == 0) {
                serverLevel.sendParticles(ParticleTypes.SMOKE,
                        player.getX(), player.getY() + player.getBbHeight() / 2.0, player.getZ(),
                        1, 0.25, 0.4, 0.25, 0.02);
            }

            // 3. Exhaust Particles in Overclock Mode
            if (currentFE > MAX_FE && player.getRandom().nextInt(15) == 0) {
                serverLevel.sendParticles(ParticleTypes.LAVA,
                        player.getX() + (player.getRandom().nextDouble() - 0.5) * 0.5,
                        player.getY() + player.getBbHeight() / 2.0 + (player.getRandom().nextDouble() - 0.5) * 0.5,
                        player.getZ() + (player.getRandom().nextDouble() - 0.5) * 0.5,
                        1, 0, 0, 0, 0);
            }

            // 4. Fire Nullification
            if (player.getRemainingFireTicks() > 0) {
                // Clearing fire every burning tick is what keeps the wearer from burning while the
                // charge grows.
                player.clearFire();

                // Fire is absorbed as charge
                currentFE = Math.min(OVERCLOCK_FE, currentFE + 200);
                setFE(stack, currentFE);
            }

            // 5. Lightning Attraction
            if (player.tickCount % 20 == 0 && player.level().isThundering() && player.level().canSeeSky(player.blockPosition())) {
                // A 1-in-40 chance per check means a strike about every 40 checks on average. The
                // bolt lands on the player's block, and onLivingDamage then cancels its damage and
                // converts it to charge.
                if (player.getRandom().nextInt(40) == 0) {
                    var lightning = net.minecraft.world.entity.EntityType.LIGHTNING_BOLT.create(player.level());
                    if (lightning != null) {
                        lightning.moveTo(Vec3.atBottomCenterOf(player.blockPosition()));
                        player.level().addFreshEntity(lightning);
                    }
                }
            }
        }
    }

    // --- DAMAGE NULLIFICATION & ABSORPTION ---

    @SubscribeEvent
    public static void onLivingDamage(LivingIncomingDamageEvent event) {
        // Server side only, matching the tick logic that writes the charge.
        if (event.getEntity() instanceof Player player && !player.level().isClientSide) {
            ItemStack totem = getEquippedCurioTotem(player);

            if (!totem.isEmpty()) {
                int currentFE = getFE(totem);

                // CASE A: Player takes a direct Lightning Strike
                if (event.getSource().is(DamageTypes.LIGHTNING_BOLT)) {
                    event.setCanceled(true); // Full Nullification
                    // An overclocked totem gains nothing from lightning; otherwise the gain is
                    // 1,000 FE, capped at MAX_FE.
                    if (currentFE < MAX_FE) {
                        setFE(totem, Math.min(currentFE + 1000, MAX_FE)); // Big charge bump
                    }
                    player.level().playSound(null, player.blockPosition(), SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 1.0f, 1.0f);
                    return;
                }

                // CASE B: Player takes standard damage AND has power (Active State)
                if (currentFE > 0 && event.getAmount() > 0.0f) {
                    float originalDamage = event.getAmount();
                    event.setAmount(originalDamage * 0.90f); // Reduced by 10%

                    // FE cost: 2000 FE per 1 point of original damage
                    int feLoss = (int) (originalDamage * 2000.0f);
                    // The cost is based on the damage before reduction, and setFE clamps the
                    // result at 0, so a hit costing more than the remaining charge still gets the
                    // full 10% cut.
                    setFE(totem, currentFE - feLoss);
                }
            }
        }
    }

    // --- UI AND TOOLTIP RENDERING ---

    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);

        int fe = getFE(stack);
        int totalBars = 36;
        // Charge is capped at MAX_FE for the bar, so overclock shows a full red bar. Example:
        // 250,000 FE fills round(0.25 × 36) = 9 bars and leaves 27 empty.
        int filledBars = Math.round((Math.min(fe, MAX_FE) / (float) MAX_FE) * totalBars);
        int emptyBars = totalBars - filledBars;

        // A new char array holds n '\0' characters, and replacing them yields n '|' characters.
        String filledStr = new String(new char[Math.max(0, filledBars)]).replace("\0", "|");
        String emptyStr = new String(new char[Math.max(0, emptyBars)]).replace("\0", "|");

        ChatFormatting barColor = fe > MAX_FE ? ChatFormatting.RED : ChatFormatting.YELLOW;

        tooltip.add(Component.literal("FE [").withStyle(ChatFormatting.WHITE)
                .append(Component.literal(filledStr).withStyle(barColor))
                .append(Component.literal(emptyStr).withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal("] " + fe + "/" + MAX_FE).withStyle(ChatFormatting.WHITE)));

        tooltip.add(Component.literal(" "));

        if (fe > MAX_FE) {
            tooltip.add(Component.translatable("tooltip.minecraft_asylum.totem_overclock").withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
            // The "10" argument fills in the damage reduction percentage that the damage handler
            // applies.
            tooltip.add(Component.translatable("ui.minecraft_asylum.damage_nagation", "10").withStyle(ChatFormatting.GRAY));
        } else if (fe > 0) {
            tooltip.add(Component.translatable("tooltip.minecraft_asylum.totem_active").withStyle(ChatFormatting.GREEN));
            tooltip.add(Component.translatable("ui.minecraft_asylum.damage_nagation", "10").withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.translatable("tooltip.minecraft_asylum.totem_inactive").withStyle(ChatFormatting.DARK_RED));
        }
    }

    // --- VANILLA DURABILITY BAR REPLACEMENT ---

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return true; // Always show our energy bar
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        int energy = getFE(stack);
        // The item bar is 13 pixels wide; 500,000 FE gives round(6.5) = 7, and any overclocked
        // charge is capped at 13.
        return Math.min(13, Math.round(13.0f * energy / (float) MAX_FE));
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // Plain RGB values, red above MAX_FE and yellow otherwise.
        return getFE(stack) > MAX_FE ? 0xFF0000 : 0xFFFF00; // Red when Overclocked, yellow otherwise
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // FE writes replace the stack's data on many ticks, and this keeps held-item animations
        // from replaying on each change; another slot or another item still plays it.
        return slotChanged || !ItemStack.isSameItem(oldStack, newStack); // No re-equip animation when FE changes
    }

    // --- NEOFORGE CAPABILITY REGISTRATION ---

    @EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            // Walks every registered item and registers the provider for each instance of this
            // class, subclasses included.
            for (Item item : BuiltInRegistries.ITEM) {
                if (item instanceof TotemOfLightningItem) {
                    // Each lookup builds a new wrapper around the queried stack, so energy moves
                    // write straight into that stack's custom data.
                    event.registerItem(Capabilities.EnergyStorage.ITEM,
                            (stack, ctx) -> new TotemEnergyStorage(stack),
                            item);
                }
            }
        }
    }

    /**
     * Holds no charge of its own and re-reads the stack's FE on every call, so it always sees the
     * current value.
     */
    public static class TotemEnergyStorage implements IEnergyStorage {
        private final ItemStack stack;

        public TotemEnergyStorage(ItemStack stack) {
            this.stack = stack;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int current = getFE(stack);
            // Refuses input once charge reaches MAX_FE, so external charging never overclocks.
            // Example: at 999,000 with maxReceive 5,000, it accepts 1,000.
            if (current >= MAX_FE) return 0;
            int energyReceived = Math.min(MAX_FE - current, maxReceive);
            if (!simulate && energyReceived > 0) {
                setFE(stack, current + energyReceived);
            }
            return energyReceived;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int current = getFE(stack);
            // Extraction can also take overclock charge. Example: at 1,100,000, extracting 200,000
            // leaves 900,000.
            int energyExtracted = Math.min(current, maxExtract);
            if (!simulate && energyExtracted > 0) {
                setFE(stack, current - energyExtracted);
            }
            return energyExtracted;
        }

        @Override
        public int getEnergyStored() {
            return getFE(stack);
        }

        @Override
        public int getMaxEnergyStored() {
            // Reports the current charge as the capacity while overclocked, so the stored energy
            // never exceeds the reported maximum.
            return Math.max(MAX_FE, getFE(stack));
        }

        @Override
        public boolean canExtract() {
            return true;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    }
}
