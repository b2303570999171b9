// Stand-in for Iron's Spells' TargetEntityCastData: the living entity a pre-cast check aimed at, kept by UUID.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.UUID;

import io.redspace.ironsspellbooks.api.spells.ICastData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class TargetEntityCastData implements ICastData {
	private final UUID targetUUID;

	public TargetEntityCastData(LivingEntity target) {
		this.targetUUID = target.getUUID();
	}

	/** A living entity or null. Typed by the caller (under Java 17 the mod's `getTarget(..) instanceof LivingEntity` needs a wider type). */
	@SuppressWarnings("unchecked")
	public <T extends Entity> T getTarget(ServerLevel level) {
		return (T) (level.getEntity(targetUUID) instanceof LivingEntity target ? target : null);
	}
}
