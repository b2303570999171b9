// Stand-in for Minecraft's MoveControl: turns the mob toward the wanted position and walks it there for one tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
	protected final Mob mob;
	protected double wantedX, wantedY, wantedZ, speedModifier;
	private boolean hasWanted;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speed) {
		wantedX = x;
		wantedY = y;
		wantedZ = z;
		speedModifier = speed;
		hasWanted = true;
	}

	public boolean hasWanted() {
		return hasWanted;
	}

	/** A wish lasts one tick: without a new one the mob stops walking. */
	public void tick() {
		// There is no strafing and no jump toward a higher wanted position, unlike the game.
		double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
		if (!hasWanted || dx * dx + dz * dz < 2.5E-7) {
			mob.setZza(0.0F);
			hasWanted = false;
			return;
		}
		hasWanted = false;
		float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
		mob.setYRot(mob.getYRot() + Mth.clamp(Mth.wrapDegrees(yaw - mob.getYRot()), -90.0F, 90.0F));
		mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
		mob.setZza(1.0F);
	}
}
