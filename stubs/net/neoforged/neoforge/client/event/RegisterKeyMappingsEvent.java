// Stand-in for NeoForge's RegisterKeyMappingsEvent: registered keys go to ClientHooks.KEY_MAPPINGS.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.ClientHooks;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
	public void register(KeyMapping key) {
		ClientHooks.KEY_MAPPINGS.add(key);
	}
}
