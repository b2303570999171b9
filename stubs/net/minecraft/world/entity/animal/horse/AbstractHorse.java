// Stand-in for Minecraft's AbstractHorse: a rideable animal a player can tame.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends PathfinderMob implements OwnableEntity {
	private UUID owner;

	protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
		super(type, level);
	}

	/**
	 * Owner is never set, so always false.
	 */
	public boolean isTamed() {
		return owner != null;
	}
}
