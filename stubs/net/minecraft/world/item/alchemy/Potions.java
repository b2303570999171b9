// Stand-in for Minecraft's Potions: the vanilla potions this mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public class Potions {
	public static final Holder<Potion> STRONG_HEALING = Holder.direct(new Potion("healing"));
}
