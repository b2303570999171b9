// Stand-in for Minecraft's Mob: goals, target, equipment arrays and persistence.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	private final ItemStack[] handItems = { ItemStack.EMPTY, ItemStack.EMPTY };
	private final ItemStack[] armorItems = { ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY };
	private final float[] handDropChances = { 0.085F, 0.085F };
	private final float[] armorDropChances = { 0.085F, 0.085F, 0.085F, 0.085F };
	protected MoveControl moveControl = new MoveControl(this);
	protected LookControl lookControl = new LookControl(this);
	protected PathNavigation navigation;
	private final Sensing sensing = new Sensing(this);
	protected int xpReward;
	private LivingEntity target;
	private boolean persistenceRequired;
	private boolean noAi;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.navigation = createNavigation(level);
		if (level != null && !level.isClientSide())
			registerGoals();
	}

	protected PathNavigation createNavigation(Level level) {
		return new GroundPathNavigation(this, level);
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public MoveControl getMoveControl() {
		return moveControl;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	public Sensing getSensing() {
		return sensing;
	}

	/** Turns body and head toward the entity at once, by at most the given angles. */
	public void lookAt(Entity entity, float yMax, float xMax) {
		double dx = entity.getX() - getX(), dz = entity.getZ() - getZ();
		double dy = entity.getEyeY() - getEyeY();
		float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
		float pitch = (float) -(Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG);
		setXRot(getXRot() + Mth.clamp(Mth.wrapDegrees(pitch - getXRot()), -xMax, xMax));
		setYRot(getYRot() + Mth.clamp(Mth.wrapDegrees(yaw - getYRot()), -yMax, yMax));
	}

	/** Called once for a new mob, after NeoForge's FinalizeSpawnEvent; hands on the group data. */
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData) {
		// Hands back the data unchanged, while the game's Mob also gives the follow range a small
		// random bonus here.
		return spawnData;
	}

	/** A right click by a player, as the host runs it (Player.interactOn). */
	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		if (!isAlive())
			return InteractionResult.PASS;
		// Unlike the game's Mob, no leash or name-tag handling comes before mobInteract.
		return mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	/** In daylight under open sky (the heightmap of its column). */
	protected boolean isSunBurnTick() {
		// There is no light, rain, water or random check here, while the game also needs bright
		// light and a chance roll.
		return level().getDayTime() % 24000L < 12000L && getEyeY() >= level().getHeight(Heightmap.Types.MOTION_BLOCKING, blockPosition().getX(), blockPosition().getZ());
	}

	protected void registerGoals() {
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public void setPersistenceRequired() {
		persistenceRequired = true;
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
		(slot.getType() == EquipmentSlot.Type.HAND ? handDropChances : armorDropChances)[slot.getIndex()] = chance;
	}

	/** Each equipped stack drops by its slot's chance. */
	@Override
	protected void dropAllDeathLoot(net.minecraft.server.level.ServerLevel serverLevel, net.minecraft.world.damagesource.DamageSource source) {
		super.dropAllDeathLoot(serverLevel, source);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = getItemBySlot(slot);
			float chance = slot.getType() == EquipmentSlot.Type.HAND ? handDropChances[slot.getIndex()] : slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR ? armorDropChances[slot.getIndex()] : 0;
			// A stack drops on the roll alone, while the game needs a recent player hit for
			// chances up to 1.
			if (!stack.isEmpty() && random.nextFloat() < chance)
				level().addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(level(), getX(), getY(), getZ(), stack.copy()));
		}
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return true;
	}

	/** Right-handed: the game's spawn roll that makes a mob left-handed is not stood in. */
	@Override
	public HumanoidArm getMainArm() {
		return HumanoidArm.RIGHT;
	}

	@Override
	public Iterable<ItemStack> getArmorSlots() {
		return List.copyOf(Arrays.asList(armorItems));
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot.getType()) {
			case HAND -> handItems[slot.getIndex()];
			case HUMANOID_ARMOR -> armorItems[slot.getIndex()];
			default -> ItemStack.EMPTY;
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		switch (slot.getType()) {
			case HAND -> handItems[slot.getIndex()] = stack;
			case HUMANOID_ARMOR -> armorItems[slot.getIndex()] = stack;
			default -> {
			}
		}
	}

	@Override
	public void aiStep() {
		if (!noAi && !level().isClientSide())
			serverAiStep();
		super.aiStep();
	}

	protected void serverAiStep() {
		// Both selectors do a full pass each tick, while the game does so every second tick;
		// sensing and jumping are not ticked.
		targetSelector.tick();
		goalSelector.tick();
		navigation.tick();
		customServerAiStep();
		moveControl.tick();
		lookControl.tick();
	}

	protected void customServerAiStep() {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// Only this flag is saved, while the game also saves equipment, drop chances and NoAI.
		tag.putBoolean("PersistenceRequired", persistenceRequired);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		persistenceRequired = tag.getBoolean("PersistenceRequired");
	}
}
