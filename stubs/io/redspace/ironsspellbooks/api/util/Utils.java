// Stand-in for Iron's Spells' Utils: text helpers, entity ray casts and pre-cast targeting, ground snapping and taunts.
package io.redspace.ironsspellbooks.api.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Predicate;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Utils {
	public static String stringTruncation(double value, int decimalPlaces) {
		return BigDecimal.valueOf(value).setScale(decimalPlaces, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
	}

	public static String timeFromTicks(float ticks, int decimalPlaces) {
		return stringTruncation(ticks / 20.0F, decimalPlaces) + "s";
	}

	/** The first entity the segment meets (boxes grown by bbInflation), stopped by blocks when asked; else the block hit or a miss. */
	public static HitResult raycastForEntity(Level level, Entity originEntity, Vec3 start, Vec3 end, boolean checkForBlocks, float bbInflation, Predicate<? super Entity> filter) {
		HitResult blockHit = checkForBlocks ? level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, originEntity))
				: BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end));
		Vec3 to = blockHit.getLocation();
		Entity best = null;
		Vec3 bestAt = null;
		for (Entity entity : level.getEntities(originEntity, new AABB(start, to).inflate(1.0 + bbInflation), filter)) {
			Vec3 at = entity.getBoundingBox().inflate(bbInflation).clip(start, to).orElse(null);
			if (at != null && (bestAt == null || start.distanceToSqr(at) < start.distanceToSqr(bestAt))) {
				best = entity;
				bestAt = at;
			}
		}
		return best != null ? new EntityHitResult(best, bestAt) : blockHit;
	}

	public static boolean preCastTargetHelper(Level level, LivingEntity caster, MagicData playerMagicData, AbstractSpell spell, int range, float aimAssist,
			boolean sendFailureMessage) {
		return preCastTargetHelper(level, caster, playerMagicData, spell, range, aimAssist, sendFailureMessage, target -> true);
	}

	/** Aims along the caster's look; a living entity hit becomes the cast's target data, else the check fails (with a message if asked). */
	public static boolean preCastTargetHelper(Level level, LivingEntity caster, MagicData playerMagicData, AbstractSpell spell, int range, float aimAssist,
			boolean sendFailureMessage, Predicate<LivingEntity> filter) {
		Vec3 start = caster.getEyePosition();
		HitResult hit = raycastForEntity(level, caster, start, start.add(caster.getForward().scale(range)), true, aimAssist,
				e -> e instanceof LivingEntity living && living.isAlive() && filter.test(living));
		if (hit instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity target) {
			playerMagicData.setAdditionalCastData(new TargetEntityCastData(target));
			return true;
		}
		if (sendFailureMessage && caster instanceof Player player)
			player.displayClientMessage(Component.translatable("ui.irons_spellbooks.cast_error_target"), true);
		return false;
	}

	/** Snaps a point to the ground: up out of a solid block, or down onto one, at most maxSteps blocks. */
	public static Vec3 moveToRelativeGroundLevel(Level level, Vec3 start, int maxSteps) {
		BlockPos pos = BlockPos.containing(start);
		if (level.getBlockState(pos).blocksMotion()) {
			for (int i = 0; i < maxSteps && level.getBlockState(pos).blocksMotion(); i++)
				pos = pos.above();
			return new Vec3(start.x, level.getBlockState(pos).blocksMotion() ? start.y : pos.getY(), start.z);
		}
		for (int i = 0; i < maxSteps && !level.getBlockState(pos.below()).blocksMotion(); i++)
			pos = pos.below();
		return new Vec3(start.x, pos.getY(), start.z);
	}

	/** Mobs within the radius that pass the predicate take the taunting entity as their target. */
	public static void performTaunt(LivingEntity tauntingEntity, double radius, Predicate<Mob> predicate) {
		for (Mob mob : tauntingEntity.level().getEntitiesOfClass(Mob.class, tauntingEntity.getBoundingBox().inflate(radius),
				mob -> mob.distanceToSqr(tauntingEntity) <= radius * radius && predicate.test(mob)))
			mob.setTarget(tauntingEntity);
	}

	/** Mobs that are neither the owner nor its allies. */
	public static Predicate<Mob> tauntPredicate(LivingEntity owner) {
		return mob -> mob != owner && !mob.isAlliedTo(owner);
	}
}
