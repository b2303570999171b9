package net.mcreator.minecraftasylum.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FlashlightItem extends Item {
	public FlashlightItem() {
		// 100 points of charge give about 100 seconds lit. From 0 damage it drains to 99, then
		// switches off at the next drain instead of reaching 100 and breaking.
		super(new Item.Properties().durability(100));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		toggle(itemstack);
		return InteractionResultHolder.success(itemstack);
	}

	/** A lit light held in either hand runs on its charge: a point a second; at its last point it switches off instead of breaking. */
	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		super.inventoryTick(itemstack, world, entity, slot, selected);
		// Timing follows the holder's own tickCount, so the one-second boundary differs between
		// holders. A stack in a slot that is not a hand never drains.
		if (world.isClientSide() || !(entity instanceof LivingEntity holder) || (holder.getMainHandItem() != itemstack && holder.getOffhandItem() != itemstack)
				|| entity.tickCount % 20 != 0 || !itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("IsOn"))
			return;
		if (itemstack.getDamageValue() + 1 >= itemstack.getMaxDamage())
			toggle(itemstack);
		else
			itemstack.setDamageValue(itemstack.getDamageValue() + 1);
	}

	/** Turns the light on or off: the IsOn key of the stack's custom data. */
	public static void toggle(ItemStack itemstack) {
		boolean isOn = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("IsOn");
		CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putBoolean("IsOn", !isOn));
	}

	/**
	 * A lit light in the holder's main hand flashes the eyes of the living entity its look ray hits
	 * within the beam's range (blocks stop the ray), at most once a second.
	 */
	public static void flashEyes(ItemStack itemstack, Level world, Entity entity) {
		if (world.isClientSide() || !(entity instanceof LivingEntity holder) || holder.getMainHandItem() != itemstack || entity.tickCount % 20 != 0)
			return;
		CompoundTag tag = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		if (!tag.getBoolean("IsOn"))
			return;
		// A missing BeamRangeMax gives 16 blocks. A negative value is taken as its size, so the
		// ray always points forward.
		double range = Math.abs(tag.contains("BeamRangeMax") ? tag.getFloat("BeamRangeMax") : 16.0);
		Vec3 eye = entity.getEyePosition();
		// Block collision shapes cut the ray short; fluids do not.
		Vec3 end = world.clip(new ClipContext(eye, eye.add(entity.getLookAngle().scale(range)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getLocation();
		LivingEntity target = null;
		double nearest = Double.MAX_VALUE;
		// The box is widened by one block so entities straddling its edge are still tested. Each
		// is then clipped against the exact segment and the closest hit wins, so at most one
		// entity is flashed.
		for (LivingEntity other : world.getEntitiesOfClass(LivingEntity.class, new AABB(eye, end).inflate(1.0), e -> e != entity)) {
			Vec3 hit = other.getBoundingBox().clip(eye, end).orElse(null);
			if (hit != null && eye.distanceToSqr(hit) < nearest) {
				nearest = eye.distanceToSqr(hit);
				target = other;
			}
		}
		// Throws if the damage type minecraft_asylum:eye_flash is absent from loaded data. The
		// holder is credited as the source.
		if (target != null)
			target.hurt(new DamageSource(world.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
					.getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("minecraft_asylum:eye_flash"))), entity), 1.0F);
	}
}
