/*
 * Checks what mod loading leaves in place: registered items, blocks and attributes, the block item
 * linked to its block, attributes added to players and to zombies, and server work queued to run a
 * set number of ticks later.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.block.Fl1Block;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModAttributes;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModBlocks;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.item.BlessingsOfTheSageItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;

class StartTest {
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("minecraft_asylum", path);
	}

	@Test
	void modLoadAttachesRegistersAndRunsQueuedWork() {
		TestWorld world = new TestWorld();
		assertInstanceOf(BlessingsOfTheSageItem.class, BuiltInRegistries.ITEM.get(id("blessings_of_the_sage")));
		assertInstanceOf(Fl1Block.class, BuiltInRegistries.BLOCK.get(id("fl_1")));
		// The block item must hold the very block instance that was registered.
		assertSame(MinecraftAsylumModBlocks.FL_1.get(), ((BlockItem) MinecraftAsylumModItems.FL_1.get()).getBlock());
		assertSame(MinecraftAsylumModAttributes.GUARANTEED_ARMOR.get(), BuiltInRegistries.ATTRIBUTE.get(id("guaranteed_armor")));
		// the attribute modification event ran: dash attributes on players, block chance on every living type
		assertNotNull(world.player(0.5, 0.5).getAttribute(MinecraftAsylumModAttributes.DASH_COUNT));
		// A zombie gets the block chance attribute but not the player-only dash count.
		assertNotNull(world.spawn(EntityType.ZOMBIE, 2, 2).getAttribute(MinecraftAsylumModAttributes.BLOCK_CHANCE));
		assertNull(world.spawn(EntityType.ZOMBIE, 2, 2).getAttribute(MinecraftAsylumModAttributes.DASH_COUNT));

		AtomicInteger ranAt = new AtomicInteger(-1);
		// ranAt holds -1 until the queued work records the server tick count: still -1 after 2
		// ticks, then 3 once the third tick runs.
		MinecraftAsylumMod.queueServerWork(3, () -> ranAt.set(world.server.getTickCount()));
		world.tick(2);
		assertEquals(-1, ranAt.get());
		world.tick(1);
		assertEquals(3, ranAt.get());
	}
}
