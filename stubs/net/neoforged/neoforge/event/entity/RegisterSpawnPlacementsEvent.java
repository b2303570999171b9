// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: the mod bus event where entity types get their natural spawn rules (the mod registers none).
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
}
