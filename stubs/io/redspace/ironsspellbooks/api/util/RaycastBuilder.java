// Stand-in for Iron's Spells' RaycastBuilder: a ray from the caster's eyes along its look, through Utils.raycastForEntity.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class RaycastBuilder {
	private final Level level;
	private final Entity entity;
	private float range;
	private boolean checkForBlocks;
	private float bbInflation;

	private RaycastBuilder(Level level, Entity entity) {
		this.level = level;
		this.entity = entity;
	}

	public static RaycastBuilder begin(Level level, Entity entity) {
		return new RaycastBuilder(level, entity);
	}

	public RaycastBuilder range(float range) {
		this.range = range;
		return this;
	}

	public RaycastBuilder checkForBlocks(boolean checkForBlocks) {
		this.checkForBlocks = checkForBlocks;
		return this;
	}

	public RaycastBuilder bbInflation(float bbInflation) {
		this.bbInflation = bbInflation;
		return this;
	}

	public HitResult build() {
		Vec3 start = entity.getEyePosition();
		return Utils.raycastForEntity(level, entity, start, start.add(entity.getForward().scale(range)), checkForBlocks, bbInflation, e -> true);
	}
}
