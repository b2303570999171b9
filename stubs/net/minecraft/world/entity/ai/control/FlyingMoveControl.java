// Stand-in for Minecraft's FlyingMoveControl: the walking move control plus climbing or sinking toward the wanted height without gravity.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
	private final boolean hoversInPlace;

	/**
	 * maxTurn is ignored here; the game caps each pitch change with it.
	 */
	public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
		super(mob);
		this.hoversInPlace = hoversInPlace;
	}

	@Override
	public void tick() {
		boolean moving = hasWanted();
		double dy = wantedY - mob.getY();
		super.tick();
		if (moving) {
			mob.setNoGravity(true);
			mob.setDeltaMovement(mob.getDeltaMovement().x, Mth.clamp(dy, -1.0, 1.0) * speedModifier * mob.getAttributeValue(Attributes.FLYING_SPEED), mob.getDeltaMovement().z);
		} else if (!hoversInPlace)
			mob.setNoGravity(false);
	}
}
