// Stand-in for Iron's Spells' AbstractSpell: per-level power and mana, the cast hooks, and the cast entry a player's cast runs through.
package io.redspace.ironsspellbooks.api.spells;

import java.util.List;
import java.util.Optional;

import org.joml.Vector3f;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.ChangeManaEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractSpell {
	protected int baseManaCost;
	protected int manaCostPerLevel;
	protected int baseSpellPower;
	protected int spellPowerPerLevel;
	protected int castTime;

	public abstract CastType getCastType();

	public abstract DefaultConfig getDefaultConfig();

	public abstract ResourceLocation getSpellResource();

	public String getSpellId() {
		return getSpellResource().toString();
	}

	public SchoolType getSchoolType() {
		return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
	}

	/**
	 * Adds manaCostPerLevel once per level, unlike Iron's, which adds it only for levels above 1
	 * and applies the config mana multiplier. With base 10 and 5 per level, level 1 costs 15 here
	 * and 10 in Iron's.
	 */
	public int getManaCost(int level) {
		return baseManaCost + manaCostPerLevel * level;
	}

	public int getCastTime(int level) {
		return castTime;
	}

	/** Base power plus the per-level step, scaled by the caster's spell power and school power attributes. */
	public float getSpellPower(int level, LivingEntity caster) {
		// This is one step above Iron's power at every level, for the same reason, and no config
		// power multiplier is applied.
		float power = baseSpellPower + spellPowerPerLevel * level;
		if (caster == null)
			return power;
		return (float) (power * attribute(caster, AttributeRegistry.SPELL_POWER) * attribute(caster, getSchoolType().getPowerAttribute()));
	}

	private static double attribute(LivingEntity entity, Holder<Attribute> attribute) {
		return entity.getAttributes().hasAttribute(attribute) ? entity.getAttributeValue(attribute) : attribute.value().getDefaultValue();
	}

	public SpellDamageSource getDamageSource(LivingEntity attacker) {
		return new SpellDamageSource(attacker.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(getSchoolType().getDamageType()),
				attacker);
	}

	public Optional<SoundEvent> getCastStartSound() {
		return Optional.empty();
	}

	public Optional<SoundEvent> getCastFinishSound() {
		return Optional.empty();
	}

	public AnimationHolder getCastStartAnimation() {
		return SpellAnimations.ANIMATION_INSTANT_CAST;
	}

	public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
		return List.of();
	}

	public Vector3f getTargetingColor() {
		return new Vector3f(1, 1, 1);
	}

	public boolean allowLooting() {
		return true;
	}

	public boolean allowCrafting() {
		return true;
	}

	public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
		return true;
	}

	public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
		getCastFinishSound().ifPresent(sound -> level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound, SoundSource.PLAYERS, 1.0F, 1.0F));
	}

	public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
	}

	/** Ends the cast: the caster is no longer casting and the pre-cast data is dropped. */
	public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
		playerMagicData.resetCastingState();
	}

	/**
	 * The cast entry Iron's runs when a player casts: refused while casting, on cooldown, short of
	 * mana or when checkPreCastConditions says no. The caster is then casting: INSTANT casts at once;
	 * LONG and CONTINUOUS are ticked by MagicData (LONG casts when its cast time is up, CONTINUOUS
	 * pays its mana now and ticks onServerCastTick until it completes).
	 */
	public boolean attemptInitiateCast(Player player, int spellLevel, CastSource castSource) {
		Level level = player.level();
		MagicData magicData = MagicData.getPlayerMagicData(player);
		if (level.isClientSide() || magicData.isCasting() || magicData.getPlayerCooldowns().isOnCooldown(this) || magicData.getMana() < getManaCost(spellLevel))
			return false;
		magicData.resetAdditionalCastData();
		if (!checkPreCastConditions(level, spellLevel, player, magicData)) {
			magicData.resetAdditionalCastData();
			return false;
		}
		getCastStartSound().ifPresent(sound -> level.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, 1.0F, 1.0F));
		magicData.initiateCast(this, spellLevel, getCastTime(spellLevel), castSource);
		if (getCastType() == CastType.INSTANT)
			castSpell(level, spellLevel, player, castSource, magicData);
		else if (getCastType() == CastType.CONTINUOUS)
			spendMana(player, magicData, spellLevel);
		return true;
	}

	/** Spends the mana, sets the cooldown, casts and completes (the end of an INSTANT or LONG cast). */
	public void castSpell(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
		spendMana(entity, magicData, spellLevel);
		addCooldown(entity, magicData);
		onCast(level, spellLevel, entity, castSource, magicData);
		onServerCastComplete(level, spellLevel, entity, magicData, false);
	}

	public void addCooldown(LivingEntity entity, MagicData magicData) {
		double seconds = getDefaultConfig().cooldownInSeconds;
		magicData.getPlayerCooldowns().addCooldown(this, (int) (seconds * 20 / attribute(entity, AttributeRegistry.COOLDOWN_REDUCTION)));
	}

	private void spendMana(LivingEntity entity, MagicData magicData, int spellLevel) {
		float oldMana = magicData.getMana();
		ChangeManaEvent event = NeoForge.EVENT_BUS.post(new ChangeManaEvent(entity, magicData, oldMana, oldMana - getManaCost(spellLevel)));
		magicData.setMana(event.getNewMana());
	}
}
