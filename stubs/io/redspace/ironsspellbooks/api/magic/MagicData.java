// Stand-in for Iron's Spells' MagicData: per living entity mana, cooldowns and cast state; casts in progress are ticked with the entity.
package io.redspace.ironsspellbooks.api.magic;

import java.util.Map;
import java.util.WeakHashMap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastData;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class MagicData {
	private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

	static {
		NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> {
			if (event.getEntity() instanceof LivingEntity entity && !entity.level().isClientSide() && DATA.containsKey(entity))
				DATA.get(entity).tick(entity);
		});
	}

	private final PlayerCooldowns cooldowns = new PlayerCooldowns();
	private float mana;
	private ICastData additionalCastData;
	private SpellData castingSpell;
	private CastSource castSource;
	private int castDurationRemaining;

	/** The entity's data, made on first use with full mana (its max mana attribute, or none without it). */
	public static MagicData getPlayerMagicData(LivingEntity entity) {
		return DATA.computeIfAbsent(entity, e -> {
			MagicData data = new MagicData();
			data.mana = e.getAttributes().hasAttribute(AttributeRegistry.MAX_MANA) ? (float) e.getAttributeValue(AttributeRegistry.MAX_MANA) : 0;
			return data;
		});
	}

	public float getMana() {
		return mana;
	}

	public void setMana(float mana) {
		this.mana = mana;
	}

	public PlayerCooldowns getPlayerCooldowns() {
		return cooldowns;
	}

	public ICastData getAdditionalCastData() {
		return additionalCastData;
	}

	public void setAdditionalCastData(ICastData data) {
		additionalCastData = data;
	}

	public void resetAdditionalCastData() {
		additionalCastData = null;
	}

	public boolean isCasting() {
		return castingSpell != null;
	}

	public SpellData getCastingSpell() {
		return castingSpell;
	}

	public int getCastDurationRemaining() {
		return castDurationRemaining;
	}

	public void initiateCast(AbstractSpell spell, int level, int castDuration, CastSource source) {
		castingSpell = new SpellData(spell, level);
		castDurationRemaining = castDuration;
		castSource = source;
	}

	public void resetCastingState() {
		castingSpell = null;
		castDurationRemaining = 0;
		castSource = null;
		resetAdditionalCastData();
	}

	/**
	 * Each tick: cooldowns run down; a cast in progress ticks onServerCastTick, and when its time is
	 * up a LONG cast casts and a CONTINUOUS one gets its cooldown and completes. A caster that died
	 * cancels its cast.
	 */
	private void tick(LivingEntity entity) {
		cooldowns.tick();
		if (castingSpell == null)
			return;
		AbstractSpell spell = castingSpell.getSpell();
		int level = castingSpell.getLevel();
		if (!entity.isAlive()) {
			spell.onServerCastComplete(entity.level(), level, entity, this, true);
			return;
		}
		spell.onServerCastTick(entity.level(), level, entity, this);
		if (castingSpell == null || --castDurationRemaining > 0)
			return;
		if (spell.getCastType() == CastType.LONG) {
			spell.castSpell(entity.level(), level, entity, castSource, this);
		} else {
			spell.addCooldown(entity, this);
			spell.onServerCastComplete(entity.level(), level, entity, this, false);
		}
	}
}
