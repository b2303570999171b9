/*
 * Sword built on a custom tier with diamond-level drop rules, mining speed 6, enchantability 22
 * and no repair ingredient. An event handler strips the max-damage component from the sword's
 * default components.
 */
package net.mcreator.minecraftasylum.item;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

@EventBusSubscriber
public class CrystalizedSwordItem extends SwordItem {
	/**
	 * getUses returns 0 and the repair ingredient is empty, so the sword cannot be repaired with
	 * any material.
	 */
	private static final Tier TOOL_TIER = new Tier() {
		public int getUses() {
			return 0;
		}

		public float getSpeed() {
			return 6f;
		}

		public float getAttackDamageBonus() {
			return 0f;
		}

		public TagKey<Block> getIncorrectBlocksForDrops() {
			return BlockTags.INCORRECT_FOR_DIAMOND_TOOL;
		}

		public int getEnchantmentValue() {
			return 22;
		}

		public Ingredient getRepairIngredient() {
			return Ingredient.of();
		}
	};

	public CrystalizedSwordItem() {
		// createAttributes adds the tier bonus of 0 to 7.5. With the player's base of 1, the
		// tooltip shows 8.5 damage. Speed -2.4 on a base of 4 gives 1.6 attacks per second.
		super(TOOL_TIER, new Item.Properties().attributes(
				SwordItem.createAttributes(TOOL_TIER, 7.5f, -2.4f)).rarity(Rarity.UNCOMMON));
	}

	// Removes the durability component so the sword never breaks
	@SubscribeEvent
	public static void handleToolDamage(ModifyDefaultComponentsEvent event) {
		// Changes the default components for every new stack, so stacks never carry a damage
		// value.
		event.modify(MinecraftAsylumModItems.CRYSTALIZED_SWORD.get(), builder -> builder.remove(DataComponents.MAX_DAMAGE));
	}
}
