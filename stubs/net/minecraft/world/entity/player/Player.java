// Stand-in for Minecraft's Player: inventory, abilities, the player's attributes, food, item cooldowns and the attack.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();
	private final String name;
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	protected int attackStrengthTicker;

	protected Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		setUUID(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
				.add(Attributes.ATTACK_SPEED).add(Attributes.ENTITY_INTERACTION_RANGE).add(Attributes.MINING_EFFICIENCY);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public boolean isHurt() {
		return getHealth() > 0.0F && getHealth() < getMaxHealth();
	}

	public void startFallFlying() {
		fallFlying = true;
	}

	public void stopFallFlying() {
		fallFlying = false;
	}

	// --- attacking ---

	public float getCurrentItemAttackStrengthDelay() {
		return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
	}

	public float getAttackStrengthScale(float partialTick) {
		return Mth.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
	}

	public void resetAttackStrengthTicker() {
		attackStrengthTicker = 0;
	}

	/**
	 * The player's attack on an entity, as the host runs it on an attack packet: damage scaled by attack strength, a critical
	 * hit when falling, a sweep with a sword on the ground. The strength resets at the end (as NeoForge moved it), so the
	 * damage events see it.
	 */
	public void attack(Entity target) {
		float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		float scale = getAttackStrengthScale(0.5F);
		damage *= 0.2F + scale * scale * 0.8F;
		boolean strong = scale > 0.9F;
		// No knockback here, even sprinting; vanilla knocks the target back and ends the sprint.
		boolean sprintHit = isSprinting() && strong;
		// Vanilla also denies a critical hit while riding.
		boolean crit = strong && fallDistance > 0.0F && !onGround() && !onClimbable() && !isInWater() && !hasEffect(MobEffects.BLINDNESS)
				&& target instanceof LivingEntity && !isSprinting();
		if (crit)
			damage *= 1.5F;
		boolean sweep = strong && !crit && !sprintHit && onGround() && getMainHandItem().getItem() instanceof SwordItem;
		if (target.hurt(damageSources().playerAttack(this), damage)) {
			if (sweep) {
				float sin = Mth.sin(getYRot() * Mth.DEG_TO_RAD), cos = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
				for (LivingEntity near : level().getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0, 0.25, 1.0)))
					if (near != this && near != target && !isAlliedTo(near) && distanceToSqr(near) < 9.0) {
						near.knockback(0.4, sin, -cos);
						// Always 1; vanilla adds the sweeping damage ratio times the hit's damage.
						near.hurt(damageSources().playerAttack(this), 1.0F);
					}
				level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.0F);
			}
			if (crit)
				level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
		resetAttackStrengthTicker();
	}

	public boolean canEat(boolean canAlwaysEat) {
		return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
	}

	@Override
	public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
		foodData.eat(properties);
		return super.eat(level, food, properties);
	}

	public abstract boolean isCreative();

	public net.minecraft.world.food.FoodData getFoodData() {
		return foodData;
	}

	/** A right click on an entity, as the host runs it: the entity answers first. */
	public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity, net.minecraft.world.InteractionHand hand) {
		// Vanilla falls back to the held item's action on a living entity.
		return entity.interact(this, hand);
	}

	/** An axe or a charge knocks the raised shield down. */
	/** Abilities that make a player invulnerable (creative, spectator) refuse all but damage that bypasses invulnerability. */
	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		// Vanilla also applies the drowning, fall, fire and freeze damage game rules.
		return super.isInvulnerableTo(source) || abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
	}

	/** The raised shield is lowered and cools down for 100 ticks. */
	public void disableShield() {
		getCooldowns().addCooldown(getUseItem().getItem(), 100);
		stopUsingItem();
	}

	@Override
	public abstract boolean isSpectator();

	@Override
	public Component getName() {
		return Component.literal(name);
	}

	public String getScoreboardName() {
		return name;
	}

	/** Throws a stack from the eyes along the look, as the drop key does; with ownership the item remembers its thrower. */
	public net.minecraft.world.entity.item.ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
		if (stack.isEmpty())
			return null;
		var item = new net.minecraft.world.entity.item.ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
		item.setPickUpDelay(40);
		if (retainOwnership)
			item.setThrower(this);
		// throwRandomly is ignored; vanilla then flings the item randomly.
		item.setDeltaMovement(getLookAngle().scale(0.3));
		level().addFreshEntity(item);
		return item;
	}

	public void displayClientMessage(Component message, boolean actionBar) {
	}

	/** The main hand of the default client options. */
	@Override
	public HumanoidArm getMainArm() {
		return HumanoidArm.RIGHT;
	}

	@Override
	public Iterable<ItemStack> getArmorSlots() {
		return List.copyOf(inventory.armor);
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot.getType()) {
			case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
			case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
			default -> ItemStack.EMPTY;
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		switch (slot.getType()) {
			case HAND -> {
				if (slot == EquipmentSlot.MAINHAND)
					inventory.items.set(inventory.selected, stack);
				else
					inventory.offhand.set(0, stack);
			}
			case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
			default -> {
			}
		}
	}

	@Override
	public void tick() {
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		attackStrengthTicker++;
		super.tick();
		cooldowns.tick();
		if (!level().isClientSide())
			foodData.tick(this);
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}

	@Override
	public void aiStep() {
		inventory.tick();
		super.aiStep();
	}

	@Override
	protected void tickDeath() {
		deathTime++;
	}
}
