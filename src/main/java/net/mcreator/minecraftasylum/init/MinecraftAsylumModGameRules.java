/*
 * Adds two world-level boolean game rules during common setup, both off by default.
 */
package net.mcreator.minecraftasylum.init;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class MinecraftAsylumModGameRules {
	/**
	 * Stays null until registerGameRules runs, so any code that reads these keys must run after
	 * common setup.
	 */
	public static GameRules.Key<GameRules.BooleanValue> ENABLE_HARDMODE;
	public static GameRules.Key<GameRules.BooleanValue> SCP_2536_ALWAYS_CHRISTMAS;

	@SubscribeEvent
	public static void registerGameRules(FMLCommonSetupEvent event) {
		ENABLE_HARDMODE = GameRules.register("enableHardmode", GameRules.Category.MOBS, GameRules.BooleanValue.create(false));
		// Filed under the spawning category, while the other rule sits under mobs.
		SCP_2536_ALWAYS_CHRISTMAS = GameRules.register("scp2536AlwaysChristmas", GameRules.Category.SPAWNING, GameRules.BooleanValue.create(false));
	}
}
