// Stand-in for the server's main: boots the mod as the loader does, puts one player on a floor, ticks, and prints what the mod registered.
package net.minecraft.server;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.ModList;

/**
 * Unlike Minecraft's server main, this reads no server settings or saved world: it lays a stone
 * floor, adds one player, ticks and prints what was registered.
 */
public class Main {
	public static void main(String[] args) {
		ModLoader loader = ModLoader.load();
		MinecraftServer server = loader.createServer();
		ServerLevel level = server.overworld();
		for (int x = -8; x <= 8; x++)
			for (int z = -8; z <= 8; z++)
				level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
		ServerPlayer player = new ServerPlayer(server, level, "Dev");
		player.moveTo(0.5, 64, 0.5);
		level.addNewPlayer(player);
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
		for (int i = 0; i < ticks; i++)
			server.tickServer();
		System.out.println("Loaded mods: " + ModList.get().getModIds());
		System.out.println("Mod class: " + loader.mod.getClass().getName() + ", subscribers: " + loader.subscribers.size());
		BuiltInRegistries.REGISTRIES.forEach((key, registry) -> {
			var ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(loader.modId)).map(Object::toString).sorted().toList();
			if (!ids.isEmpty())
				System.out.println(key.location() + " (" + ids.size() + "): " + String.join(", ", ids));
		});
		System.out.println("After " + server.getTickCount() + " ticks: " + player + " health " + player.getHealth() + ", entities in the overworld: "
				+ level.getAllEntities().size());
	}
}
