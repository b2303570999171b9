// Stand-in for Minecraft's LightningBolt: strikes the living things around it once (NeoForge's strike event may spare one), then is gone.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;

public class LightningBolt extends Entity {
	private int life = 2;
	private final Set<Entity> hitEntities = new HashSet<>();

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	public float getDamage() {
		return 5.0F;
	}

	@Override
	public void tick() {
		super.tick();
		// Only the impact sound at fixed pitch here; Minecraft also plays thunder with random
		// pitch.
		if (life == 2)
			level().playSound(null, getX(), getY(), getZ(), net.minecraft.sounds.SoundEvents.LIGHTNING_BOLT_IMPACT, net.minecraft.sounds.SoundSource.WEATHER, 2.0F, 1.0F);
		// No fire and no random extra flashes here, unlike Minecraft.
		if (life-- < 0) {
			discard();
			return;
		}
		if (level() instanceof ServerLevel serverLevel)
			for (Entity entity : level().getEntities(this, new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 9, getZ() + 3), Entity::isAlive))
				if (hitEntities.add(entity) && !NeoForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this)).isCanceled())
					entity.thunderHit(serverLevel, this);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
	}
}
