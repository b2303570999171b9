/*
 * Registers the snowglobe spell's interrupt handler on the game event bus during common setup, but
 * only when the mod with id irons_spellbooks is loaded. Without that mod, nothing is registered.
 */
package net.mcreator.minecraftasylum;

import net.mcreator.minecraftasylum.spell.SnowglobeSpell;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD)
public class IronsSpellIntegrationSetup {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        if (ModList.get().isLoaded("irons_spellbooks")) {
            registerIronsEvents();
        }
    }

    private static void registerIronsEvents() {
        // Registering a class rather than an instance subscribes only its static @SubscribeEvent
        // methods.
        NeoForge.EVENT_BUS.register(SnowglobeSpell.SnowglobeInterruptHandler.class);
    }
}
