/*
 * Mod entry point that attaches the mod's deferred registries to the mod event bus when it is
 * constructed, and runs a small queue of delayed work on the server. Callers pass queueServerWork
 * an action and a tick count. On every server post-tick, each count drops by one, and entries at
 * zero or below are taken out of the queue and run.
 */
package net.mcreator.minecraftasylum;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.minecraftasylum.init.IronsSpellIntegration;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModAttributes;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModBlocks;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModMobEffects;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModParticleTypes;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModSounds;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("minecraft_asylum")
public class MinecraftAsylumMod {
	public static final String MODID = "minecraft_asylum";

	public MinecraftAsylumMod(IEventBus modEventBus) {
		// Registers this instance on the game bus so that the non-static tick method receives
		// ServerTickEvent.Post.
		NeoForge.EVENT_BUS.register(this);
		MinecraftAsylumModBlocks.REGISTRY.register(modEventBus);
		MinecraftAsylumModItems.REGISTRY.register(modEventBus);
		MinecraftAsylumModEntities.REGISTRY.register(modEventBus);
		MinecraftAsylumModSounds.REGISTRY.register(modEventBus);
		MinecraftAsylumModMobEffects.REGISTRY.register(modEventBus);
		MinecraftAsylumModParticleTypes.REGISTRY.register(modEventBus);
		MinecraftAsylumModAttributes.REGISTRY.register(modEventBus);
		// The integration class is only touched when a mod with id irons_spellbooks is loaded.
		if (ModList.get().isLoaded("irons_spellbooks"))
			IronsSpellIntegration.init(modEventBus);
	}

	/**
	 * A concurrent queue lets work be added while tick is iterating it, without a
	 * ConcurrentModificationException.
	 */
	private static final Collection<Map.Entry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Runs the action on the server after the given number of ticks; 0 runs it at the end of the
	 * current tick.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		List<Map.Entry<Runnable, Integer>> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			// Trace: a count of 3 becomes 2, then 1, then 0 over three post-ticks, and the action
			// runs on the third. Counts of 1 and 0 both run on the first post-tick that sees them.
			work.setValue(work.getValue() - 1);
			if (work.getValue() <= 0)
				actions.add(work);
		});
		// Entries are removed before any action runs. Work queued from inside an action is
		// therefore a new entry that this pass never counted down.
		workQueue.removeAll(actions);
		actions.forEach(e -> e.getKey().run());
	}
}
