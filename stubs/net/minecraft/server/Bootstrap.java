// Stand-in for Minecraft's Bootstrap: initialises the vanilla registry entries before mods register theirs.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
	private static boolean done;

	public static synchronized void bootStrap() {
		if (done)
			return;
		done = true;
		Object[] touched = { Blocks.AIR, Items.AIR, Attributes.ARMOR, MobEffects.REGENERATION, DataComponents.CUSTOM_DATA, EntityType.PLAYER,
				DefaultAttributes.hasSupplier(EntityType.PLAYER) };
		// vanilla sounds are registered before mods look them up by id
		Object sounds = SoundEvents.PLAYER_HURT_FREEZE;
	}
}
