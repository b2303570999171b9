/*
 * A sword with a custom stone-like tier. A mod-bus event removes MAX_DAMAGE from its default
 * components, so its stacks are not damageable.
 */
package net.mcreator.minecraftasylum.item;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

@EventBusSubscriber
public class StonedSwordItem extends SwordItem{
	private static final Tier TOOL_TIER = new Tier() {
		public int getUses() {
			// Durability comes from this tier value, but the MAX_DAMAGE component is removed
			// anyway by handleToolDamage.
			return 0;
		}

		public float getSpeed() {
			return 2f;
		}

		public float getAttackDamageBonus() {
			return 0f;
		}

		public TagKey<Block> getIncorrectBlocksForDrops() {
			return BlockTags.INCORRECT_FOR_STONE_TOOL;
		}

		public int getEnchantmentValue() {
			return 2;
		}

		public Ingredient getRepairIngredient() {
			// An empty ingredient matches nothing, so no item repairs the sword.
			return Ingredient.of();
		}
	};
	public StonedSwordItem() {
		// Adds 5 plus the tier bonus of 0 to attack damage, and -2.5 to attack speed, so the
		// player's base of 4 gives 1.5.
		super(TOOL_TIER, new Item.Properties().attributes(SwordItem.createAttributes(TOOL_TIER, 5f, -2.5f)));
	}
	@SubscribeEvent
	public static void handleToolDamage(ModifyDefaultComponentsEvent event) {
		// Without MAX_DAMAGE, ItemStack.isDamageableItem returns false, so hits and block breaks
		// cost no durability.
		event.modify(MinecraftAsylumModItems.STONED_SWORD.get(), builder -> builder.remove(DataComponents.MAX_DAMAGE));
	}
}
