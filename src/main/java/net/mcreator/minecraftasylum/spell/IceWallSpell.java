/*
 * Casts an instant ice spell that places an ice wall in one of three spots: on an enemy the caster
 * aims at, one block in front of an aimed-at ally, or one block in front of the caster.
 * checkPreCastConditions casts its own 32-block ray to refuse spots with no ground beneath. It
 * then stores a target through preCastTargetHelper, which uses a slightly narrower ray. onCast
 * reads that stored target back and repeats the same placement choice. A wall that spawns damages
 * and freezes nearby non-allied entities and taunts mobs toward itself, while a failed spawn
 * removes the cooldown again.
 */
package net.mcreator.minecraftasylum.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.List;

import net.mcreator.minecraftasylum.entity.WallOfIceEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class IceWallSpell extends AbstractSpell {

    /**
     * Identifier returned by getSpellResource; it registers and looks up the spell under the
     * minecraft_asylum namespace.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "ice_wall");

    /**
     * Legendary minimum rarity, three levels, and a 60-second cooldown that onCast removes again
     * when the wall entity cannot be added to the world.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ICE_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(60)
            .build();

    /**
     * AbstractSpell scales these bases per level. Damage in getUniqueInfo and onCast is (spell
     * power − 3) × 1.3, so a spell power of 10 deals 9.1.
     */
    public IceWallSpell() {
        this.baseManaCost = 72;
        this.manaCostPerLevel = 24;
        this.baseSpellPower = 8;
        this.spellPowerPerLevel = 2;
        this.castTime = 0; // 瞬发
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    /**
     * Builds the tooltip from the same formulas onCast uses. At level 3 the wall has 100 + 3×25 =
     * 175 health and a taunt range of 12 + 3×6 = 30. The freezing level 4 matches amplifier 3
     * applied in onCast.
     */
    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // 1. 计算伤害
        float damage = (getSpellPower(spellLevel, caster) - 3.0f) * 1.3f;
        
        // 2. 计算生命值
        float hp = 100.0f + (spellLevel * 25.0f);
        
        // 3. 计算嘲讽距离
        float tauntRange = 12.0f + spellLevel * 6.0f;

        return List.of(
                Component.translatable("ui.irons_spellbooks.damage", Utils.stringTruncation(damage, 1)),
                Component.translatable("ui.minecraft_asylum.damage_nagation", 25),
                Component.translatable("ui.irons_spellbooks.taunt_range", Utils.stringTruncation(tauntRange, 1)),
                Component.translatable("ui.irons_spellbooks.hp", Utils.stringTruncation(hp, 1)),
                Component.translatable("ui.irons_spellbooks.duration", Utils.timeFromTicks(1600, 1)), // 80秒
                Component.translatable("ui.minecraft_asylum.freezing_level", 4)
        );
    }

    /**
     * Returning false refuses the cast, so every placement that would leave the wall over air
     * stops here before mana or cooldown apply.
     */
    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // --- 核心逻辑：判断墙体放在目标处还是自己面前 ---
        
        Vec3 start = entity.getEyePosition();
        // The ray end is 32 blocks along the caster's facing vector, from eye height.
        Vec3 end = start.add(entity.getForward().scale(32.0));
        // Block checking is on with a 0.2 hitbox inflation, and every entity is accepted. A block
        // hit or a miss leaves the result type other than ENTITY, which falls through to placement
        // in front of the caster.
        HitResult hitResult = Utils.raycastForEntity(level, entity, start, end, true, 0.2f, (e) -> true);
        
        LivingEntity target = null;
        // Only living entities count as targets. Any other hit entity is treated as no target at
        // all.
        if (hitResult.getType() == HitResult.Type.ENTITY) {
            Entity hitEntity = ((EntityHitResult)hitResult).getEntity();
            if (hitEntity instanceof LivingEntity livingTarget) {
                target = livingTarget;
            }
        }

        Vec3 spawnPos;
        if (target != null) {
            // 检查目标高度差
            Vec3 targetGroundPos = Utils.moveToRelativeGroundLevel(level, target.position(), 4);
            // Refuses an aimed-at target that floats more than 1.5 blocks above the ground found
            // within a search of 4, or whose ground point has air just below it. A target at y 70
            // over ground found at y 68 gives 2.0 > 1.5, so the cast is refused.
            if (target.getY() - targetGroundPos.y > 1.5 || level.getBlockState(BlockPos.containing(targetGroundPos.x, targetGroundPos.y - 0.1, targetGroundPos.z)).isAir()) {
                return false;
            }

            // 如果是友方，放在目标前方；如果是敌人，放在敌人位置
            if (entity.isAlliedTo(target)) {
                // The wall lands one block ahead of the ally along the ally's own facing,
                // shielding it.
                spawnPos = target.position().add(target.getForward().scale(1.0D));
            } else {
                // An enemy gets the wall placed directly on its position.
                spawnPos = target.position();
            }
        } else {
            // 没人瞄准，放在自己面前
            spawnPos = entity.position().add(entity.getForward().scale(1.0D));
        }

        // All three cases are snapped to ground and checked for a solid block 0.1 below. onCast
        // snaps again but skips this air check.
        spawnPos = Utils.moveToRelativeGroundLevel(level, spawnPos, 4);
        if (level.getBlockState(BlockPos.containing(spawnPos.x, spawnPos.y - 0.1, spawnPos.z)).isAir()) {
            return false; // 脚下没地，不能放
        }

        // 预选目标以便 onCast 获取
        Utils.preCastTargetHelper(level, entity, playerMagicData, this, 32, 0.15f, false);
        // Reached only after a valid ground spot was found. The preCastTargetHelper call above
        // stores the target in the cast data that onCast reads, using inflation 0.15 instead of
        // the 0.2 used here.
        return true;
    }

    /**
     * All work, including the call to super.onCast, happens only on the server level; the client
     * side does nothing here.
     */
    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (world instanceof ServerLevel serverLevel) {
            LivingEntity target = null;
            // The target exists only when the cast data is TargetEntityCastData and getTarget
            // returns an entity. Otherwise the wall goes in front of the caster.
            if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData castTargetingData) {
                target = castTargetingData.getTarget(serverLevel);
            }

            Vec3 spawnPos;
            // owner decides the wall's facing, its owner UUID, the damage source, and which
            // entities count as allies. For an allied target the ally owns the wall, not the
            // caster.
            LivingEntity owner;

            if (target != null) {
                if (entity.isAlliedTo(target)) {
                    owner = target;
                    spawnPos = target.position().add(target.getForward().scale(1.0D));
                } else {
                    owner = entity;
                    spawnPos = target.position();
                }
            } else {
                owner = entity;
                spawnPos = entity.position().add(entity.getForward().scale(1.0D));
            }

            // Uses the same ground search depth of 4 as the pre-cast check, so the position
            // matches what checkPreCastConditions validated.
            spawnPos = Utils.moveToRelativeGroundLevel(world, spawnPos, 4);

            // 1. 生成墙体
            var wall = new WallOfIceEntity(MinecraftAsylumModEntities.WALL_OF_ICE.get(), world);
            
            // Current and previous-tick rotations of body, head and yaw all get the owner's yaw,
            // so the wall does not interpolate from a default angle on its first rendered tick.
            float yaw = owner.getYRot();
            wall.moveTo(spawnPos.x, spawnPos.y, spawnPos.z, yaw, 0);
            wall.setYBodyRot(yaw);
            wall.yBodyRotO = yaw;
            wall.setYRot(yaw);
            wall.yRotO = yaw;
            wall.yHeadRot = yaw; 
            wall.yHeadRotO = yaw;

            wall.setOwnerUUID(owner.getUUID());

            // 2. 设置属性
            float maxHp = 100.0f + (spellLevel * 25.0f);
            // Health is raised only when the entity has a max-health attribute; level 2 gives 150.
            // setHealth must follow setBaseValue, since health is capped by the maximum.
            if (wall.getAttribute(Attributes.MAX_HEALTH) != null) {
                wall.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHp);
                wall.setHealth(maxHp);
            }

            // addFreshEntity returns false when the world rejects the entity. In that case no
            // particles, damage or taunt happen, and the cooldown is cleared.
            if (world.addFreshEntity(wall)) {
                // 3. 视觉特效
                serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, spawnPos.x, spawnPos.y + 1.0, spawnPos.z, 40, 0.5, 1, 0.5, 0.05);

                // 4. 范围伤害
                float damageAmount = (getSpellPower(spellLevel, entity) - 3.0f) * 1.3f;
                // The box is 3 wide, 3 deep and 4 tall around the wall base, running from 1 block
                // below to 3 blocks above the snapped position.
                AABB aabb = new AABB(spawnPos.x - 1.5, spawnPos.y - 1.0, spawnPos.z - 1.5, spawnPos.x + 1.5, spawnPos.y + 3.0, spawnPos.z + 1.5);

                // The owner and the wall itself are excluded here. Allies of the owner are skipped
                // inside the loop.
                List<LivingEntity> hitEntities = serverLevel.getEntitiesOfClass(LivingEntity.class, aabb, e -> e.isAlive() && e != owner && e != wall);
                // Damage is credited to the owner, but damageAmount uses the caster's spell power,
                // so an ally-owned wall still hits with the caster's numbers.
                SpellDamageSource damageSource = getDamageSource(owner);
                // Looked up once per cast. If no freezing effect is registered, the holder is
                // empty and targets take damage without freezing.
                var freezingHolder = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "freezing")));

                for (var hitEntity : hitEntities) {
                    // Each remaining entity takes damage, then 60 ticks of freezing.
                    if (hitEntity.isAlliedTo(owner)) continue;
                    DamageSources.applyDamage(hitEntity, damageAmount, damageSource);
                    // Amplifier 3 is displayed as level 4, which matches the tooltip.
                    freezingHolder.ifPresent(freezing -> hitEntity.addEffect(new MobEffectInstance(freezing, 60, 3, false, false, true)));
                }

                // 5. 触发嘲讽 (使用 Utils 辅助)
                float tauntRange = 12.0f + spellLevel * 6.0f;
                // Taunts mobs within the level-based range toward the wall, filtered by the
                // owner's taunt predicate.
                Utils.performTaunt(wall, tauntRange, Utils.tauntPredicate(owner));

            } else {
                // Restores the cast immediately when the wall failed to spawn.
                playerMagicData.getPlayerCooldowns().removeCooldown(this.getSpellId());
            }

            // Runs after either branch, so the base cast handling happens whether or not the wall
            // spawned.
            super.onCast(world, spellLevel, entity, castSource, playerMagicData);
        }
    }
}
