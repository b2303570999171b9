/*
 * Tests the Totem of Lightning equipped through Curios in the necklace slot: lightning strikes and
 * thunder charge it in FE, and stored FE absorbs damage and puts out fire. It also checks that
 * attribute modifiers switch with the charge level and that the item exposes a NeoForge energy
 * capability capped at 1000000. Charge is read and written with TotemOfLightningItem.getFE and
 * setFE on the worn stack.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.item.TotemOfLightningItem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import top.theillusivec4.curios.api.CuriosApi;

/** The Totem of Lightning worn as a curio. */
class TotemOfLightningTest {
	/**
	 * Equips a new totem in the first necklace slot and fails the test if Curios refuses it; the
	 * returned stack is the one whose FE the tests then read.
	 */
	private static ItemStack wear(ServerPlayer player) {
		ItemStack totem = new ItemStack(MinecraftAsylumModItems.TOTEM_OF_LIGHTNING.get());
		assertTrue(CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("necklace", 0, totem));
		return totem;
	}

	@Test
	void lightningChargesItAndChargeAbsorbsDamageAndFire() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		Zombie zombie = world.spawn(EntityType.ZOMBIE, 2.5, 0.5);
		ItemStack totem = wear(player);
		// One tick lets the curio take effect before the bolt spawns on the wearer's spot.
		world.tick(1);
		world.spawn(EntityType.LIGHTNING_BOLT, 0.5, 0.5);
		world.tick(1);
		// the strike on the wearer is cancelled and charges 1000; the zombie beside is hurt and burns
		assertEquals(20.0F, player.getHealth());
		assertEquals(1000, TotemOfLightningItem.getFE(totem));
		assertTrue(zombie.getHealth() < 16.0F);
		assertTrue(zombie.isOnFire());
		// the wearer's fire: its first burn costs 2000 a point of the 10% cut damage's original, then the totem puts it out for 200
		assertTrue(player.isOnFire());
		world.tick(1);
		assertFalse(player.isOnFire());
		assertEquals(20.0F - 0.9F, player.getHealth(), 1e-5);
		assertEquals(200, TotemOfLightningItem.getFE(totem));
		// charged, a hit is cut by a tenth and costs 2000 FE a point
		TotemOfLightningItem.setFE(totem, 100000);
		// Clearing invulnerableTime keeps this hurt from being swallowed by the invulnerability
		// left by the earlier fire damage.
		player.invulnerableTime = 0;
		float health = player.getHealth();
		player.hurt(player.damageSources().generic(), 10);
		assertEquals(health - 9.0F, player.getHealth(), 1e-5);
		// The 10 hit lands as 9 and costs 10 x 2000 FE: 100000 - 20000 = 80000.
		assertEquals(80000, TotemOfLightningItem.getFE(totem));
		// the energy capability takes and gives back energy, up to 1000000
		IEnergyStorage energy = Capabilities.EnergyStorage.ITEM.getCapability(totem, null);
		// From 80000 only 920000 fits under the 1000000 cap; a further unit is refused, and
		// extracting 5000 leaves 995000.
		assertEquals(920000, energy.receiveEnergy(2000000, false));
		assertEquals(0, energy.receiveEnergy(1, false));
		assertEquals(5000, energy.extractEnergy(5000, false));
		assertEquals(995000, TotemOfLightningItem.getFE(totem));
	}

	@Test
	void modifiersFollowTheChargeState() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		ItemStack totem = wear(player);
		world.tick(1);
		// At zero FE the totem gives speed x1.2 and 3 armour; at 500 FE it switches to speed
		// x0.95, attack x1.2 and no armour.
		assertEquals(0.1 * 1.2, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		assertEquals(3.0, player.getAttributeValue(Attributes.ARMOR));
		TotemOfLightningItem.setFE(totem, 500);
		world.tick(1);
		assertEquals(0.1 * 0.95, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		assertEquals(1.0 * 1.2, player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
		assertEquals(0.0, player.getAttributeValue(Attributes.ARMOR));
		// overclocked (only fire gets it there): tougher and faster, 50 FE lost every 10 ticks down to 1000000
		TotemOfLightningItem.setFE(totem, 1000020);
		world.tick(1);
		assertEquals(15.0, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
		assertEquals(0.1 * 1.15, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		world.tick(20);
		assertEquals(1000000, TotemOfLightningItem.getFE(totem));
		world.tick(1);
		assertEquals(0.0, player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
		// taken off, nothing is left
		CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("necklace", 0, ItemStack.EMPTY);
		world.tick(1);
		// Speed back at the base 0.1 shows the modifier leaves with the totem.
		assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
	}

	@Test
	void thunderUnderOpenSkyDrawsLightningButNotUnderARoof() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		ItemStack totem = wear(player);
		// Thunder is switched on with clear time 0 and rain time 6000, and the player's random
		// gets a fixed seed.
		world.level.setWeatherParameters(0, 6000, true, true);
		player.getRandom().setSeed(7);
		// Two stone blocks at y 70 and 71 over the player's column form a roof; 4000 thundering
		// ticks under it leave the charge at 0.
		for (int y = 70; y < 72; y++)
			world.level.setBlockAndUpdate(new BlockPos(0, y, 0), Blocks.STONE.defaultBlockState());
		world.tick(4000);
		assertEquals(0, TotemOfLightningItem.getFE(totem));
		world.level.removeBlock(new BlockPos(0, 70, 0), false);
		world.level.removeBlock(new BlockPos(0, 71, 0), false);
		int ticks = 0;
		// Waits up to 4000 ticks for the first strike once the roof is gone; one strike gives
		// exactly 1000 FE and no damage.
		while (TotemOfLightningItem.getFE(totem) == 0 && ticks++ < 4000)
			world.tick(1);
		assertEquals(1000, TotemOfLightningItem.getFE(totem));
		assertEquals(20.0F, player.getHealth());
		world.tick(1);
		// Clearing the weather and emptying the totem then shows that no charge arrives without
		// thunder.
		world.level.setWeatherParameters(6000, 0, false, false);
		TotemOfLightningItem.setFE(totem, 0);
		world.tick(4000);
		assertEquals(0, TotemOfLightningItem.getFE(totem));
	}
}
