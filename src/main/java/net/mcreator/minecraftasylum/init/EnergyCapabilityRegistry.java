/*
 * Registers an item energy capability for the mana shield, so each capability lookup wraps the
 * queried stack in a new ItemStackEnergyStorage.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.energy.ItemStackEnergyStorage;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD)
public class EnergyCapabilityRegistry {

	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// A new wrapper is built on every query, and the context argument is ignored.
		event.registerItem(Capabilities.EnergyStorage.ITEM,
				(stack, ctx) -> new ItemStackEnergyStorage(stack,
						10000,
						1000,
						1000),
				MinecraftAsylumModItems.MANA_SHIELD.get());
	}
}
