/*
 * Exercises the Thorn Ring worn in the off hand: its health drain and floor, the second slash it
 * adds to full-strength Traumatized Sword hits, the per-type and per-category kill ledger kept in
 * the player's persistent data and its daily decay, mobs fleeing a bearer past the limits, and the
 * ice spells and mana discount it carries. It also checks that the ring does nothing from the main
 * hand and that its ledger survives respawn. Each test builds its own TestWorld and drives time
 * with tick. Results are read straight off health, persistent data and the HITS list shared with
 * TraumatizedSwordTest.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.item.ThornRingItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

class ThornRingTest {
	/**
	 * Places a fresh player at the centre of the stone floor with one ring in the off hand, the
	 * hand the last test shows the drain depends on.
	 */
	static ServerPlayer wearing(TestWorld world) {
		ServerPlayer player = world.player(0.5, 0.5);
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(MinecraftAsylumModItems.THORN_RING.get()));
		return player;
	}

	@Test
	void ringDrainsHealthToAFloorAndStopsNaturalRegeneration() {
		TestWorld world = new TestWorld();
		ServerPlayer player = wearing(world);
		// The expected 18 is written as ten steps of 0.2 taken off the full 20 after 40 ticks.
		world.tick(40);
		assertEquals(20 - 10 * 0.2F, player.getHealth(), 1e-4);
		world.tick(300);
		assertEquals(7.0F, player.getHealth(), 1e-6); // 35% of 20, and no lower
		// The food bar is still full, so the missing natural healing over these 340 ticks comes
		// from the ring and not from hunger.
		assertEquals(20, player.getFoodData().getFoodLevel());
		player.heal(4); // healing that is not the food's goes through
		assertEquals(11.0F, player.getHealth(), 1e-6);

		// With the ring gone and health put back at the old floor, the next ticks show the floor
		// and the healing block held only while the ring was worn.
		player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
		player.setHealth(7);
		world.tick(80); // without the ring, a full food bar heals
		assertTrue(player.getHealth() > 7.5F);
	}

	@Test
	void fullStrengthSweepStrikesAgainAsSecondSlash() {
		TestWorld world = new TestWorld();
		ServerPlayer player = wearing(world);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinecraftAsylumModItems.TRAUMATIZED_SWORD.get()));
		// Fifteen ticks let the sword's attributes apply and attack strength recharge, so the
		// swing counts as full strength.
		world.tick(15);
		Zombie zombie = TraumatizedSwordTest.dummy(world, 0.5, 2.5);
		// HITS is static and collects events from every test in the JVM, so counts are taken as
		// differences from this size.
		int before = TraumatizedSwordTest.HITS.size();
		player.attack(zombie);
		world.tick(2);
		assertEquals(100 - 6 - 6, zombie.getHealth(), 1e-4); // the sword's half now, its trauma half a tick later
		world.tick(1);
		// The third 6 lands on the third tick and is logged as second_slash, making three damage
		// events for one swing.
		assertEquals(100 - 6 - 6 - 6, zombie.getHealth(), 1e-4);
		assertEquals("minecraft_asylum.second_slash", TraumatizedSwordTest.HITS.get(TraumatizedSwordTest.HITS.size() - 1));
		assertEquals(3, TraumatizedSwordTest.HITS.size() - before);

		Zombie other = TraumatizedSwordTest.dummy(world, 4.5, 2.5);
		player.attack(other); // a weak hit (attack strength not recharged) has no second slash
		world.tick(5);
		// The weak hit adds only the sword's two split events, so the total grows from 3 to 5 and
		// no third event appears.
		assertEquals(3 + 2, TraumatizedSwordTest.HITS.size() - before);
	}

	@Test
	void killsAreCountedAndDecayDaily() {
		TestWorld world = new TestWorld();
		// Day time is a whole number of 24000-tick days, so the day index is one million; ticking
		// before any kill lets the decay record that day first.
		world.level.setDayTime(24000L * 1_000_000);
		world.tick(100); // the decay's day is set
		ServerPlayer player = world.player(0.5, 0.5);
		// Each 1000-damage hit from a player attack source kills outright, giving five zombie
		// kills and four villager kills.
		for (int i = 0; i < 5; i++)
			world.spawn(EntityType.ZOMBIE, 3.5, 3.5).hurt(world.level.damageSources().playerAttack(player), 1000);
		for (int i = 0; i < 4; i++)
			world.spawn(EntityType.VILLAGER, 3.5, 3.5).hurt(world.level.damageSources().playerAttack(player), 1000);
		CompoundTag data = player.getPersistentData();
		// Per-type counts sit in a compound under KILLS_TAG_NAME keyed by entity id, and the
		// category totals sit beside it as plain ints, with zombies hostile and villagers passive.
		assertEquals(5, data.getCompound(ThornRingItem.KILLS_TAG_NAME).getInt("minecraft:zombie"));
		assertEquals(5, data.getInt("ThornRingHostileKills"));
		assertEquals(4, data.getInt("ThornRingPassiveKills"));

		world.level.setDayTime(24000L * 1_000_001);
		world.tick(100); // Normal: 3 a day, from each type's count and its category's total
		// One day later 3 is taken from each count: 5 - 3 = 2 for the zombie and the hostile
		// total, and 4 - 3 = 1 for the passive total.
		assertEquals(2, data.getCompound(ThornRingItem.KILLS_TAG_NAME).getInt("minecraft:zombie"));
		assertEquals(2, data.getInt("ThornRingHostileKills"));
		assertEquals(1, data.getInt("ThornRingPassiveKills"));
		world.level.setDayTime(24000L * 1_000_002);
		world.tick(100);
		// A second day would take 2 - 3 below zero; instead the zombie key is removed and the
		// hostile total reads 0.
		assertFalse(data.getCompound(ThornRingItem.KILLS_TAG_NAME).contains("minecraft:zombie"));
		assertEquals(0, data.getInt("ThornRingHostileKills"));
	}

	@Test
	void mobsFleeARingBearerOverTheirLimit() {
		TestWorld world = new TestWorld();
		ServerPlayer player = wearing(world);
		CompoundTag kills = new CompoundTag();
		kills.putInt("minecraft:zombie", 7); // the Normal limit per type, not over it
		player.getPersistentData().put(ThornRingItem.KILLS_TAG_NAME, kills);
		player.getPersistentData().putInt("ThornRingHostileKills", 24); // the Normal hostile limit, not over it
		// The zombie spawns 4 blocks from the bearer, and at exactly the limits it holds that
		// distance for 20 ticks.
		Zombie calm = world.spawn(EntityType.ZOMBIE, 4.5, 0.5);
		world.tick(20);
		assertEquals(4.0, calm.distanceTo(player), 0.5);
		// One kill over the hostile limit is enough for the same zombie to be more than 7 blocks
		// away within 40 ticks.
		player.getPersistentData().putInt("ThornRingHostileKills", 25);
		world.tick(40);
		assertTrue(calm.distanceTo(player) > 7, "fled to " + calm.position());
	}

	@Test
	void ringHoldsTheIceSpellsAndHalvesTheirManaCost() {
		TestWorld world = new TestWorld();
		ServerPlayer player = wearing(world);
		// One tick lets the worn ring fill its spell container with five ice spells at level 6 and
		// mark its custom data with ThornRingInitialized.
		world.tick(1);
		ItemStack ring = player.getOffhandItem();
		ISpellContainer container = ring.get(ComponentRegistry.SPELL_CONTAINER);
		assertEquals(5, container.getMaxSpellCount());
		assertEquals(List.of("ice_shock", "ice_wall", "snowgrave", "permafrost", "snowglobe"),
				container.getActiveSpells().stream().map(slot -> slot.getSpell().getSpellResource().getPath()).toList());
		assertTrue(container.getActiveSpells().stream().allMatch(slot -> slot.getLevel() == 6));
		assertTrue(ring.get(DataComponents.CUSTOM_DATA).contains("ThornRingInitialized"));
		// While in the off hand the ring lifts ice spell power to 1.35 and cooldown reduction to
		// 1.2.
		assertEquals(1.35, player.getAttributeValue(AttributeRegistry.ICE_SPELL_POWER), 1e-9);
		assertEquals(1.2, player.getAttributeValue(AttributeRegistry.COOLDOWN_REDUCTION), 1e-9);

		TraumatizedSwordTest.dummy(world, 0.5, 6.5);
		MagicData magic = MagicData.getPlayerMagicData(player);
		assertTrue(SpellRegistry.REGISTRY.get(ResourceLocation.parse("minecraft_asylum:ice_shock")).attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		// The expected 68 is 100 minus half of 64, and 64 / 2 is integer division giving 32.
		assertEquals(100 - 64 / 2, magic.getMana(), 1e-4);
	}

	@Test
	void ringWorksOnlyInTheOffHandAndItsLedgerOutlivesDeath() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinecraftAsylumModItems.THORN_RING.get()));
		world.tick(40);
		assertEquals(20.0F, player.getHealth()); // in the main hand: no drain

		Zombie zombie = TraumatizedSwordTest.dummy(world, 0.5, 2.5);
		// Moving the ring from the main hand to the off hand leaves the main hand empty for a
		// bare-fist hit.
		player.setItemInHand(InteractionHand.OFF_HAND, player.getMainHandItem());
		player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		world.tick(15);
		player.attack(zombie); // full strength, but no sword: no second slash
		world.tick(4);
		// A fist deals 1 and, without the sword, gets no split or second slash, so 100 becomes 99.
		assertEquals(100 - 1, zombie.getHealth(), 1e-4);

		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MinecraftAsylumModItems.TRAUMATIZED_SWORD.get()));
		world.tick(15);
		// Teleporting two blocks above the floor and ticking once leaves the player falling, so
		// the next swing is a critical.
		player.teleportTo(0.5, 66, 0.5);
		world.tick(1);
		player.attack(zombie); // a falling critical hit: 12 x 1.5, halved by the sword, and again 3 ticks later
		world.tick(3);
		// 12 x 1.5 = 18, halved to 9 now, 9 as trauma and 9 as the second slash: 99 - 27 = 72.
		assertEquals(99 - 9 - 9 - 9, zombie.getHealth(), 1e-4);

		zombie.hurt(world.level.damageSources().playerAttack(player), 1000);
		assertEquals(1, player.getPersistentData().getInt("ThornRingHostileKills"));
		// Respawn hands back a new ServerPlayer, and its persistent data still holds the one
		// zombie kill in both the type entry and the hostile total.
		player.kill();
		ServerPlayer reborn = world.server.getPlayerList().respawn(player, false);
		assertEquals(1, reborn.getPersistentData().getCompound(ThornRingItem.KILLS_TAG_NAME).getInt("minecraft:zombie"));
		assertEquals(1, reborn.getPersistentData().getInt("ThornRingHostileKills"));
	}
}
