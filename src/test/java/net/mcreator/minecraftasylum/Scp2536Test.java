/*
 * Tests the SCP-2536 tree: its fade-in, the gifts it hands out when a player interacts, who it
 * refuses, what can hurt it, the explosion on death and its timed departure. tree() sets the day
 * time and spawns a tree five blocks south of the origin, and count() sums an item across the
 * player's main inventory. Gift choice is read from the player's state: hunger, poison, wither and
 * low health are served before any random pick. The entity data fields ALPHA and STATE expose the
 * fade and the leaving phases to the assertions.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.client.renderer.SCP2536Renderer;
import net.mcreator.minecraftasylum.entity.SCP2536Entity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.ClientHooks;

class Scp2536Test {
	/**
	 * Only inventory.items is summed, so worn armour and the offhand are not counted.
	 */
	static int count(ServerPlayer player, Item item) {
		return player.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
	}

	static SCP2536Entity tree(TestWorld world) {
		// Day time is set to 6000 before every spawn, including the extra trees spawned later into
		// the same world.
		world.level.setDayTime(6000);
		return world.spawn(MinecraftAsylumModEntities.SCP_2536.get(), 0.5, 5.5);
	}

	@Test
	void job31GiftsByNeedTheFifthIsTheBundleThenItRefusesAndLeaves() {
		TestWorld world = new TestWorld();
		assertInstanceOf(SCP2536Renderer.class, ClientHooks.RENDERERS.get(MinecraftAsylumModEntities.SCP_2536.get()));
		SCP2536Entity tree = tree(world);
		ServerPlayer player = world.player(0.5, 0.5);
		world.tick(30);
		assertEquals(0.5F, tree.getEntityData().get(SCP2536Entity.ALPHA));
		// Thirty ticks in, alpha is 0.5, halfway through the fade, and interaction still passes;
		// after 30 more ticks it answers.
		assertEquals(InteractionResult.PASS, player.interactOn(tree, InteractionHand.MAIN_HAND)); // still fading in
		world.tick(30);

		// Food level 6 makes food the need. The offhand use passes, so only the main hand gets a
		// gift, and the gift is one of three food bundles.
		player.getFoodData().setFoodLevel(6);
		assertEquals(InteractionResult.PASS, player.interactOn(tree, InteractionHand.OFF_HAND));
		assertEquals(InteractionResult.SUCCESS, player.interactOn(tree, InteractionHand.MAIN_HAND));
		assertTrue(count(player, Items.COOKED_BEEF) == 32 || count(player, Items.GOLDEN_CARROT) == 16 || count(player, Items.GOLDEN_APPLE) == 1);
		// Poison makes the second gift honey.
		player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
		assertEquals(InteractionResult.SUCCESS, player.interactOn(tree, InteractionHand.MAIN_HAND));
		assertTrue(count(player, Items.HONEY_BOTTLE) >= 12 || count(player, Items.HONEY_BLOCK) >= 2);
		assertEquals(InteractionResult.SUCCESS, player.interactOn(tree, InteractionHand.MAIN_HAND));
		assertEquals(InteractionResult.SUCCESS, player.interactOn(tree, InteractionHand.MAIN_HAND));
		assertEquals(0, count(player, Items.NETHERITE_INGOT));
		// The third and fourth gifts hold no netherite; the fifth is the bundle of 4 ingots, the
		// upgrade template and at least one enchanted golden apple.
		assertEquals(InteractionResult.SUCCESS, player.interactOn(tree, InteractionHand.MAIN_HAND));
		assertEquals(4, count(player, Items.NETHERITE_INGOT));
		assertEquals(1, count(player, Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
		assertTrue(count(player, Items.ENCHANTED_GOLDEN_APPLE) >= 1);

		ServerPlayer other = world.player("Other", 2.5, 0.5);
		// After its five gifts the tree refuses anyone, here a second player.
		assertEquals(InteractionResult.FAIL, other.interactOn(tree, InteractionHand.MAIN_HAND));

		// five gifts given: it departs 2400 ticks later and is gone after its 60-tick fade-out
		for (PrimedTnt tnt : world.level.getEntitiesOfClass(PrimedTnt.class, new AABB(-10, 0, -10, 10, 100, 10)))
			tnt.discard(); // a bomb gift
		// Primed TNT from a bomb gift is discarded first. Then 2400 ticks put it in STATE 2, it
		// survives 59 more ticks and is removed on the 60th.
		world.tick(2400);
		assertEquals(2, tree.getEntityData().get(SCP2536Entity.STATE));
		world.tick(59);
		assertFalse(tree.isRemoved());
		world.tick(1);
		assertTrue(tree.isRemoved());
	}

	@Test
	void onlyFireVoidOrKillHurtItAndItExplodesOnDeath() {
		TestWorld world = new TestWorld();
		SCP2536Entity tree = tree(world);
		ServerPlayer player = world.player(0.5, 2.5);
		// Player attacks and magic are refused; fire takes 5 from 100, leaving 95.
		assertFalse(tree.hurt(tree.damageSources().playerAttack(player), 50));
		assertFalse(tree.hurt(tree.damageSources().magic(), 50));
		assertTrue(tree.hurt(tree.damageSources().onFire(), 5));
		assertEquals(95.0F, tree.getHealth());
		// Clearing invulnerableTime lets the void hit land even though it comes right after the
		// fire hit.
		tree.invulnerableTime = 0;
		assertTrue(tree.hurt(tree.damageSources().fellOutOfWorld(), 5));
		assertEquals(90.0F, tree.getHealth());
		tree.kill();
		assertTrue(tree.isDeadOrDying());
		// kill() leaves a primed TNT at the tree with fuse 0; one tick later it explodes at power
		// 4 and reaches the player 2 blocks away.
		PrimedTnt tnt = world.level.getEntitiesOfClass(PrimedTnt.class, tree.getBoundingBox()).get(0);
		assertEquals(0, tnt.getFuse());
		world.tick(1);
		assertTrue(tnt.isRemoved());
		assertTrue(world.level.recorded.contains("explosion 4.0"));
		assertTrue(player.getHealth() < 20.0F);
	}

	@Test
	void needsComeFirstOnceEachAndArmourIsUpgradedKeepingItsEnchantments() {
		TestWorld world = new TestWorld();
		SCP2536Entity tree = tree(world);
		ServerPlayer player = world.player(0.5, 0.5);
		world.tick(60);
		// Wither, poison and 8 health are three needs at once, answered one per use: milk, then
		// honey, then a single healing item.
		player.addEffect(new MobEffectInstance(MobEffects.WITHER, 200));
		player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
		player.setHealth(8);
		player.interactOn(tree, InteractionHand.MAIN_HAND);
		assertEquals(1, count(player, Items.MILK_BUCKET));
		player.interactOn(tree, InteractionHand.MAIN_HAND);
		assertTrue(count(player, Items.HONEY_BOTTLE) + count(player, Items.HONEY_BLOCK) > 0);
		player.interactOn(tree, InteractionHand.MAIN_HAND);
		assertTrue(count(player, Items.GOLDEN_APPLE) + count(player, Items.ENCHANTED_GOLDEN_APPLE) + count(player, Items.SPLASH_POTION) == 1);

		// a random pick from the pool COAL, ARMOR_SET, ARMOR_UPGRADE (worn iron), WEAPON, SHIELD, BOMB lands on the upgrade
		SCP2536Entity second = tree(world);
		world.tick(60);
		ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE);
		chest.enchant(world.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.SHARPNESS), 2);
		chest.set(DataComponents.DAMAGE, 5);
		player.setItemSlot(EquipmentSlot.CHEST, chest);
		// Effects are cleared and health restored so no need outranks the random pick.
		player.removeAllEffects();
		player.setHealth(20);
		// The seed is the first whose java.util.Random draws index 2 of 6, the upgrade in the pool
		// above, and the test relies on the tree's random drawing the same value. The iron
		// chestplate becomes diamond with damage reset to 0 and Sharpness 2 carried over.
		long seed = LongStream.range(0, 1000).filter(s -> new Random(s).nextInt(6) == 2).findFirst().getAsLong();
		second.getRandom().setSeed(seed);
		player.interactOn(second, InteractionHand.MAIN_HAND);
		ItemStack upgraded = player.getItemBySlot(EquipmentSlot.CHEST);
		assertTrue(upgraded.is(Items.DIAMOND_CHESTPLATE));
		assertEquals(0, upgraded.getDamageValue());
		assertEquals(2, upgraded.getEnchantmentLevel(world.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.SHARPNESS)));

		// an elytra worn beside an upgradable piece is passed over, whichever slot the shuffle takes first
		player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
		// Repeated ten times with fresh trees and the same seed, the iron boots are always the
		// piece upgraded while the elytra stays.
		for (int i = 0; i < 10; i++) {
			player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
			SCP2536Entity next = tree(world);
			world.tick(60);
			next.getRandom().setSeed(seed);
			player.interactOn(next, InteractionHand.MAIN_HAND);
			assertTrue(player.getItemBySlot(EquipmentSlot.FEET).is(Items.DIAMOND_BOOTS));
			assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA));
		}
	}

	@Test
	void untouchedItLeavesAfterFifteenMinutes() {
		TestWorld world = new TestWorld();
		SCP2536Entity tree = tree(world);
		// After the 60-tick fade-in, 17999 ticks leave it in STATE 1. One more tick (18000,
		// fifteen minutes at 20 per second) starts the leaving, and 60 ticks of fade-out remove
		// it.
		world.tick(60 + 17999);
		assertEquals(1, tree.getEntityData().get(SCP2536Entity.STATE));
		world.tick(1);
		assertEquals(2, tree.getEntityData().get(SCP2536Entity.STATE));
		world.tick(60);
		assertTrue(tree.isRemoved());
	}
}
