/*
 * Turns a held, charged right-click into a forward dash that grabs, carries and then slams or
 * throws a living entity. use starts the hold, onUseTick counts charge on the server and at full
 * charge starts a 60-tick dash, and inventoryTick drives the dash each tick while the stack stays
 * in the main hand. All dash state lives in the stack's custom data under ChargeTicks, DashTicks
 * and GrabbedUUID. The client sound handler and the damage guard read that same data, and the
 * step-height modifier added during a dash is removed by inventoryTick or by the player-tick
 * handler. GeckoLib controllers animate the item from the animationprocedure field.
 */
package net.mcreator.minecraftasylum.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.mcreator.minecraftasylum.item.renderer.ExplodyniteSledgehammerAwakenedItemRenderer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ExplodyniteSledgehammerAwakenedItem extends Item implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Set on the item instance, so it is shared by every stack of this item; "empty" means no
	 * one-off animation is queued, and procedurePredicate resets it to "empty" once a queued
	 * animation finishes.
	 */
	public String animationprocedure = "empty";
	/**
	 * Fixed id of the transient step-height modifier, so it can be tested for and removed without
	 * touching other modifiers.
	 */
	private static final ResourceLocation DASH_STEP_ID = ResourceLocation.parse("minecraft_asylum:dash_step");

	public ExplodyniteSledgehammerAwakenedItem() {
		// The modifiers apply only in the main hand and are added to the player's base values;
		// with vanilla bases of 1 damage, 4 attack speed and 3 interaction range this gives 24
		// damage, 0.5 swings per second and 6.5 blocks of reach.
		super(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.EPIC)
				.attributes(ItemAttributeModifiers.builder()
						.add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 23, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
						.add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, -3.5, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
						.add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(ResourceLocation.parse("minecraft_asylum:sledgehammer_reach"), 3.5, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
						.build()));
	}

	/**
	 * Registered for the client only, so it never runs on a dedicated server.
	 */
	@EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
	public static class ClientDashSoundHandler {
		/**
		 * One looping sound per player UUID, so every dashing player the client can see gets its
		 * own sound and no player gets two.
		 */
		private static final Map<UUID, EntityBoundSoundInstance> ACTIVE_SOUNDS = new HashMap<>();
		@SubscribeEvent
		public static void onPlayerTick(PlayerTickEvent.Post event) {
			Player player = event.getEntity();
			if (player.level().isClientSide()) {
				boolean isDashing = false;
				ItemStack stack = player.getMainHandItem();
				if (player.isAlive() && stack.getItem() instanceof ExplodyniteSledgehammerAwakenedItem) {
					CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
					// DashTicks reaches the client through the synced stack data, and a missing
					// key reads as 0, so a stack that has never dashed counts as not dashing.
					if (customData.copyTag().getInt("DashTicks") > 0) {
						isDashing = true;
					}
				}
				UUID uuid = player.getUUID();
				EntityBoundSoundInstance currentSound = ACTIVE_SOUNDS.get(uuid);
				Minecraft mc = Minecraft.getInstance();
				if (isDashing) {
					// Starts a sound when none is tracked, or when the tracked one has finished,
					// so a sound shorter than the dash is replayed until the dash ends.
					if (currentSound == null || !mc.getSoundManager().isActive(currentSound)) {
						SoundEvent soundEvent = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft_asylum:sledgechargesoundthis"));
						// If the sound id is not registered the lookup gives null and nothing
						// plays.
						if (soundEvent != null) {
							currentSound = new EntityBoundSoundInstance(soundEvent, SoundSource.PLAYERS, 1.0f, 1.0f, player, player.getRandom().nextLong());
							mc.getSoundManager().play(currentSound);
							ACTIVE_SOUNDS.put(uuid, currentSound);
						}
					}
				} else if (currentSound != null) {
					// Stops the sound as soon as the stack no longer reports dash ticks, which
					// also happens when the player swaps items or dies.
					mc.getSoundManager().stop(currentSound);
					ACTIVE_SOUNDS.remove(uuid);
				}
			}
		}
	}

	@EventBusSubscriber(modid = "minecraft_asylum")
	public static class DashProtection {
		// The entity being carried during a dash cannot hurt the carrier
		@SubscribeEvent
		public static void onIncomingDamage(LivingIncomingDamageEvent event) {
			// Only a player holding the hammer in the main hand is shielded.
			if (event.getEntity() instanceof Player player) {
				ItemStack stack = player.getMainHandItem();
				if (stack.getItem() instanceof ExplodyniteSledgehammerAwakenedItem) {
					CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
					CompoundTag tag = customData.copyTag();
					// Both a running dash and a stored grab are needed; damage during a dash that
					// has grabbed nothing passes through.
					if (tag.getInt("DashTicks") > 0 && tag.contains("GrabbedUUID")) {
						UUID grabbedUUID = tag.getUUID("GrabbedUUID");
						Entity attacker = event.getSource().getEntity();
						// Only damage whose causing entity is the carried one is cancelled; hits
						// from anything else still land.
						if (attacker != null && attacker.getUUID().equals(grabbedUUID)) {
							event.setCanceled(true);
						}
					}
				}
			}
		}

		// A hammer dropped or put away mid-dash gets no more inventoryTick, so the step-height
		// bonus of its dash is taken off here once no hammer is in the main hand.
		@SubscribeEvent
		public static void onPlayerTick(PlayerTickEvent.Post event) {
			Player player = event.getEntity();
			// Runs on the server only; removing a modifier the attribute does not have changes
			// nothing.
			if (!player.level().isClientSide() && !(player.getMainHandItem().getItem() instanceof ExplodyniteSledgehammerAwakenedItem))
				player.getAttribute(Attributes.STEP_HEIGHT).removeModifier(DASH_STEP_ID);
		}
	}

	@Override
	public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("tooltip.minecraft_asylum.sledgehammer_desc").withStyle(ChatFormatting.DARK_GREEN));
	}

	@Override
	public boolean isCorrectToolForDrops(ItemStack itemstack, BlockState state) {
		// Drops are granted only for pickaxe-mineable blocks; for other blocks the usual rules
		// decide.
		return state.is(BlockTags.MINEABLE_WITH_PICKAXE);
	}

	@Override
	public float getDestroySpeed(ItemStack itemstack, BlockState state) {
		// The same fast speed is returned for every block state, whatever the tool rules say about
		// drops.
		return 55f;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		// During the cooldown the use passes and no charge begins.
		if (!entity.getCooldowns().isOnCooldown(this)) {
			entity.startUsingItem(hand);
			// Pitch 0 keeps the vector horizontal; the player is nudged 0.2 backwards and 0.175 up
			// as the charge begins, and hurtMarked sends the new velocity to the client.
			Vec3 forward = Vec3.directionFromRotation(0, entity.getYRot());
			entity.setDeltaMovement(-forward.x * 0.2, 0.175, -forward.z * 0.2);
			entity.hurtMarked = true;
			CustomData customData = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			// The tag is a copy, so changes reach the stack only through the set call that stores
			// a new CustomData.
			CompoundTag tag = customData.copyTag();
			// Each new hold starts counting from 0, so charge left over from an earlier use never
			// carries over.
			tag.putInt("ChargeTicks", 0);
			itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
			return InteractionResultHolder.consume(itemstack);
		}
		return InteractionResultHolder.pass(itemstack);
	}

	@Override
	public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
		// A hold this long never runs out on its own; the charge ends through stopUsingItem or by
		// releasing.
		return 72000;
	}

	@Override
	public void onUseTick(Level world, LivingEntity entity, ItemStack itemstack, int count) {
		if (entity instanceof Player player) {
			if (!world.isClientSide()) {
				CustomData customData = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
				CompoundTag tag = customData.copyTag();
				// use resets the count to 0 and each tick adds 1, so the dash starts on the 14th
				// tick of holding.
				int charge = tag.getInt("ChargeTicks") + 1;
				// Fully charged: start the dash
				if (charge >= 14) {
					tag.putInt("ChargeTicks", 0);
					// DashTicks 60 is what inventoryTick then counts down, one per tick.
					tag.putInt("DashTicks", 60);
					// A grab left from an earlier dash is cleared so the new dash starts
					// empty-handed.
					tag.remove("GrabbedUUID");
					itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
					// 200 ticks cover the 60-tick dash and leave 140 ticks after it.
					player.getCooldowns().addCooldown(this, 200);
					world.playSound(null, player.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 1, 0.5f);
					player.stopUsingItem();
				} else {
					tag.putInt("ChargeTicks", charge);
					itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
				}
			}
		}
	}

	@Override
	public void releaseUsing(ItemStack itemstack, Level world, LivingEntity entity, int timeCharged) {
		if (entity instanceof Player player) {
			if (!world.isClientSide()) {
				CustomData customData = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
				CompoundTag tag = customData.copyTag();
				int charge = tag.getInt("ChargeTicks");
				// Letting go with a partial charge of 1 to 13 costs a 40-tick cooldown; a count of
				// 0 (released before any tick, or reset by a dash start) costs nothing.
				if (charge > 0 && charge < 14) {
					player.getCooldowns().addCooldown(this, 40);
				}
				tag.putInt("ChargeTicks", 0);
				itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
			}
		}
	}

	@Override
	public void inventoryTick(ItemStack itemstack, Level world, Entity entity, int slotId, boolean isSelected) {
		if (entity instanceof Player player) {
			CustomData customData = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			CompoundTag tag = customData.copyTag();
			int dashTicks = tag.getInt("DashTicks");
			// Compared by reference, so only this exact stack counts as held; an equal stack in
			// another slot does not.
			boolean isHolding = player.getMainHandItem() == itemstack;
			boolean isAlive = player.isAlive();
			// Any of these ends or skips the dash: not held, dead, or no ticks left.
			if (!isHolding || !isAlive || dashTicks <= 0) {
				if (!world.isClientSide()) {
					if (player.getAttribute(Attributes.STEP_HEIGHT).hasModifier(DASH_STEP_ID)) {
						player.getAttribute(Attributes.STEP_HEIGHT).removeModifier(DASH_STEP_ID);
					}

					// Dash interrupted: reset its state
					if (dashTicks > 0) {
						SoundEvent pistonSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:block.piston.contract"));
						world.playSound(null, player.blockPosition(), pistonSound, SoundSource.PLAYERS, 1, 0.7f);

						// The gust burst plays only when something was being carried.
						if (tag.contains("GrabbedUUID") && world instanceof ServerLevel sl) {
							sl.sendParticles(ParticleTypes.GUST, player.getX(), player.getY() + 1.0, player.getZ(), 1, 0, 0, 0, 0);
							sl.sendParticles(ParticleTypes.GUST, player.getX(), player.getY() + 1.0, player.getZ(), 3, 0.4, 0.2, 0.4, 0);
						}
						tag.putInt("DashTicks", 0);
						tag.remove("GrabbedUUID");
						tag.putInt("ChargeTicks", 0);
						itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
						// Only swapping away while alive is penalised; dying mid-dash adds no
						// cooldown. A cooldown still running (the dash's own 200 ticks) is kept, not
						// cut short to 40.
						if (!isHolding && isAlive && !player.getCooldowns().isOnCooldown(this)) {
							player.getCooldowns().addCooldown(this, 40);
						}
					}
				}
				return;
			}
			// Everything below changes the world or the stack data, so it runs on the server
			// alone.
			if (world.isClientSide()) return;

			// Decremented before use, so a dash set to 60 runs 59 carrying ticks and its 60th tick
			// takes the branch where dashTicks is 0.
			dashTicks--;
			ResourceKey<MobEffect> antiMoveKey = ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.parse("minecraft_asylum:anti_move"));
			Optional<net.minecraft.core.Holder.Reference<MobEffect>> antiMoveHolder = BuiltInRegistries.MOB_EFFECT.getHolder(antiMoveKey);
			if (antiMoveHolder.isPresent()) {
				// A 6-tick effect renewed every tick lasts only a few ticks once the dash stops
				// renewing it.
				player.addEffect(new MobEffectInstance(antiMoveHolder.get(), 6, 0, false, false));
			}

			// Added once per dash and transient, so it is never saved with the player; 0.6 on a
			// vanilla base of 0.6 lets the player climb 1.2 blocks, the same height the wall test
			// uses.
			if (!player.getAttribute(Attributes.STEP_HEIGHT).hasModifier(DASH_STEP_ID)) {
				AttributeModifier stepMod = new AttributeModifier(DASH_STEP_ID, 0.6, AttributeModifier.Operation.ADD_VALUE);
				player.getAttribute(Attributes.STEP_HEIGHT).addTransientModifier(stepMod);
			}

			float yaw = player.getYRot();
			// 1.575 blocks per tick along the yaw; vertical speed is kept so gravity and climbing
			// still act.
			double speed = 1.575;
			Vec3 look = Vec3.directionFromRotation(0, yaw);
			double vx = look.x * speed;
			double vz = look.z * speed;
			player.setDeltaMovement(vx, player.getDeltaMovement().y, vz);
			player.hurtMarked = true;

			if (world instanceof ServerLevel serverLevel) {
				serverLevel.sendParticles(ParticleTypes.LAVA, player.getX(), player.getY(), player.getZ(), 2, 0.3, 0.1, 0.3, 0);
				// right is the horizontal perpendicular of look; the four flames sit 0.8 to each
				// side of a point 1.5 ahead and 1 up, two raised by 0.8 and two lowered by 0.6.
				Vec3 right = new Vec3(-look.z, 0, look.x).normalize();
				Vec3 center = player.position().add(look.x * 1.5, 1.0, look.z * 1.5);
				double[][] offsets = {{0.8, 0.8}, {-0.8, 0.8}, {0.8, -0.6}, {-0.8, -0.6}};
				for (double[] offset : offsets) {
					double px = center.x + (right.x * offset[0]);
					double py = center.y + offset[1];
					double pz = center.z + (right.z * offset[0]);
					serverLevel.sendParticles(ParticleTypes.FLAME, px, py, pz, 1, 0, 0, 0, 0);
				}
			}

			// The grab is found again each tick by UUID; if the entity is gone or dead the key is
			// dropped, so later in this tick the grab branch may take a new target.
			UUID grabbedUUID = tag.contains("GrabbedUUID") ? tag.getUUID("GrabbedUUID") : null;
			LivingEntity grabbedEntity = null;
			if (grabbedUUID != null && world instanceof ServerLevel sl) {
				Entity e = sl.getEntity(grabbedUUID);
				if (e instanceof LivingEntity le && le.isAlive()) {
					grabbedEntity = le;
				} else {
					tag.remove("GrabbedUUID");
				}
			}

			// A wall counts only if it is taller than a step the player can climb
			boolean hitWall = player.horizontalCollision;
			if (!hitWall) {
				// The box is shifted by one tick's travel to look one step ahead.
				AABB forwardBox = player.getBoundingBox().move(vx, 0, vz);
				for (net.minecraft.world.phys.shapes.VoxelShape shape : world.getBlockCollisions(player, forwardBox)) {
					if (!shape.isEmpty()) {
						double maxShapeY = shape.max(net.minecraft.core.Direction.Axis.Y);
						// Shapes are in world coordinates, so a one-block ledge (top at feet + 1)
						// is climbed while a two-block wall (top at feet + 2) stops the dash.
						if (maxShapeY > player.getY() + 1.2) {
							hitWall = true;
							break;
						}
					}
				}
			}
			SoundEvent pistonSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:block.piston.contract"));
			SoundEvent netheriteSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:block.netherite_block.break"));
			SoundEvent anvilSound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("minecraft:block.anvil.land"));
			if (hitWall) {
				// The wall bounces the player back 0.5 and up 0.4.
				player.setDeltaMovement(-look.x * 0.5, 0.4, -look.z * 0.5);
				player.hurtMarked = true;
				world.playSound(null, player.blockPosition(), pistonSound, SoundSource.PLAYERS, 1, 0.7f);
				world.playSound(null, player.blockPosition(), netheriteSound, SoundSource.PLAYERS, 1f, 1f);
				if (world instanceof ServerLevel sl) {
					for (int i = 0; i < 20; i++) {
						double pvx = (sl.random.nextDouble() - 0.5) * 1.5;
						double pvy = (sl.random.nextDouble() - 0.5) * 1.5;
						double pvz = (sl.random.nextDouble() - 0.5) * 1.5;
						// With a count of 0 the three random values act as a direction and 1.0 as
						// the speed, so each smoke puff flies outward on its own path.
						sl.sendParticles(ParticleTypes.LARGE_SMOKE, player.getX() + look.x, player.getY() + 1.0, player.getZ() + look.z, 0, pvx, pvy, pvz, 1.0);
					}
				}
				// The carried entity gets slammed into the wall
				if (grabbedEntity != null) {
					// Clearing invulnerableTime stops the hit from being ignored as a repeat
					// within the target's recent-hit window.
					grabbedEntity.invulnerableTime = 0;
					grabbedEntity.hurt(player.damageSources().mobAttack(player), 60);
					world.playSound(null, grabbedEntity.blockPosition(), anvilSound, SoundSource.PLAYERS, 1, 0.7f);
					if (world instanceof ServerLevel sl) {
						sl.sendParticles(ParticleTypes.GUST, player.getX(), player.getY() + 1.0, player.getZ(), 1, 0, 0, 0, 0);
						sl.sendParticles(ParticleTypes.GUST, player.getX(), player.getY() + 1.0, player.getZ(), 3, 0.4, 0.2, 0.4, 0);
					}
				}
				// Ending the dash this way leaves DashTicks at 0, so the next tick takes the early
				// exit without the interruption sound or cooldown.
				dashTicks = 0;
				tag.remove("GrabbedUUID");
			} else if (dashTicks == 0) {
				// Dash ran out: throw the carried entity forward
				world.playSound(null, player.blockPosition(), pistonSound, SoundSource.PLAYERS, 1, 0.7f);
				if (grabbedEntity != null) {
					grabbedEntity.invulnerableTime = 0;
					grabbedEntity.hurt(player.damageSources().mobAttack(player), 10);
					// Thrown 3 blocks per tick along the dash direction plus 0.5 upward.
					Vec3 knockback = look.scale(3.0).add(0, 0.5, 0);
					grabbedEntity.setDeltaMovement(knockback);
					world.playSound(null, grabbedEntity.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1, 1);
					if (world instanceof ServerLevel sl) {
						sl.sendParticles(ParticleTypes.GUST, player.getX(), player.getY() + 1.0, player.getZ(), 1, 0, 0, 0, 0);
						sl.sendParticles(ParticleTypes.GUST, player.getX(), player.getY() + 1.0, player.getZ(), 3, 0.4, 0.2, 0.4, 0);
					}
				}
				tag.remove("GrabbedUUID");
			} else {
				if (grabbedEntity != null) {
					// Keep the carried entity in front of the player, but not inside blocks
					Vec3 playerCenter = player.position().add(0, player.getBbHeight() / 2.0, 0);
					Vec3 targetCenter = playerCenter.add(look.x * 1.5, 0, look.z * 1.5);
					// Traces from the player's middle to the spot 1.5 ahead against block
					// colliders only, ignoring fluids.
					BlockHitResult blockHit = world.clip(new ClipContext(playerCenter, targetCenter, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
					double grabDist = 1.5;
					if (blockHit.getType() == HitResult.Type.BLOCK) {
						// Pulls the carried entity back by half its width from the hit point; for
						// a block 1.0 away and a width of 0.6 this gives 0.7, never less than 0.3.
						grabDist = blockHit.getLocation().distanceTo(playerCenter) - (grabbedEntity.getBbWidth() / 2.0);
						if (grabDist < 0.3) grabDist = 0.3;
					}
					Vec3 grabPos = player.position().add(look.x * grabDist, 0, look.z * grabDist);
					// The entity is placed level with the player's feet and given the player's
					// velocity so it moves with the dash.
					grabbedEntity.setPos(grabPos.x, player.getY(), grabPos.z);
					grabbedEntity.setDeltaMovement(vx, player.getDeltaMovement().y, vz);
					// Fall distance is reset every tick, so being carried through the air builds
					// up no fall damage.
					grabbedEntity.fallDistance = 0;
					ResourceKey<MobEffect> weaknessKey = ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.parse("minecraft:weakness"));
					Optional<net.minecraft.core.Holder.Reference<MobEffect>> weaknessHolder = BuiltInRegistries.MOB_EFFECT.getHolder(weaknessKey);
					if (weaknessHolder.isPresent()) {
						// Amplifier 255 for 10 ticks, renewed every carrying tick, so the effect
						// holds for as long as the entity is carried.
						grabbedEntity.addEffect(new MobEffectInstance(weaknessHolder.get(), 10, 255, false, false));
					}
					ResourceKey<MobEffect> slownessKey = ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.parse("minecraft:slowness"));
					Optional<net.minecraft.core.Holder.Reference<MobEffect>> slownessHolder = BuiltInRegistries.MOB_EFFECT.getHolder(slownessKey);
					if (slownessHolder.isPresent()) {
						grabbedEntity.addEffect(new MobEffectInstance(slownessHolder.get(), 10, 255, false, false));
					}
					LivingEntity finalGrabbedEntity = grabbedEntity;
					AABB scanBox = player.getBoundingBox().inflate(1.2);
					// Everything else alive within 1.2 of the player's box is hit; with
					// invulnerableTime reset, an entity that stays in the box is hit again on each
					// tick.
					List<LivingEntity> hitEntities = world.getEntitiesOfClass(LivingEntity.class, scanBox, e -> (e != player && e != finalGrabbedEntity && e.isAlive()));
					for (LivingEntity other : hitEntities) {
						other.invulnerableTime = 0;
						other.hurt(player.damageSources().mobAttack(player), 10);
						// Pushes each one straight away from the player at 1.5 plus 0.4 upward.
						Vec3 push = other.position().subtract(player.position()).normalize().scale(1.5).add(0, 0.4, 0);
						other.setDeltaMovement(push);
						world.playSound(null, other.blockPosition(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, SoundSource.PLAYERS, 1, 1);
					}
				} else {
					// Nothing carried yet: grab the first entity in reach
					AABB scanBox = player.getBoundingBox().inflate(1.2);
					// Nothing is damaged on the grab tick; the first entity in the list is stored,
					// and it is carried from the next tick on.
					List<LivingEntity> hitEntities = world.getEntitiesOfClass(LivingEntity.class, scanBox, e -> (e != player && e.isAlive()));
					if (!hitEntities.isEmpty()) {
						tag.putUUID("GrabbedUUID", hitEntities.get(0).getUUID());
						world.playSound(null, player.blockPosition(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1, 1);
					}
				}
			}
			// Writes back the decremented or zeroed tick count together with any grab change made
			// above.
			tag.putInt("DashTicks", dashTicks);
			itemstack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		}
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// Returning false means the first-person re-equip animation never plays, even though the
		// dash rewrites the stack's data on every tick.
		return false;
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		consumer.accept(new GeoRenderProvider() {
			private ExplodyniteSledgehammerAwakenedItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
				// The renderer is built on first request and reused afterwards.
				if (this.renderer == null)
					this.renderer = new ExplodyniteSledgehammerAwakenedItemRenderer();
				return this.renderer;
			}
		});
	}

	private PlayState idlePredicate(AnimationState event) {
		// The looping animation "0" plays only while no one-off animation is queued.
		if (animationprocedure.equals("empty")) {
			event.getController().setAnimation(RawAnimation.begin().thenLoop("0"));
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// A queued animation starts when the controller has stopped or when the queued name
		// differs from the one played last time.
		if ((!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED) || (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			// The reset happens only when the name changes, so a running animation is not
			// restarted each frame.
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				// Once the one-off animation has finished, clearing the field hands playback back
				// to the idle controller.
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		// Remembering the name lets the next call tell whether a new animation was queued.
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a transition of 0 ticks, so animations switch at once.
		AnimationController procedureController = new AnimationController(this, "procedureController", 0, this::procedurePredicate);
		data.add(procedureController);
		AnimationController idleController = new AnimationController(this, "idleController", 0, this::idlePredicate);
		data.add(idleController);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public int getEnchantmentValue() {
		// The item's enchantability value, which the enchanting table uses to decide how strong
		// its offers are.
		return 35;
	}
}
