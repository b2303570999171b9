// Stand-in for Minecraft's AreaEffectCloud: after its wait time it grows by its radius step and, every 5 ticks, gives its effects to
// the living entities within its radius (each again only after 20 ticks) until its duration ends.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AreaEffectCloud extends Entity {
	private final List<MobEffectInstance> effects = new ArrayList<>();
	private final Map<Entity, Integer> victims = new HashMap<>();
	private ParticleOptions particle;
	private LivingEntity owner;
	private float radius = 3.0F;
	private float radiusPerTick;
	private int duration = 600;
	private int waitTime = 20;

	public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
		super(type, level);
		noPhysics = true;
	}

	public AreaEffectCloud(Level level, double x, double y, double z) {
		this(EntityType.AREA_EFFECT_CLOUD, level);
		setPos(x, y, z);
	}

	public void setOwner(LivingEntity owner) {
		this.owner = owner;
	}

	public void setParticle(ParticleOptions particle) {
		this.particle = particle;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setRadiusPerTick(float radiusPerTick) {
		this.radiusPerTick = radiusPerTick;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public void addEffect(MobEffectInstance effect) {
		effects.add(effect);
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide())
			return;
		if (tickCount >= waitTime + duration) {
			discard();
			return;
		}
		if (tickCount < waitTime)
			return;
		radius += radiusPerTick;
		if (radius < 0.5F) {
			discard();
			return;
		}
		if (tickCount % 5 != 0)
			return;
		victims.values().removeIf(until -> tickCount >= until);
		AABB area = new AABB(getX() - radius, getY(), getZ() - radius, getX() + radius, getY() + 0.5, getZ() + radius);
		for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class, area)) {
			double dx = entity.getX() - getX(), dz = entity.getZ() - getZ();
			if (victims.containsKey(entity) || dx * dx + dz * dz > radius * radius)
				continue;
			victims.put(entity, tickCount + 20);
			for (MobEffectInstance effect : effects)
				entity.addEffect(new MobEffectInstance(effect), owner);
		}
	}

	/**
	 * Nothing is saved or read here, while vanilla keeps radius, duration, wait time, effects and
	 * owner in NBT.
	 */
	@Override
	protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
	}

	@Override
	protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
	}
}
