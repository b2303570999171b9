// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use and the damage and death flow with NeoForge's living events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes;
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	protected boolean dead;
	public int hurtTime, hurtDuration, deathTime;
	protected float lastHurt;
	protected int deathScore;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	public float xxa, yya, zza;
	public float yBodyRot, yHeadRot;
	public float yBodyRotO, yHeadRotO;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	/** Ticks left in which a death still counts as a player kill (loot and experience). */
	public int lastHurtByPlayerTime;
	private float speed;
	protected boolean jumping;
	/** Gliding with an elytra; ends on landing. */
	protected boolean fallFlying;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
		this.health = getMaxHealth();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		// Only health is saved and loaded here; Minecraft also stores effects, attributes, timers
		// and more.
		health = tag.getFloat("Health");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putFloat("Health", health);
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
				.add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT).add(Attributes.SAFE_FALL_DISTANCE)
				.add(Attributes.GRAVITY).add(Attributes.JUMP_STRENGTH).add(Attributes.WATER_MOVEMENT_EFFICIENCY);
	}

	// --- attributes and health ---

	public AttributeMap getAttributes() {
		return attributes;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.getValue(attribute);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Mth.clamp(health, 0.0F, getMaxHealth());
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public int getArmorValue() {
		return Mth.floor(getAttributeValue(Attributes.ARMOR));
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && health > 0.0F;
	}

	public void heal(float amount) {
		LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
		amount = event.isCanceled() ? 0 : event.getAmount();
		if (amount > 0 && health > 0)
			setHealth(health + amount);
	}

	@Override
	protected double getDefaultGravity() {
		return getAttributeValue(Attributes.GRAVITY);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setZza(float zza) {
		this.zza = zza;
	}

	public void setYBodyRot(float rot) {
		yBodyRot = rot;
	}

	public float getYHeadRot() {
		return yHeadRot;
	}

	public void setYHeadRot(float rot) {
		yHeadRot = rot;
	}

	public boolean isFallFlying() {
		return fallFlying;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	/**
	 * Always false here; Minecraft checks the block at the feet, such as a ladder.
	 */
	public boolean onClimbable() {
		return false;
	}

	/** Using an item with the block animation (a raised shield) for at least 5 ticks. */
	public boolean isBlocking() {
		return isUsingItem() && useItem.getItem().getUseAnimation(useItem) == UseAnim.BLOCK && getTicksUsingItem() >= 5;
	}

	public boolean isBaby() {
		return false;
	}

	/** Nothing that blocks motion between the two eyes (and the same level). */
	public boolean hasLineOfSight(Entity entity) {
		if (entity.level() != level())
			return false;
		return level().clip(new net.minecraft.world.level.ClipContext(getEyePosition(), entity.getEyePosition(), net.minecraft.world.level.ClipContext.Block.COLLIDER,
				net.minecraft.world.level.ClipContext.Fluid.NONE, this)).getType() == net.minecraft.world.phys.HitResult.Type.MISS;
	}

	public boolean canAttack(LivingEntity target) {
		// Difficulty is not checked here; on peaceful, Minecraft also refuses player targets.
		return !(target instanceof net.minecraft.world.entity.player.Player p && (p.isCreative() || p.isSpectator()));
	}

	// --- effects ---

	public Collection<MobEffectInstance> getActiveEffects() {
		return List.copyOf(activeEffects.values());
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect.value());
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect.value());
	}

	public boolean addEffect(MobEffectInstance instance) {
		return addEffect(instance, null);
	}

	public boolean addEffect(MobEffectInstance instance, Entity source) {
		if (level().isClientSide() || !canBeAffected(instance))
			return false;
		MobEffect effect = instance.getEffect().value();
		MobEffectInstance old = activeEffects.get(effect);
		NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old == null ? null : new MobEffectInstance(old), instance, source));
		if (old == null) {
			activeEffects.put(effect, instance);
			effect.addAttributeModifiers(attributes, instance.getAmplifier());
			effect.onEffectAdded(this, instance.getAmplifier());
			instance.onEffectStarted(this);
			return true;
		}
		if (old.update(instance)) {
			effect.removeAttributeModifiers(attributes);
			effect.addAttributeModifiers(attributes, old.getAmplifier());
			return true;
		}
		return false;
	}

	public boolean canBeAffected(MobEffectInstance instance) {
		// Always true here, while Minecraft turns some effects away by entity type tag and posts
		// NeoForge's Applicable event.
		return true;
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		MobEffectInstance instance = activeEffects.get(effect.value());
		if (instance == null || NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, instance)).isCanceled())
			return false;
		activeEffects.remove(effect.value());
		effect.value().removeAttributeModifiers(attributes);
		return true;
	}

	public boolean removeAllEffects() {
		boolean any = false;
		for (MobEffectInstance instance : getActiveEffects())
			any |= removeEffect(instance.getEffect());
		return any;
	}

	protected void tickEffects() {
		for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
			if (activeEffects.get(instance.getEffect().value()) != instance)
				continue;
			if (!instance.tick(this, () -> {
			}) && !NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance)).isCanceled()) {
				activeEffects.remove(instance.getEffect().value());
				instance.getEffect().value().removeAttributeModifiers(attributes);
			}
		}
	}

	// --- equipment ---

	public abstract Iterable<ItemStack> getArmorSlots();

	public abstract ItemStack getItemBySlot(EquipmentSlot slot);

	public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

	public abstract HumanoidArm getMainArm();

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public void onEquippedItemBroken(net.minecraft.world.item.Item item, EquipmentSlot slot) {
	}

	/** Keeps the attribute modifiers of the items in each slot applied, as vanilla does every tick. */
	private void collectEquipmentChanges() {
		// No LivingEquipmentChangeEvent is posted and nothing is sent to clients here, unlike
		// Minecraft with NeoForge.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack now = getItemBySlot(slot);
			ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
			if (ItemStack.matches(now, before))
				continue;
			before.forEachModifier(slot, (attribute, modifier) -> {
				AttributeInstance instance = attributes.getInstance(attribute);
				if (instance != null)
					instance.removeModifier(modifier.id());
			});
			now.forEachModifier(slot, (attribute, modifier) -> {
				AttributeInstance instance = attributes.getInstance(attribute);
				if (instance != null) {
					instance.removeModifier(modifier.id());
					instance.addTransientModifier(modifier);
				}
			});
			lastEquipment.put(slot, now.copy());
		}
	}

	// --- item use ---

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (!stack.isEmpty() && !isUsingItem()) {
			// No NeoForge use-start event here, so nothing can cancel the use or change its
			// duration.
			useItem = stack;
			usedItemHand = hand;
			useItemRemaining = stack.getUseDuration(this);
		}
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public InteractionHand getUsedItemHand() {
		return usedItemHand;
	}

	public int getTicksUsingItem() {
		return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
	}

	private void updatingUsingItem() {
		if (!isUsingItem())
			return;
		if (getItemInHand(usedItemHand) != useItem) {
			stopUsingItem();
			return;
		}
		useItem.onUseTick(level(), this, useItemRemaining);
		if (--useItemRemaining == 0 && !level().isClientSide())
			completeUsingItem();
	}

	protected void completeUsingItem() {
		ItemStack result = useItem.finishUsingItem(level(), this);
		if (result != useItem)
			setItemInHand(usedItemHand, result);
		stopUsingItem();
	}

	public void releaseUsingItem() {
		if (isUsingItem())
			useItem.releaseUsing(level(), this, useItemRemaining);
		stopUsingItem();
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	/** Finishing a food: one is used up. */
	public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
		// No eating sound or game event here, unlike Minecraft.
		food.consume(1, this);
		return food;
	}

	// --- damage and death ---

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public void setLastHurtByMob(LivingEntity mob) {
		lastHurtByMob = mob;
		lastHurtByMobTimestamp = tickCount;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Shield blocking and fire resistance are not handled here, unlike Minecraft.
		if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying())
			return false;
		LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
		if (incoming.isCanceled())
			return false;
		amount = incoming.getAmount();
		boolean fresh = true;
		if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
			if (amount <= lastHurt)
				return false;
			actuallyHurt(source, amount - lastHurt);
			lastHurt = amount;
			fresh = false;
		} else {
			lastHurt = amount;
			invulnerableTime = 20;
			actuallyHurt(source, amount);
			hurtDuration = 10;
			hurtTime = 10;
		}
		if (source.getEntity() instanceof LivingEntity attacker)
			setLastHurtByMob(attacker);
		if (source.getEntity() instanceof net.minecraft.world.entity.player.Player)
			lastHurtByPlayerTime = 100;
		SoundEvent hurtSound = fresh && !isDeadOrDying() ? getHurtSound(source) : null;
		// Hurt and death sounds play in the hostile category at volume and pitch 1 here; Minecraft
		// uses the entity's own sound source, volume and voice pitch.
		if (hurtSound != null)
			level().playSound(null, getX(), getY(), getZ(), hurtSound, net.minecraft.sounds.SoundSource.HOSTILE, 1.0F, 1.0F);
		if (fresh && source.getDirectEntity() != null && source.getSourcePosition() != null) {
			Vec3 from = source.getSourcePosition();
			knockback(0.4, from.x - getX(), from.z - getZ());
		}
		if (isDeadOrDying())
			die(source);
		return true;
	}

	protected void actuallyHurt(DamageSource source, float amount) {
		if (isInvulnerableTo(source))
			return;
		float original = amount;
		// Enchantment protection, absorption hearts and armour wear are not applied here, unlike
		// Minecraft.
		if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
			float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
			float f = 2.0F + toughness / 4.0F;
			float effective = Mth.clamp(armor - amount / f, armor * 0.2F, 20.0F);
			amount *= 1.0F - effective / 25.0F;
		}
		MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
		if (resistance != null && !source.is(DamageTypeTags.BYPASSES_EFFECTS))
			amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
		LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, original, amount));
		amount = pre.getNewDamage();
		if (amount > 0)
			setHealth(health - amount);
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, original, amount));
	}

	public void knockback(double strength, double x, double z) {
		strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0)
			return;
		// No NeoForge knockback event here to change or cancel the push.
		Vec3 motion = getDeltaMovement();
		Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
		setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
	}

	public void die(DamageSource source) {
		if (isRemoved() || dead)
			return;
		if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled())
			return;
		dead = true;
		Entity killer = source.getEntity();
		if (killer != null)
			killer.awardKillScore(this, deathScore, source);
		if (killer != null)
			killer.killedEntity((net.minecraft.server.level.ServerLevel) level(), this);
		if (level() instanceof net.minecraft.server.level.ServerLevel serverLevel)
			dropAllDeathLoot(serverLevel, source);
		SoundEvent deathSound = getDeathSound();
		if (deathSound != null)
			level().playSound(null, getX(), getY(), getZ(), deathSound, net.minecraft.sounds.SoundSource.HOSTILE, 1.0F, 1.0F);
	}

	protected void dropAllDeathLoot(net.minecraft.server.level.ServerLevel level, DamageSource source) {
		// Only experience drops here; Minecraft also rolls the loot table, drops equipment and
		// posts NeoForge's LivingDropsEvent.
		dropExperience(source.getEntity());
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return null;
	}

	protected SoundEvent getDeathSound() {
		return null;
	}

	/** Experience orbs are not kept by the stand-in; the drop is recorded on the level. */
	protected void dropExperience(Entity attacker) {
		level().recorded.add("experience " + getType());
	}

	@Override
	public void kill() {
		hurt(damageSources().genericKill(), Float.MAX_VALUE);
	}

	protected void tickDeath() {
		if (++deathTime >= 20 && !isRemoved())
			remove(RemovalReason.KILLED);
	}

	@Override
	protected void onBelowWorld() {
		hurt(damageSources().fellOutOfWorld(), 4.0F);
	}

	// --- ticking ---

	@Override
	public void baseTick() {
		// No suffocation, drowning, fire or world border damage here, unlike Minecraft's baseTick.
		if (lastHurtByPlayerTime > 0)
			lastHurtByPlayerTime--;
		super.baseTick();
		yBodyRotO = yBodyRot;
		yHeadRotO = yHeadRot;
		if (isDeadOrDying())
			tickDeath();
		if (hurtTime > 0)
			hurtTime--;
		if (!level().isClientSide()) {
			tickEffects();
			collectEquipmentChanges();
		}
		if (health > getMaxHealth())
			setHealth(getMaxHealth());
		if (!level().isClientSide() && !isFullyFrozen() && getTicksFrozen() > 0)
			setTicksFrozen(Math.max(0, getTicksFrozen() - 2));
		if (!level().isClientSide() && tickCount % 40 == 0 && isFullyFrozen() && canFreeze())
			hurt(damageSources().freeze(), 1.0F);
	}

	@Override
	public void tick() {
		super.tick();
		updatingUsingItem();
		if (!isDeadOrDying())
			aiStep();
	}

	public void aiStep() {
		if (jumping && onGround()) {
			// Vertical speed is set straight to the jump strength attribute; Minecraft also scales
			// it by the block's jump factor and the jump boost effect.
			setDeltaMovement(getDeltaMovement().x, getAttributeValue(Attributes.JUMP_STRENGTH), getDeltaMovement().z);
			onGround = false;
		}
		travel(new Vec3(xxa, yya, zza));
		if (fallFlying && onGround())
			fallFlying = false;
		if (!level().isClientSide())
			pushEntities();
	}

	/** Input along the facing direction at the entity's speed, then gravity, collision and friction. */
	public void travel(Vec3 input) {
		if (input.lengthSqr() > 1.0E-7) {
			Vec3 in = input.lengthSqr() > 1 ? input.normalize() : input;
			float s = Mth.sin(getYRot() * Mth.DEG_TO_RAD), c = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
			double f = speed * (onGround() ? 1.0 : 0.2);
			addDeltaMovement(new Vec3((in.x * c - in.z * s) * f, 0, (in.z * c + in.x * s) * f));
		}
		Vec3 motion = getDeltaMovement();
		move(MoverType.SELF, motion);
		walkAnimation.update((float) Math.min(Math.sqrt((getX() - xo) * (getX() - xo) + (getZ() - zo) * (getZ() - zo)) * 4.0, 1.0), 0.4F);
		// Friction is fixed here whatever the block, with no water, lava or elytra movement;
		// Minecraft reads the friction of the block below.
		double friction = onGround() ? 0.546 : 0.91;
		Vec3 after = getDeltaMovement();
		setDeltaMovement(after.x * friction, (after.y - getGravity()) * 0.98, after.z * friction);
	}

	@Override
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		// No NeoForge LivingFallEvent and no jump boost reduction here, unlike Minecraft.
		int damage = Mth.ceil((distance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier);
		return damage > 0 && hurt(source, damage);
	}

	/** Pushes the pushable entities it overlaps, as vanilla does each tick. */
	protected void pushEntities() {
		// No cramming damage here, unlike Minecraft, which hurts an entity crowded by too many
		// others.
		for (Entity other : level().getEntities(this, getBoundingBox(), Entity::isPushable))
			doPush(other);
	}

	protected void doPush(Entity entity) {
		entity.push(this);
	}
}
