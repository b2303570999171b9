/*
 * A Curios accessory that, whenever it is asked for its modifiers, looks up two attributes by id
 * in the registry and adds a fixed modifier for each one it finds. An unregistered attribute is
 * skipped, so the result can be empty.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ShenxianzhuanItem extends Item implements ICurioItem {

    public ShenxianzhuanItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(
            SlotContext slotContext,
            ResourceLocation id,
            ItemStack stack
    ) {
        // 1. 创建一个 Multimap (用于存储多个属性修改器)
        Multimap<Holder<Attribute>, AttributeModifier> result = HashMultimap.create();

        // 2. 添加自定义冲刺属性
        // 检查属性是否已注册
        Optional<Holder.Reference<Attribute>> cooldownAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_cooldown"));
        // ADD_MULTIPLIED_TOTAL with -0.35 multiplies the final value by 0.65, so a cooldown of 20
        // becomes 13.
        if (cooldownAttr.isPresent()) {
            result.put(cooldownAttr.get(), new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "shenxianzhuan_dash_cooldown"),
                    -0.35, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }

        Optional<Holder.Reference<Attribute>> speedAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "dash_speed"));
        // With +0.7 the final value is multiplied by 1.7, so 1.0 becomes 1.7.
        if (speedAttr.isPresent()) {
            result.put(speedAttr.get(), new AttributeModifier(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "shenxianzhuan_dash_speed"),
                    0.7, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }

        // 我们在这里只处理自定义的 Dash 属性
        return result;
    }
}
