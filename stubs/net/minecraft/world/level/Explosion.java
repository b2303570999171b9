// Stand-in for Minecraft's Explosion: breaks the blocks its power overcomes and hurts and pushes the entities within twice its radius.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
	private final Level level;
	private final Entity source;
	private final double x, y, z;
	private final float radius;
	private final boolean breaksBlocks;

	public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean breaksBlocks) {
		this.level = level;
		this.source = source;
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.breaksBlocks = breaksBlocks;
	}

	public Vec3 center() {
		return new Vec3(x, y, z);
	}

	/** A block goes when the power left at its distance beats its blast resistance; an entity takes vanilla's impact damage (exposure 1 in sight, else 0). */
	public void explode() {
		// Minecraft casts randomly weakened rays and breaks the blocks only when the explosion is
		// finalized, dropping their items. This stub removes each block at once by one fixed
		// distance test and drops nothing.
		if (breaksBlocks) {
			int r = Mth.ceil(radius);
			for (int bx = -r; bx <= r; bx++)
				for (int by = -r; by <= r; by++)
					for (int bz = -r; bz <= r; bz++) {
						BlockPos pos = BlockPos.containing(x + bx, y + by, z + bz);
						BlockState state = level.getBlockState(pos);
						double d = Math.sqrt(pos.getCenter().distanceToSqr(x, y, z));
						if (!state.isAir() && (state.getBlock().getExplosionResistance() + 0.3F) * 0.3F < radius * (1.0 - d / radius))
							level.removeBlock(pos, false);
					}
		}
		double reach = radius * 2.0;
		DamageSource damage = level.damageSources().explosion(source, source instanceof net.minecraft.world.entity.item.PrimedTnt tnt ? tnt.getOwner() : source);
		for (Entity e : level.getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
			double dist = Math.sqrt(e.distanceToSqr(x, y, z)) / reach;
			if (e.ignoreExplosion(this) || dist > 1.0)
				continue;
			boolean seen = level.clip(new ClipContext(center(), e.getBoundingBox().getCenter(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e)).getType() == net.minecraft.world.phys.HitResult.Type.MISS;
			double impact = (1.0 - dist) * (seen ? 1.0 : 0.0);
			if (impact <= 0)
				continue;
			e.hurt(damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
			Vec3 push = e.position().subtract(x, y, z);
			if (push.lengthSqr() > 1.0E-7)
				e.setDeltaMovement(e.getDeltaMovement().add(push.normalize().scale(impact * (e instanceof LivingEntity l ? 1.0 - l.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.KNOCKBACK_RESISTANCE) : 1.0))));
		}
	}
}
