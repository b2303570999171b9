/*
 * A main-hand glove that raises safe fall distance and, on the server, rebuilds its own
 * attribute-modifier component from how long the holder has been moving. On the client it draws
 * particles and, for the local player only, drives edge jumps, wall climbs and jumps off walls by
 * writing velocity directly. Server state is kept per player in a weak map. Client state sits in
 * the static fields of ClientState, shared by every glove instance. inventoryTick is the entry
 * point, and handleAdvancedMovement compares key and ground state against its previous call.
 * GeckoLib controllers play animations chosen through animationprocedure.
 */
package net.mcreator.minecraftasylum.item;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.mcreator.minecraftasylum.item.renderer.RunnersGloveItemRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RunnersGloveItem extends Item implements GeoItem {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * "empty" means no procedure animation, and the idle controller loops "0". Any other name is
	 * played once by the procedure controller, which then sets this back to "empty".
	 */
	public String animationprocedure = "empty";
	/**
	 * Fixed ids, so each rebuilt component carries modifiers with the same identity instead of
	 * stacking new ones.
	 */
	private static final ResourceLocation SPEED_MODIFIER_ID = ResourceLocation.parse("minecraft_asylum:runners_glove_speed");
	private static final ResourceLocation FALL_MODIFIER_ID = ResourceLocation.parse("minecraft_asylum:runners_glove_fall");

	/**
	 * Static fields, so there is one copy per client process, not one per player or per stack;
	 * only the local player's movement reads or writes them.
	 */
	private static class ClientState {
		// 客户端超级跳状态
		public static boolean previousJumpDown = false;
		public static boolean wasOnGround = true;

		// 墙跳状态追踪
		public static int wallClimbs = 0;       // 上墙次数计数
		public static boolean hasWallClimbed = false; // 是否完成过上墙阶段

		// 超级跳物理状态
		public static boolean hasSuperJumped = false;
		/**
		 * Horizontal speed that air control steers toward after an edge jump or a jump off a wall;
		 * zero disables steering.
		 */
		public static double superJumpSpeed = 0.0;
		/**
		 * Ticks of cloud particles still to draw, set to 10 by an edge jump and lowered by one per
		 * client inventoryTick.
		 */
		public static int superJumpParticleTicks = 0;
	}

	/**
	 * Per-player server data: movingTicks ramps within 0..40, idleTicks counts still ticks, and
	 * lastFallValue starts at 12 to match the default component.
	 */
	private static class PlayerMovementState {
		public Vec3 lastPos = Vec3.ZERO;
		public int movingTicks = 0;
		public int idleTicks = 0;
		public double lastFallValue = 12.0;
	}

	/**
	 * Weak keys let a player's entry go once the Player object is no longer referenced; the
	 * synchronized wrapper guards access from more than one thread.
	 */
	private static final Map<Player, PlayerMovementState> serverMovementStates = Collections.synchronizedMap(new WeakHashMap<>());

	public RunnersGloveItem() {
		// The default component gives +12 safe fall distance in the main hand until the server
		// tick first rewrites it.
		super(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.UNCOMMON).attributes(createDefaultAttributes()));
	}

	private static ItemAttributeModifiers createDefaultAttributes() {
		return ItemAttributeModifiers.builder()
				.add(Attributes.SAFE_FALL_DISTANCE,
						new AttributeModifier(FALL_MODIFIER_ID, 12.0, AttributeModifier.Operation.ADD_VALUE),
						EquipmentSlotGroup.MAINHAND)
				.build();
	}

	public boolean canWalkOnPowderedSnow(ItemStack stack, LivingEntity wearer) {
		// Reference comparison: true only for this exact stack object in the main hand.
		return wearer.getMainHandItem() == stack;
	}

	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// A component rewrite by inventoryTick keeps the same item, so it does not replay the
		// equip animation.
		return slotChanged || !ItemStack.isSameItem(oldStack, newStack);
	}

	@Override
	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
		// Non-player holders get no effects.
		if (!(entity instanceof Player player)) return;
		boolean isMainHand = player.getMainHandItem() == stack;

		// 服务端属性处理
		if (!level.isClientSide) {
			PlayerMovementState state = serverMovementStates.computeIfAbsent(player, k -> new PlayerMovementState());

			// On the first tick lastPos is Vec3.ZERO, so this delta is the distance from the world
			// origin.
			double dx = player.getX() - state.lastPos.x;
			double dz = player.getZ() - state.lastPos.z;
			state.lastPos = player.position();

			// The squared threshold 0.0001 means more than 0.01 blocks of horizontal travel since
			// the last tick.
			boolean isMoving = isMainHand && (dx * dx + dz * dz) > 0.0001;

			CompoundTag playerData = player.getPersistentData();
			boolean superJumped = playerData.getBoolean("mcasrunnersglovesuperjump");

			// Landing clears the flag. Airborne horizontal travel above 0.45 blocks per tick sets
			// it, which a client edge jump (at least 0.6) exceeds.
			if (player.onGround()) {
				superJumped = false;
			} else if (isMainHand && Math.sqrt(dx * dx + dz * dz) > 0.45) {
				superJumped = true;
			}
			playerData.putBoolean("mcasrunnersglovesuperjump", superJumped);

			// The safe fall bonus is 36 during a detected super jump and 12 otherwise.
			double currentSafeFall = superJumped ? 36.0 : 12.0;
			int prevTicks = state.movingTicks;

			if (isMoving) {
				state.idleTicks = 0;
				// The ramp rises by one per moving tick, up to 40 ticks.
				state.movingTicks = Math.min(40, state.movingTicks + 1);
			} else if (!isMainHand) {
				state.movingTicks = 0;
				state.idleTicks = 0;
			} else {
				state.idleTicks++;
				// Decay waits for more than 2 still ticks, then drops 4 per tick; from 40, the
				// third still tick gives 36.
				if (state.idleTicks > 2) {
					state.movingTicks = Math.max(0, state.movingTicks - 4);
				}
			}

			// Grouping ticks by 4 gives steps 0..10, so the component is rebuilt only when a step
			// or the fall value changes, not every tick.
			int prevStep = prevTicks / 4;
			int currStep = state.movingTicks / 4;

			if (currStep != prevStep || state.lastFallValue != currentSafeFall) {
				state.lastFallValue = currentSafeFall;
				// Step 10 gives 40/40 = 1.0, a +100% total speed multiplier; step 5 gives 0.5.
				double boost = (currStep * 4 / 40.0) * 1.0;

				ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
				builder.add(Attributes.SAFE_FALL_DISTANCE,
						new AttributeModifier(FALL_MODIFIER_ID, currentSafeFall, AttributeModifier.Operation.ADD_VALUE),
						EquipmentSlotGroup.MAINHAND);
				// At step 0 the speed modifier is left out entirely.
				if (boost > 0.0) {
					builder.add(Attributes.MOVEMENT_SPEED,
							new AttributeModifier(SPEED_MODIFIER_ID, boost, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
							EquipmentSlotGroup.MAINHAND);
				}
				// Replaces the whole modifier component on the stack, including the default fall
				// modifier.
				stack.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build());
			}
		}

		// 客户端逻辑与粒子
		if (level.isClientSide) {
			// 1. 超级跳粒子卷云
			if (ClientState.superJumpParticleTicks > 0) {
				ClientState.superJumpParticleTicks--;
				// Two clouds per tick, scattered within 1.2 blocks horizontally and 1.8 blocks up.
				for (int i = 0; i < 2; i++) {
					double offsetX = (level.random.nextDouble() - 0.5) * 1.2;
					double offsetY = level.random.nextDouble() * 1.8;
					double offsetZ = (level.random.nextDouble() - 0.5) * 1.2;
					level.addParticle(ParticleTypes.CLOUD, player.getX() + offsetX, player.getY() + offsetY, player.getZ() + offsetZ, 0, 0, 0);
				}
			}
			// 2. 奔跑喷气
			if (isMainHand && level.getGameTime() % 2 == 0) {
				// (sin, -cos) of body yaw points opposite the facing, so smoke appears about 0.4
				// blocks behind the body on even game ticks.
				float yRot = player.yBodyRot * ((float) Math.PI / 180F);
				double offsetX = Math.sin(yRot) * 0.4 + (level.random.nextDouble() - 0.5) * 0.3;
				double offsetZ = -Math.cos(yRot) * 0.4 + (level.random.nextDouble() - 0.5) * 0.3;
				double offsetY = 0.8 + level.random.nextDouble() * 0.5;
				level.addParticle(ParticleTypes.SMOKE, player.getX() + offsetX, player.getY() + offsetY, player.getZ() + offsetZ, 0, 0, 0);
			}

			// 3. 客户端移动核心逻辑
			if (player == Minecraft.getInstance().player) {
				handleAdvancedMovement(player, level, isMainHand);
			}
		}
	}

	/**
	 * 核心物理逻辑
	 * 包含：超级跳(Edge Jump) 和 上墙跳(Wall Climb)
	 */
	private void handleAdvancedMovement(Player player, Level level, boolean isMainHand) {
		// 1. 获取按键状态
		boolean jumpDown = false;
		// Any exception leaves the key read as not pressed.
		try { jumpDown = Minecraft.getInstance().options.keyJump.isDown(); } catch (Exception ignored) {}
		// Rising edge: true only on the first call with the key down. previousJumpDown updates on
		// every call, even when the glove is not held.
		boolean justPressed = jumpDown && !ClientState.previousJumpDown;
		ClientState.previousJumpDown = jumpDown;

		boolean onGround = player.onGround();

		// 落地重置计数
		if (onGround) {
			// Landing clears all climb and super-jump state.
			ClientState.wallClimbs = 0;
			ClientState.hasWallClimbed = false;
			ClientState.hasSuperJumped = false;
			ClientState.superJumpSpeed = 0.0;
		}

		// 计算目前的水平速度
		double currentSpeed = Math.sqrt(player.getDeltaMovement().x * player.getDeltaMovement().x + player.getDeltaMovement().z * player.getDeltaMovement().z);

		// === 空中移动强控 (Clamped Momentum) ===
		// 在空中且刚才触发过超级跳时，锁定水平移动方向
		if (!onGround && ClientState.hasSuperJumped && ClientState.superJumpSpeed > 0) {
			// Air control applies only while a super jump is active and there is movement input;
			// without input, vanilla motion is left alone.
			LocalPlayer localPlayer = Minecraft.getInstance().player;
			if (localPlayer != null) {
				float forward = localPlayer.input.forwardImpulse;
				float strafe = localPlayer.input.leftImpulse;

				if (forward != 0 || strafe != 0) {
					float angle = player.getYRot() * ((float) Math.PI / 180F);
					// Rotates input by yaw into world space. At yaw 0, forward 1 gives (0, 1),
					// that is +Z.
					double targetVx = strafe * Math.cos(angle) - forward * Math.sin(angle);
					double targetVz = forward * Math.cos(angle) + strafe * Math.sin(angle);

					// 归一化并乘以超跳速度
					double len = Math.sqrt(targetVx * targetVx + targetVz * targetVz);
					// len equals sqrt(forward² + strafe²), so it is non-zero inside this branch.
					targetVx = (targetVx / len) * ClientState.superJumpSpeed;
					targetVz = (targetVz / len) * ClientState.superJumpSpeed;

					// 平滑过渡
					double currentVx = player.getDeltaMovement().x;
					double currentVz = player.getDeltaMovement().z;

					// 0.2 是锁定强度
					double newVx = currentVx + (targetVx - currentVx) * 0.2;
					double newVz = currentVz + (targetVz - currentVz) * 0.2;

					player.setDeltaMovement(newVx, player.getDeltaMovement().y, newVz);
				}
			}
		}

		// === 动作 A: 高速边缘跳 (Super Jump / Edge Jump) ===
		// 条件：必须手持 -> 刚离地 -> 上升中 -> 按住空格
		if (isMainHand) {

			// Fires on the first airborne call after a grounded one, only while rising with jump
			// held, and at most once per airtime.
			if (ClientState.wasOnGround && !onGround && player.getDeltaMovement().y > 0 && jumpDown && !ClientState.hasSuperJumped) {

				// 预检测：脚下没有方块 (位于边缘)
				AABB checkBox = player.getBoundingBox().move(0, -1.3, 0).setMaxY(player.getY() - 0.2);
				if (level.noCollision(player, checkBox)) {

					// 计算朝向 (使用视角)
					Vec3 look = player.getLookAngle();
					Vec3 horizLook = new Vec3(look.x, 0, look.z).normalize();
					// Looking straight up or down leaves almost no horizontal look, so the yaw
					// direction is used instead.
					if (horizLook.lengthSqr() < 0.01) horizLook = Vec3.directionFromRotation(0, player.getYRot()).normalize();

					// === 核心计算 ===
					double boostSpeed = Math.max(0.6, currentSpeed * 1.5);

					// Horizontal speed is 1.5 times the current speed, but at least 0.6; 0.5 gives
					// 0.75, and 0.3 gives 0.6.
					player.setDeltaMovement(
							horizLook.x * boostSpeed,
							0.63, // Y轴高度
							horizLook.z * boostSpeed
					);

					ClientState.superJumpSpeed = boostSpeed;
					ClientState.hasSuperJumped = true;
					ClientState.superJumpParticleTicks = 10;

					level.playLocalSound(player.getX(), player.getY(), player.getZ(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 0.5f, 1.5f, false);
					for(int i=0; i<6; i++) {
						level.addParticle(ParticleTypes.CLOUD, player.getX() + (level.random.nextDouble()-0.5)*0.5, player.getY(), player.getZ() + (level.random.nextDouble()-0.5)*0.5, horizLook.x*0.2 + (level.random.nextDouble()-0.5)*0.1, 0.2+level.random.nextDouble()*0.2, horizLook.z*0.2 + (level.random.nextDouble()-0.5)*0.1);
					}
				}
			}

			// === 动作 B: 上墙跳 (Wall Climb Jump) ===
			// 条件：按下空格 -> 空中 -> 贴着墙
			if (justPressed && !onGround) {

				// 1. 检测是否紧贴墙壁 (前后左右扩展 0.6格)
				AABB wallCheck = player.getBoundingBox().move(0, 0.1, 0).inflate(0.6, 0, 0.6);
				// Inflated 0.6 blocks sideways and lifted 0.1 so the floor below does not count;
				// any collision counts as a wall.
				boolean nearWall = !level.noCollision(player, wallCheck);

				if (nearWall) {
					// 2. 检测是否看着墙壁 (防止空中转身乱跳)
					Vec3 look = player.getLookAngle();
					Vec3 horizLook = new Vec3(look.x, 0, look.z).normalize(); // 获取水平视线
					if (horizLook.lengthSqr() < 0.01) horizLook = Vec3.directionFromRotation(0, player.getYRot()).normalize();

					// 检测视线前方是否有方块
					AABB forwardBox = player.getBoundingBox().move(horizLook.x * 0.8, 0.5, horizLook.z * 0.8);
					// The bounding box is moved 0.8 blocks along the horizontal look and 0.5 up; a
					// hit means the player faces the wall.
					boolean lookingAtWall = !level.noCollision(player, forwardBox);

					if (lookingAtWall) {
						// === 逻辑分支：上墙 vs 脱瘟 ===

						if (ClientState.wallClimbs < 2) {
							// --- 上墙阶段 (跳跃次数 < 2) ---
							player.setDeltaMovement(player.getDeltaMovement().x, 0.504, player.getDeltaMovement().z);

							// The first two presses against a faced wall each set vertical speed
							// 0.504. The count resets only on landing.
							ClientState.wallClimbs++;
							ClientState.hasWallClimbed = true;

							level.playLocalSound(player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 1.5f, false);
							level.addParticle(ParticleTypes.GUST, player.getX(), player.getY(), player.getZ(), 0, 0, 0);

						} else {
							// --- 脱瘟阶段 (上墙完成后，第3次跳给爬上去) ---
							// 检测前方上方2格是否空旷
							BlockPos topSpace1 = player.blockPosition().above(2).relative(player.getDirection());
							// From the third press on, the boost needs both blocks 2 and 3 above
							// the feet, one step toward the facing direction, to be empty;
							// wallClimbs stays 2, so later presses keep taking this branch.
							BlockPos topSpace2 = topSpace1.above();

							if (level.isEmptyBlock(topSpace1) && level.isEmptyBlock(topSpace2)) {
								// 成功爬上去
								player.setDeltaMovement(player.getDeltaMovement().x, 0.504, player.getDeltaMovement().z);
								level.playLocalSound(player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_WEAK, SoundSource.PLAYERS, 1.0f, 1.2f, false);
								// 脱瘟完美落地
								for(int i=0; i<5; i++) {
									level.addParticle(ParticleTypes.CLOUD, player.getX() + (level.random.nextDouble()-0.5)*0.5, player.getY(), player.getZ() + (level.random.nextDouble()-0.5)*0.5, (level.random.nextDouble()-0.5)*0.1, -0.1-level.random.nextDouble()*0.1, (level.random.nextDouble()-0.5)*0.1);
								}
							}
						}

					} else if (ClientState.hasWallClimbed) {
						// === 动作 C: 跨楼双重跳 (Double Jump / Corner Jump) ===
						// 条件：再次起跳 && 已经完成过上墙 && 不再看着墙
						// 逻辑：跳出去！
						double boostSpeed = Math.max(0.6, currentSpeed * 1.5);

						// A jump off the wall uses the same speed rule and lift as the edge jump,
						// and air control then steers toward it.
						player.setDeltaMovement(
								horizLook.x * boostSpeed,
								0.63, // Y轴高度
								horizLook.z * boostSpeed
						);

						ClientState.superJumpSpeed = boostSpeed;
						ClientState.hasSuperJumped = true;
						ClientState.wallClimbs = 2; // 锁定上墙，防止再次粘附
						// With wallClimbs at 2 and this flag cleared, no further climbs or wall
						// jump-offs happen until landing.
						ClientState.hasWallClimbed = false; // 消耗跳跃机会

						level.playLocalSound(player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0f, 1.0f, false);
						// 双联跳特效
						level.addParticle(ParticleTypes.GUST_EMITTER_SMALL, player.getX(), player.getY(), player.getZ(), 0, 0, 0);
					}
				}
			}

		}

		// Stored last, so the next call sees this call's ground state as the previous one.
		ClientState.wasOnGround = onGround;
	}

	@Override
	public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
		// The renderer is made on first request and reused after that.
		consumer.accept(new GeoRenderProvider() {
			private RunnersGloveItemRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
				if (this.renderer == null)
					this.renderer = new RunnersGloveItemRenderer();
				return this.renderer;
			}
		});
	}

	private PlayState idlePredicate(AnimationState event) {
		// Loops animation "0" only while no procedure animation is set.
		if (animationprocedure.equals("empty")) {
			event.getController().setAnimation(RawAnimation.begin().thenLoop("0"));
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	String prevAnim = "empty";

	private PlayState procedurePredicate(AnimationState event) {
		// Plays when a name is set and the controller has stopped, or when the name differs from
		// the last tick. A changed name resets the controller so it starts from the beginning, and
		// a finished run sets the name back to "empty".
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED || !(animationprocedure.equals(prevAnim)) && !animationprocedure.equals("empty")) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The procedure controller is registered before the idle one, and both use a transition of
		// 0 ticks.
		AnimationController procedureController = new AnimationController(this, "procedureController", 0, this::procedurePredicate);
		data.add(procedureController);
		AnimationController idleController = new AnimationController(this, "idleController", 0, this::idlePredicate);
		data.add(idleController);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
