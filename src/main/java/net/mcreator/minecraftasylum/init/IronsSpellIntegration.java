/*
 * Hooks the ModSpells deferred register onto the mod event bus passed in.
 */
package net.mcreator.minecraftasylum.init;

import net.neoforged.bus.api.IEventBus;

public class IronsSpellIntegration {
    public static void init(IEventBus modEventBus) {
        net.mcreator.minecraftasylum.init.ModSpells.SPELLS.register(modEventBus);
    }
}
