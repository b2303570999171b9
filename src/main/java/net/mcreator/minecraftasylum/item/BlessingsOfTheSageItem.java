/*
 * Rare single-stack Curios accessory that grants a fixed set of attribute modifiers while it is
 * worn. Health and armor toughness get flat bonuses, while attack damage and attack speed get
 * percentage bonuses. Flat bonuses to block_chance and dash_count are added only when those
 * attributes are registered. Each modifier has its own id in the mod namespace.
 */
package net.mcreator.minecraftasylum.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class BlessingsOfTheSageItem extends Item implements ICurioItem {

    public BlessingsOfTheSageItem() {
        // stacksTo(1) keeps every worn copy a separate stack.
        super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        // The map is built fresh on each call. The two percentage bonuses use
        // ADD_MULTIPLIED_TOTAL, which scales the value after all additive steps: an attack damage
        // of 10 becomes 10 × 1.05 = 10.5, and an attack speed of 4 becomes 4 × 1.1 = 4.4.
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = HashMultimap.create();

        // 체력 +2
        modifiers.put(Attributes.MAX_HEALTH, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "sage_health"),
                2.0, AttributeModifier.Operation.ADD_VALUE
        ));

        // 방어 강도 +8
        modifiers.put(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "sage_toughness"),
                8.0, AttributeModifier.Operation.ADD_VALUE
        ));

        // 받는 데미지 무효화 확률 +5 (속성이 등록된 경우에만)
        Optional<Holder.Reference<Attribute>> blockChanceAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "block_chance"));
        // getHolder returns empty when no block_chance attribute is registered. In that case the
        // bonus is left out and the item still works.
        if (blockChanceAttr.isPresent()) {
            modifiers.put(blockChanceAttr.get(), new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "sage_block_chance"),
                    5.0, AttributeModifier.Operation.ADD_VALUE
            ));
        }

        // 가하는 피해 +5%
        modifiers.put(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "sage_attack_damage"),
                0.05, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        ));

        // 공격 속도 +10%
        modifiers.put(Attributes.ATTACK_SPEED, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "sage_attack_speed"),
                0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        ));

        // 추가 대시 +1 (dash_count)
        Optional<Holder.Reference<Attribute>> dashCountAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_count"));
        // Same guard for dash_count. This modifier uses a different id from the bracelet's
        // dash_count modifier, so wearing both adds 1 + 3 = 4.
        if (dashCountAttr.isPresent()) {
            modifiers.put(dashCountAttr.get(), new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "sage_dash_count"),
                    1.0, AttributeModifier.Operation.ADD_VALUE
            ));
        }

        // Holds six entries when both optional attributes exist, or four when neither does.
        return modifiers;
    }
}
