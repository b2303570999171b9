/*
 * Checks three kinds of mod item, each test building a fresh TestWorld first even where the world
 * is not used afterwards. The three swords carry no MAX_DAMAGE component, so damage leaves them
 * whole. The mana shield exposes an item energy capability whose amount is stored on the stack.
 * The two GeckoLib items have their renderers registered with the client.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.item.renderer.ManaShieldItemRenderer;
import net.mcreator.minecraftasylum.item.renderer.PinkCandy330ItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.registries.DeferredItem;

/** The unbreakable swords and the mana shield's energy; the GeckoLib items' renderers. */
class GeckoItemsTest {
	@Test
	void swordsLoseTheirMaxDamageAndNeverWear() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		for (DeferredItem<Item> sword : List.of(MinecraftAsylumModItems.TRAUMATIZED_SWORD, MinecraftAsylumModItems.CRYSTALIZED_SWORD, MinecraftAsylumModItems.STONED_SWORD)) {
			ItemStack stack = new ItemStack(sword.get());
			assertFalse(stack.has(DataComponents.MAX_DAMAGE), sword.getId().toString());
			// With no MAX_DAMAGE on the stack, 100 points of damage neither breaks the sword
			// (count stays 1) nor records any wear (damage value stays 0).
			stack.hurtAndBreak(100, player, EquipmentSlot.MAINHAND);
			assertEquals(1, stack.getCount());
			assertEquals(0, stack.getDamageValue());
		}
	}

	@Test
	void manaShieldStoresEnergyOnItsStack() {
		new TestWorld();
		ItemStack shield = new ItemStack(MinecraftAsylumModItems.MANA_SHIELD.get());
		IEnergyStorage energy = Capabilities.EnergyStorage.ITEM.getCapability(shield, null);
		assertEquals(10000, energy.getMaxEnergyStored());
		// Each transfer is capped at 1000 whatever is asked, and a simulated receive reports that
		// amount without storing it, so the store still reads 0.
		assertEquals(1000, energy.receiveEnergy(5000, true));
		assertEquals(0, energy.getEnergyStored());
		assertEquals(1000, energy.receiveEnergy(5000, false));
		// The loop offers 12000 more on top of the first 1000, past the 10000 capacity, so the
		// store ends full and a further single unit is refused with 0.
		for (int i = 0; i < 12; i++)
			energy.receiveEnergy(1000, false);
		assertEquals(0, energy.receiveEnergy(1, false));
		// the energy lives on the stack: a copy's own capability reads it back
		IEnergyStorage copy = Capabilities.EnergyStorage.ITEM.getCapability(shield.copy(), null);
		assertEquals(10000, copy.getEnergyStored());
		// Extraction has the same 1000 cap per call; the simulated pull leaves 10000 in place,
		// while the real one drops it to 9000.
		assertEquals(1000, energy.extractEnergy(3000, true));
		assertEquals(10000, energy.getEnergyStored());
		assertEquals(1000, energy.extractEnergy(3000, false));
		assertEquals(9000, energy.getEnergyStored());
		// The copy was taken before the extraction, so its own stack still holds 10000 while the
		// original's has fallen to 9000.
		assertEquals(10000, copy.getEnergyStored());
		assertTrue(energy.canExtract() && energy.canReceive());
		// A plain vanilla item has no energy capability at all, so the lookup yields null rather
		// than an empty store.
		assertNull(Capabilities.EnergyStorage.ITEM.getCapability(new ItemStack(Items.STONE), null));
	}

	@Test
	void geckoItemsHandTheirRenderersToTheClient() {
		new TestWorld();
		assertInstanceOf(ManaShieldItemRenderer.class, ClientHooks.ITEM_RENDERERS.get(MinecraftAsylumModItems.MANA_SHIELD.get()));
		assertInstanceOf(PinkCandy330ItemRenderer.class, ClientHooks.ITEM_RENDERERS.get(MinecraftAsylumModItems.PINK_CANDY_330.get()));
	}
}
