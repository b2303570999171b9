/*
 * Stationary GeckoLib wall with 100 health and full knockback resistance. It takes 75% of incoming
 * damage and is discarded on the server after 1600 ticks. It holds no equipment and has no
 * animation controllers. It stores an owner UUID that is saved and restored, and its texture name
 * is fixed to icewall.
 */
package net.mcreator.minecraftasylum.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WallOfIceEntity extends LivingEntity implements GeoEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Written only when set, so a wall without an owner saves no Owner key.
	 */
	private UUID ownerUUID;

	public WallOfIceEntity(EntityType<WallOfIceEntity> type, Level world) {
		super(type, world);
	}

	public void setOwnerUUID(UUID ownerUUID) {
		this.ownerUUID = ownerUUID;
	}

	public String getTexture() {
		return "icewall";
	}

	@Override
	public void tick() {
		super.tick();
		// The wall lasts 1600 ticks, as the Ice Wall tooltip says
		if (!this.level().isClientSide() && this.tickCount >= 1600)
			this.discard();
	}

	/**
	 * Damage is scaled before the base hurt runs. An 8-point hit arrives as 6, and the base
	 * method's further handling works on that 6.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		// 25% damage negation, as the Ice Wall tooltip says
		return super.hurt(source, amount * 0.75f);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		if (this.ownerUUID != null)
			compound.putUUID("Owner", this.ownerUUID);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		if (compound.hasUUID("Owner"))
			this.ownerUUID = compound.getUUID("Owner");
	}

	@Override
	public Iterable<ItemStack> getArmorSlots() {
		// No armour and no equipment: every slot reads as empty, and setItemSlot discards whatever
		// it is given.
		return List.of();
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return ItemStack.EMPTY;
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
	}

	/**
	 * Fixed value required by LivingEntity.
	 */
	@Override
	public HumanoidArm getMainArm() {
		return HumanoidArm.RIGHT;
	}

	/**
	 * With no controllers registered, GeckoLib plays no animation on the wall.
	 */
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from living attributes rather than mob attributes, then sets 100 health and
		// knockback resistance 1.
		AttributeSupplier.Builder builder = LivingEntity.createLivingAttributes();
		builder = builder.add(Attributes.MAX_HEALTH, 100);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 1);
		return builder;
	}
}
