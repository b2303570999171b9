// Stand-in for NeoForge's FMLClientSetupEvent: client setup, after registration.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
	/**
	 * Runs work at once, unlike NeoForge, which queues it.
	 */
	public void enqueueWork(Runnable work) {
		work.run();
	}
}
