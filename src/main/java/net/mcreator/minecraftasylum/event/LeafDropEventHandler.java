package net.mcreator.minecraftasylum.event;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Event handler that grants a chance to drop Sage's Blessings when leaves
 * are broken by a player
 * without Shears or Silk Touch. Affected by the Fortune enchantment.
 */
@EventBusSubscriber(modid = "minecraft_asylum")
public class LeafDropEventHandler {

	/**
	 * Rolls an extra drop only for leaves broken by a player on the server, and never when using
	 * shears or Silk Touch.
	 */
	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
			return;
		}
		BlockState state = event.getState();
		Player player = event.getPlayer();

		// Only evaluate for leaves
		if (!state.is(BlockTags.LEAVES)) {
			return;
		}

		// Ensure there is a player responsible for the block breaking
		if (player == null) {
			// Breaks with no responsible player never roll the drop.
			return;
		}

		ItemStack heldItem = player.getMainHandItem();
		// Only the main hand is checked, so shears held in the off hand do not block the drop.
		boolean isShears = heldItem.getItem() instanceof ShearsItem;

		boolean hasSilkTouch = false;
		int fortuneLevel = 0;

		// Enchantment holders come from the level's registry; if the registry or an entry is
		// absent, Silk Touch counts as off and Fortune as 0.
		Optional<Registry<Enchantment>> enchRegistry = serverLevel.registryAccess().registry(Registries.ENCHANTMENT);

		if (enchRegistry.isPresent()) {
			Optional<Holder.Reference<Enchantment>> silkTouchOpt = enchRegistry.get()
					.getHolder(Enchantments.SILK_TOUCH);
			if (silkTouchOpt.isPresent() && heldItem.getEnchantmentLevel(silkTouchOpt.get()) > 0) {
				hasSilkTouch = true;
			}

			Optional<Holder.Reference<Enchantment>> fortuneOpt = enchRegistry.get().getHolder(Enchantments.FORTUNE);
			if (fortuneOpt.isPresent()) {
				fortuneLevel = heldItem.getEnchantmentLevel(fortuneOpt.get());
			}
		}

		// If the player isn't using shears and doesn't have Silk Touch, they have a
		// chance to find something in the leaves
		if (!isShears && !hasSilkTouch) {
			float dropChance = 0.004F; // base chance (roughly 1/250)

			// Chance grows with the Fortune level
			if (fortuneLevel == 1) {
				dropChance = 0.008F; // ~1/125
			} else if (fortuneLevel == 2) {
				dropChance = 0.024F; // ~1/42
			} else if (fortuneLevel >= 3) {
				dropChance = 0.04F + (fortuneLevel - 3) * 0.02F; // ~1/25, plus extra above III
			}

			// nextFloat is in [0, 1), so a chance of 0.04 succeeds on about 4 rolls in 100.
			if (serverLevel.random.nextFloat() < dropChance) {
				// Drop our custom item
				Item sagesBlessing = BuiltInRegistries.ITEM
						.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "blessings_of_the_sage"));
				if (sagesBlessing != null) {
					ItemStack dropStack = new ItemStack(sagesBlessing);
					// Adding 0.5 spawns the item at the centre of the broken block.
					double x = event.getPos().getX() + 0.5;
					double y = event.getPos().getY() + 0.5;
					double z = event.getPos().getZ() + 0.5;

					ItemEntity itemEntity = new ItemEntity(serverLevel, x, y, z, dropStack);
					itemEntity.setDefaultPickUpDelay();
					serverLevel.addFreshEntity(itemEntity);
				}
			}
		}
	}
}
