/*
 * Tests two world rules through TestWorld. The first is the GUARANTEED_ARMOR attribute keeping an
 * entity's armour at least at its value. The second is oak leaves dropping Blessings of the Sage
 * at a chance raised by Fortune and blocked by Silk Touch or shears. The drop test reseeds the
 * level's random and replays the same seed in a fresh RandomSource, expecting exactly one
 * nextFloat per broken block.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModAttributes;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class WorldEventsTest {
	@Test
	void guaranteedArmorTopsUpArmorAndGoesAway() {
		TestWorld world = new TestWorld();
		Zombie zombie = world.spawn(EntityType.ZOMBIE, 0.5, 0.5);
		// The zombie's armour is 2, and the top-up to 10 is expected on the tenth tick, not
		// before. Each later change is then given another 10 ticks.
		zombie.getAttribute(MinecraftAsylumModAttributes.GUARANTEED_ARMOR).setBaseValue(10);
		world.tick(9);
		assertEquals(2.0, zombie.getAttributeValue(Attributes.ARMOR));
		world.tick(1);
		assertEquals(10.0, zombie.getAttributeValue(Attributes.ARMOR));
		// Base armour 12 already beats the guarantee, so the total stays 12 and nothing is stacked
		// on top. After base 2, the total returns to 10, so the top-up is the difference, 10 - 2 =
		// 8.
		zombie.getAttribute(Attributes.ARMOR).setBaseValue(12);
		world.tick(10);
		assertEquals(12.0, zombie.getAttributeValue(Attributes.ARMOR));
		zombie.getAttribute(Attributes.ARMOR).setBaseValue(2);
		world.tick(10);
		assertEquals(10.0, zombie.getAttributeValue(Attributes.ARMOR));
		// A guarantee of 0 must bring armour back to the base 2 and leave no modifier behind, not
		// even a zero one.
		zombie.getAttribute(MinecraftAsylumModAttributes.GUARANTEED_ARMOR).setBaseValue(0);
		world.tick(10);
		assertEquals(2.0, zombie.getAttributeValue(Attributes.ARMOR));
		assertTrue(zombie.getAttribute(Attributes.ARMOR).getModifiers().isEmpty());
	}

	/** Breaks oak leaves 3000 times; returns how many Blessings of the Sage dropped. */
	private static int breakLeaves(TestWorld world, ServerPlayer player, long seed) {
		// Reseeding makes the run repeatable and lets expected() replay the same draws.
		world.level.random.setSeed(seed);
		BlockPos pos = new BlockPos(3, 64, 3);
		int drops = 0;
		for (int i = 0; i < 3000; i++) {
			// Leaves are placed again each round because destroyBlock removes them. Every item
			// entity within one block of pos must be a Blessing, and each is discarded so the next
			// round counts only its own drops.
			world.level.setBlockAndUpdate(pos, Blocks.OAK_LEAVES.defaultBlockState());
			assertTrue(player.gameMode.destroyBlock(pos));
			for (ItemEntity item : world.level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1))) {
				assertTrue(item.getItem().is(MinecraftAsylumModItems.BLESSINGS_OF_THE_SAGE.get()));
				drops++;
				item.discard();
			}
		}
		return drops;
	}

	/**
	 * Counts how many of 3000 draws fall below chance. For example, chance 0.004 averages 3000 ×
	 * 0.004 = 12, and the exact count depends on the seed.
	 */
	private static int expected(long seed, float chance) {
		RandomSource random = RandomSource.create(seed);
		int n = 0;
		for (int i = 0; i < 3000; i++)
			if (random.nextFloat() < chance)
				n++;
		return n;
	}

	@Test
	void leavesDropBlessingsByFortuneButNeverWithSilkTouchOrShears() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		var enchantments = world.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);

		int plain = breakLeaves(world, player, 42);
		// The plain chance is 0.004, and Fortune III makes it ten times that, 0.04. plain > 0
		// makes sure seed 42 actually produces drops.
		assertEquals(expected(42, 0.004F), plain);
		assertTrue(plain > 0);

		ItemStack fortune = new ItemStack(Items.STONE);
		fortune.enchant(enchantments.getHolderOrThrow(Enchantments.FORTUNE), 3);
		player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, fortune);
		assertEquals(expected(7, 0.04F), breakLeaves(world, player, 7));

		ItemStack silk = new ItemStack(Items.STONE);
		silk.enchant(enchantments.getHolderOrThrow(Enchantments.SILK_TOUCH), 1);
		player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, silk);
		// Silk Touch and shears must give no Blessings at all.
		assertEquals(0, breakLeaves(world, player, 7));

		player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
		assertEquals(0, breakLeaves(world, player, 7));
	}
}
