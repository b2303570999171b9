/*
 * Makes an offhand ring that trades health and regeneration for combat, spell and mob-fear
 * effects. While the ring is in the offhand, it drains health, blocks hunger-driven healing,
 * freezes the food level and draws an orbiting particle. Sword sweep and critical hits queue a
 * delayed second hit in the shared static PENDING_SLASHES list, which onServerTick drains. Kills
 * are counted per entity type and per category in player persistent data; onServerTick decays
 * these counts once per in-game day, and ThornRingFleeGoal reads them so mobs flee heavy killers.
 * The nested spell integration, reached only by class name when the spell mod is loaded, seeds
 * spells, halves ice mana costs and adds attributes.
 */
package net.mcreator.minecraftasylum.item;

import com.mojang.brigadier.StringReader;

import io.redspace.ironsspellbooks.api.events.ChangeManaEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

/**
 * The annotation registers this class's static handlers; the nested IronsIntegration handlers are
 * registered separately by the constructor.
 */
@EventBusSubscriber(modid = "minecraft_asylum")
public class ThornRingItem extends Item {

	/**
	 * A queued follow-up hit: the damage is copied from the first hit, and the countdown is
	 * lowered once per server tick.
	 */
	private static class PendingSlash {
		LivingEntity target;
		Player attacker;
		float damage;
		/**
		 * Decremented before the check in onServerTick, so starting at 3 it goes 2, 1, 0 and the
		 * slash lands on the third server tick after queuing.
		 */
		int ticksRemaining;

		PendingSlash(LivingEntity target, Player attacker, float damage) {
			this.target = target;
			this.attacker = attacker;
			this.damage = damage;
			this.ticksRemaining = 3; // 3 tick delay before the follow-up slash
		}
	}

	/**
	 * Filled by onLivingDamage and drained by onServerTick. It is static, so one list serves every
	 * player and level, and each entry is removed once its countdown ends.
	 */
	private static final List<PendingSlash> PENDING_SLASHES = new ArrayList<>();

	/**
	 * Looked up with getHolderOrThrow each time a slash fires, so this damage type must exist in
	 * the registry data or the tick handler throws.
	 */
	private static final ResourceKey<DamageType> SECOND_SLASH = ResourceKey.create(
			Registries.DAMAGE_TYPE,
			ResourceLocation.parse("minecraft_asylum:second_slash")
	);

	/**
	 * Red marks a sword-type main hand in the orbit particle and colours the slash burst; blue is
	 * the orbit colour otherwise.
	 */
	private static final Vector3f RED_COLOR = new Vector3f(1.0F, 0.0F, 0.0F);
    private static final Vector3f BLUE_COLOR = new Vector3f(0.0F, 0.0F, 1.0F);

	/**
	 * Key for a compound mapping entity-type id to kill count; category totals live beside it
	 * under "ThornRing<Category>Kills" keys.
	 */
	public static final String KILLS_TAG_NAME = "ThornRingKills";

	/**
	 * Overworld day number of the last decay check; -1 means not yet set. It is static, so it
	 * outlives a single world within one session.
	 */
	private static long lastDecayDay = -1L;

	/**
	 * The integration class is named only by string, so it is loaded only when the spell mod is
	 * present; any failure is swallowed and the ring works without it.
	 */
	public ThornRingItem() {
		super(new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.EPIC));
		if (ModList.get().isLoaded("irons_spellbooks")) {
			try {
				Class<?> clazz = Class.forName("net.mcreator.minecraftasylum.item.ThornRingItem$IronsIntegration");
				NeoForge.EVENT_BUS.register(clazz);
			} catch (Exception ignored) {}
		}
	}

	/**
	 * True for any SwordItem, plus one extra item matched by its registry id string.
	 */
	private static boolean isSwordType(ItemStack stack) {
		if (stack.getItem() instanceof SwordItem) return true;
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return id != null && id.toString().equals("cataclysm:incinerator");
	}

	/**
	 * Order matters: a mob that is both NeutralMob and Enemy counts as Neutral, and everything
	 * else falls to Passive.
	 */
	public static String getMobCategory(LivingEntity entity) {
		if (entity instanceof NeutralMob) return "Neutral";
		if (entity instanceof Enemy) return "Hostile";
		return "Passive";
	}

	/**
	 * Creates a throwaway entity just to classify the stored key; unknown ids, non-living types or
	 * a failed create all give Passive.
	 */
	public static String getMobCategoryByKey(String entityKey, Level level) {
		Optional<EntityType<?>> opt = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(entityKey));
		if (opt.isPresent() && opt.get().create(level) instanceof LivingEntity entity) {
			return getMobCategory(entity);
		}
		return "Passive";
	}

	@SubscribeEvent
	public static void onLivingHeal(LivingHealEvent event) {
		// Hunger regeneration is detected by scanning the call stack for a class name containing
		// "FoodData"; heals not reached through such a class pass untouched.
		if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
			if (player.getOffhandItem().getItem() instanceof ThornRingItem) {
				boolean isNaturalRegen = false;
				for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
					if (element.getClassName().contains("FoodData")) {
						isNaturalRegen = true;
						break;
					}
				}
				if (isNaturalRegen) {
					event.setCanceled(true);
				}
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent.Pre event) {
		// Only direct player melee counts; the follow-up uses its own damage type, so it never
		// queues another slash.
		if (!event.getSource().is(DamageTypes.PLAYER_ATTACK)) return;

		if (event.getSource().getEntity() instanceof Player player && !player.level().isClientSide()) {
			if (player.getOffhandItem().getItem() instanceof ThornRingItem && isSwordType(player.getMainHandItem())) {
				
				// Vanilla sweep conditions
				boolean isSweep = player.onGround() && !player.isSprinting();
				// Vanilla critical hit conditions
				boolean isCrit = !player.onGround() && player.fallDistance > 0.0F && !player.onClimbable() && !player.isInWater();
				
				// Both flags are read after the hit lands, so they approximate the vanilla sweep
				// and crit checks rather than reusing the game's result.
				if (isSweep || isCrit) {
					// Check vanilla attack strength
					if (player.getAttackStrengthScale(0.5F) > 0.9F) {
						// Queue a follow-up slash
						PENDING_SLASHES.add(new PendingSlash(event.getEntity(), player, event.getNewDamage()));
					}
				}
			}
		}
	}

	/**
	 * Runs for every inventory slot; the offhand effects run only when this exact stack instance
	 * is the offhand item.
	 */
	@Override
	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
		if (!level.isClientSide() && entity instanceof Player player) {
			// Seeding runs on each server tick for any ring in the inventory, but
			// checkAndInitSpells returns early once the stack is flagged.
			if (ModList.get().isLoaded("irons_spellbooks")) {
				try {
					Class<?> clazz = Class.forName("net.mcreator.minecraftasylum.item.ThornRingItem$IronsIntegration");
					Method method = clazz.getMethod("checkAndInitSpells", Level.class, ItemStack.class);
					method.invoke(null, level, stack);
				} catch (Exception ignored) {}
			}

			if (player.getOffhandItem() == stack) {
				ServerLevel serverLevel = (ServerLevel) level;
				
				// Every 4 game ticks removes 0.2 health, never below 35% of max. With max 20 the
				// floor is 7, so from full it takes 65 steps, or 260 ticks.
				if (serverLevel.getGameTime() % 4 == 0) {
					float maxHealth = player.getMaxHealth();
					float currentHealth = player.getHealth();
					if (currentHealth > maxHealth * 0.35f) {
						player.setHealth(Math.max(currentHealth - 0.2f, maxHealth * 0.35f));
						player.hurtTime = 0;
						player.hurtDuration = 0;
					}
				}

				FoodData foodData = player.getFoodData();
				CompoundTag playerData = player.getPersistentData();
				int currentFood = foodData.getFoodLevel();
				long currentTick = serverLevel.getGameTime();

				// Restores the food level only if the last record is from exactly the previous
				// tick. A gap resets the baseline instead, and food gains are kept; for example,
				// last 15 and now 14 sets it back to 15.
				if (playerData.getLong("ThornRingLastTick") == currentTick - 1) {
					int lastFood = playerData.getInt("ThornRingLastFood");
					if (currentFood < lastFood) {
						foodData.setFoodLevel(lastFood);
						currentFood = lastFood;
					}
				}
				playerData.putLong("ThornRingLastTick", currentTick);
				playerData.putInt("ThornRingLastFood", currentFood);

				boolean hasSword = isSwordType(player.getMainHandItem());
				Vector3f color = hasSword ? RED_COLOR : BLUE_COLOR;
				
				// One full circle every 20 ticks. At tick remainder 5 the angle is pi/2, so the
				// particle sits one block toward +z.
				double angle = (serverLevel.getGameTime() % 20) / 20.0 * Math.PI * 2;
				double radius = 1.0; // 1 block radius
				double x = player.getX() + Math.cos(angle) * radius;
				double y = player.getY() + 1.0; // Waist height
				double z = player.getZ() + Math.sin(angle) * radius;

				// Count 1 with zero spread and speed places the particle exactly on the circle
				// point.
				serverLevel.sendParticles(
					new DustParticleOptions(color, 1.0f),
					x, y, z, 1, 0, 0, 0, 0
				);
			}
		}
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, list, flag);
		list.add(Component.translatable("item.minecraft_asylum.thorn_ring.description_0"));
		list.add(Component.translatable("item.minecraft_asylum.thorn_ring.description_1"));
	}

	@SubscribeEvent
	public static void onEntityKill(LivingDeathEvent event) {
		// Credit goes to the damage source's causing entity; bosses are skipped, and a missing
		// compound starts empty and is stored back after the increment.
		if (event.getSource().getEntity() instanceof Player player && !player.level().isClientSide()) {
			LivingEntity target = event.getEntity();
			if (target.getType().is(Tags.EntityTypes.BOSSES)) return;

			String entityKey = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString();
			String category = getMobCategory(target);

			CompoundTag playerData = player.getPersistentData();
			CompoundTag killsTag = playerData.contains(KILLS_TAG_NAME) ? playerData.getCompound(KILLS_TAG_NAME) : new CompoundTag();
			killsTag.putInt(entityKey, killsTag.getInt(entityKey) + 1);
			playerData.put(KILLS_TAG_NAME, killsTag);

            // Builds keys such as "ThornRingHostileKills", which onPlayerClone, the daily decay
            // and hasExceededKillLimit read by the same names.
            String categoryKey = "ThornRing" + category + "Kills";
            playerData.putInt(categoryKey, playerData.getInt(categoryKey) + 1);
		}
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		// Copies only on a death respawn and only when the per-type compound exists; the three
		// category totals are copied with it.
		if (event.isWasDeath()) {
			CompoundTag oldData = event.getOriginal().getPersistentData();
			if (oldData.contains(KILLS_TAG_NAME)) {
				event.getEntity().getPersistentData().put(KILLS_TAG_NAME, oldData.getCompound(KILLS_TAG_NAME));
				event.getEntity().getPersistentData().putInt("ThornRingHostileKills", oldData.getInt("ThornRingHostileKills"));
				event.getEntity().getPersistentData().putInt("ThornRingNeutralKills", oldData.getInt("ThornRingNeutralKills"));
				event.getEntity().getPersistentData().putInt("ThornRingPassiveKills", oldData.getInt("ThornRingPassiveKills"));
			}
		}
	}

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (event.getEntity() instanceof PathfinderMob mob && !mob.level().isClientSide()) {
			if (!mob.getType().is(Tags.EntityTypes.BOSSES)) {
				// Priority 1 puts fleeing ahead of most other movement goals for every non-boss
				// pathfinding mob.
				mob.goalSelector.addGoal(1, new ThornRingFleeGoal(mob));
			}
		}
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		if (!PENDING_SLASHES.isEmpty()) {
			// An explicit iterator allows fired entries to be removed while looping.
			Iterator<PendingSlash> iterator = PENDING_SLASHES.iterator();
			while (iterator.hasNext()) {
				PendingSlash slash = iterator.next();
				slash.ticksRemaining--;

				if (slash.ticksRemaining <= 0) {
					LivingEntity target = slash.target;
					Player attacker = slash.attacker;

					// A dead or missing target makes the slash vanish without effect, but the
					// entry is still removed below.
					if (target != null && target.isAlive() && target.level() instanceof ServerLevel serverLevel) {
						// Visuals
						ParticleOptions sweepParticle = (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.parse("minecraft_asylum:vertical_sweep"));
						if (sweepParticle != null) {
							serverLevel.sendParticles(sweepParticle, target.getX(), target.getY() + (target.getBbHeight() / 2.0), target.getZ(), 1, 0, 0, 0, 0);
						}
						serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.0F);
						serverLevel.sendParticles(new DustParticleOptions(RED_COLOR, 1.5f), target.getX(), target.getY() + target.getBbHeight() / 2.0, target.getZ(), 15, 0.3, 0.3, 0.3, 0.1);

						// Second Slash Damage
						DamageSource damageSource = new DamageSource(
								serverLevel.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(SECOND_SLASH), 
								attacker
						);
						target.hurt(damageSource, slash.damage);
					}
					iterator.remove();
				}
			}
		}

		// Checks every 100 server ticks, so a new day is noticed within 100 ticks of its start.
		if (event.getServer().getTickCount() % 100 == 0) {
			ServerLevel overworld = event.getServer().getLevel(Level.OVERWORLD);
			if (overworld != null) {
				// Day index from total day time; for example, 50000 / 24000 = day 2.
				long currentDay = overworld.getDayTime() / 24000L;
				
				// Initialize lastDecayDay if it's the first time, or if the day count is lower (another
				// world opened in the same session)
				if (lastDecayDay == -1 || currentDay < lastDecayDay) {
					lastDecayDay = currentDay;
					return;
				}

				// A new day has started
				if (currentDay > lastDecayDay) {
					// Decay runs once per detected change, even if several days passed between
					// checks.
					lastDecayDay = currentDay;

					int diff = overworld.getDifficulty().getId();
					int decayAmount = (diff == 3) ? 6 : (diff == 2) ? 3 : 2; // 6 for Hard, 3 for Normal, 2 otherwise

					// Only online players decay; anyone offline at a day change misses that step.
					for (Player player : event.getServer().getPlayerList().getPlayers()) {
						CompoundTag playerData = player.getPersistentData();
						if (playerData.contains(KILLS_TAG_NAME)) {
							CompoundTag killsTag = playerData.getCompound(KILLS_TAG_NAME);
							List<String> toRemove = new ArrayList<>();
							int hostileDecay = 0, neutralDecay = 0, passiveDecay = 0;

							for (String key : killsTag.getAllKeys()) {
								int current = killsTag.getInt(key);
								// Clamped so counts never go negative. With 5 kills and decay 6, 5
								// are subtracted and the key is dropped; with 10 and decay 3, the
								// count becomes 7.
								int subtractAmount = Math.min(current, decayAmount);
								int newCount = current - subtractAmount;

								if (newCount <= 0) {
									// Removal is deferred because changing the key set inside this
									// loop would disturb the iteration.
									toRemove.add(key);
								} else {
									killsTag.putInt(key, newCount);
								}

								// No live entity exists here, so the category is the one
								// getMobCategory gives a new entity of the stored type, as counted
								// at kill time; the category totals are also floored at 0.
								String cat = getMobCategoryByKey(key, overworld);
								if (cat.equals("Hostile")) hostileDecay += subtractAmount;
								else if (cat.equals("Neutral")) neutralDecay += subtractAmount;
								else passiveDecay += subtractAmount;
							}

							for (String key : toRemove) killsTag.remove(key);
							playerData.put(KILLS_TAG_NAME, killsTag);

							// Update global counts
							playerData.putInt("ThornRingHostileKills", Math.max(0, playerData.getInt("ThornRingHostileKills") - hostileDecay));
							playerData.putInt("ThornRingNeutralKills", Math.max(0, playerData.getInt("ThornRingNeutralKills") - neutralDecay));
							playerData.putInt("ThornRingPassiveKills", Math.max(0, playerData.getInt("ThornRingPassiveKills") - passiveDecay));
						}
					}
				}
			}
		}
	}

	/**
	 * Claims only the MOVE flag, so it competes only with other movement goals.
	 */
	static class ThornRingFleeGoal extends Goal {
		private final PathfinderMob mob;
		private Player threat;
		private Vec3 fleePath;

		public ThornRingFleeGoal(PathfinderMob mob) {
			this.mob = mob;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			// Tamed or owned mobs never flee.
			if (mob instanceof TamableAnimal tamable && tamable.isTame()) return false;
			if (mob instanceof AbstractHorse horse && horse.isTamed()) return false;
			if (mob instanceof OwnableEntity ownable && ownable.getOwnerUUID() != null) return false;

			LivingEntity lastHurtBy = mob.getLastHurtByMob();
			// Scans players within 16 blocks; the first qualifying player in list order becomes
			// the threat.
			List<Player> players = mob.level().getEntitiesOfClass(Player.class, mob.getBoundingBox().inflate(16.0));

			for (Player p : players) {
				// A mob never flees from the player who last hurt it.
				if (lastHurtBy == p) continue;
				if (p.getOffhandItem().getItem() instanceof ThornRingItem && hasExceededKillLimit(p, mob)) {
					// Picks a random spot up to 16 blocks across and 7 vertically, away from the
					// player. A null result ends this check without trying other players.
					Vec3 targetPos = DefaultRandomPos.getPosAway(mob, 16, 7, p.position());
					if (targetPos == null) return false;
					this.threat = p;
					this.fleePath = targetPos;
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean canContinueToUse() {
            // Flight lasts until navigation finishes or the threat becomes the mob's last
            // attacker.
            return !mob.getNavigation().isDone() && mob.getLastHurtByMob() != this.threat;
        }

		@Override
		public void start() {
            // 1.5 is the speed modifier applied to the mob's normal movement speed.
            this.mob.getNavigation().moveTo(this.fleePath.x, this.fleePath.y, this.fleePath.z, 1.5D);
        }

		@Override
		public void stop() {
            this.threat = null;
            this.fleePath = null;
        }

		/**
		 * Either limit triggers, and both are strict. On Normal (id 2), 8 kills of one type exceed
		 * 7, as do 25 hostile kills against 24; Peaceful and Easy share the lowest values.
		 */
		private boolean hasExceededKillLimit(Player player, PathfinderMob mob) {
			CompoundTag playerData = player.getPersistentData();
			if (!playerData.contains(KILLS_TAG_NAME)) return false;

			int diff = mob.level().getDifficulty().getId();
			String entityKey = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString();

			// Per-entity-type kill limit
			int individualKills = playerData.getCompound(KILLS_TAG_NAME).getInt(entityKey);
			int indThreshold = (diff == 3) ? 12 : (diff == 2) ? 7 : 4;
			if (individualKills > indThreshold) return true;

			String category = getMobCategory(mob);
			int categoryKills = playerData.getInt("ThornRing" + category + "Kills");

			// Fallback threshold for unknown categories
			int catThreshold = 999;
			if (category.equals("Hostile")) {
				catThreshold = (diff == 3) ? 32 : (diff == 2) ? 24 : 12;
			} else if (category.equals("Neutral")) {
				catThreshold = (diff == 3) ? 27 : (diff == 2) ? 13 : 7;
			} else if (category.equals("Passive")) {
				catThreshold = (diff == 3) ? 15 : (diff == 2) ? 8 : 3;
			}

			return categoryKills > catThreshold;
		}
	}

	/**
	 * Holds everything tied to the spell mod's types; it is reached only by name so the outer
	 * class loads without that mod.
	 */
	public static class IronsIntegration {
		
		/**
		 * Gives each stack spells once. It builds an item string carrying a spell container,
		 * parses it through the game's item parser found by reflection, and copies that component
		 * onto the ring.
		 */
		public static void checkAndInitSpells(Level level, ItemStack stack) {
			CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			if (customData.contains("ThornRingInitialized")) return;

			try {
				String snbt = "{maxSpells:5,mustEquip:false,spellWheel:true,data:[{index:0,id:\"minecraft_asylum:ice_shock\",level:6,locked:false},{index:1,id:\"minecraft_asylum:ice_wall\",level:6,locked:false},{index:2,id:\"minecraft_asylum:snowgrave\",level:6,locked:false},{index:3,id:\"minecraft_asylum:permafrost\",level:6,locked:false},{index:4,id:\"minecraft_asylum:snowglobe\",level:6,locked:false}]}";
				String dummyItemString = "minecraft:stick[irons_spellbooks:spell_container=" + snbt + "]";
				
				StringReader reader = new StringReader(dummyItemString);
				Object parsedResult = null;
				Class<?> parserClass = Class.forName("net.minecraft.commands.arguments.item.ItemParser");
				
				// Tries a static parse method first, then a constructor plus instance parse; if
				// both fail the result stays null and no spells are added.
				try {
					Method parseStatic = parserClass.getMethod("parseForItem", HolderLookup.Provider.class, StringReader.class);
					parsedResult = parseStatic.invoke(null, level.registryAccess(), reader);
				} catch (Exception e1) {
					try {
						Object parserInstance = parserClass.getConstructor(HolderLookup.Provider.class).newInstance(level.registryAccess());
						Method parseInstance = parserClass.getMethod("parse", StringReader.class);
						parsedResult = parseInstance.invoke(parserInstance, reader);
					} catch (Exception e2) {}
				}

				if (parsedResult != null) {
					Object spellContainerType = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse("irons_spellbooks:spell_container"));
					if (spellContainerType != null) {
						Object compMap = null;
						// Uses the first public method named components or returning a
						// DataComponentMap-like type.
						for (Method m : parsedResult.getClass().getMethods()) {
							if (m.getName().equals("components") || m.getReturnType().getName().contains("DataComponentMap")) {
								compMap = m.invoke(parsedResult);
								break;
							}
						}
						if (compMap != null) {
							Object compValue = null;
							// Calls the first public one-argument get method with the component
							// type.
							for (Method m : compMap.getClass().getMethods()) {
								if (m.getName().equals("get") && m.getParameterCount() == 1) {
									compValue = m.invoke(compMap, spellContainerType);
									break;
								}
							}
							// Unwraps nested Optional values until a plain value or null remains.
							while (compValue instanceof Optional<?> opt) {
								compValue = opt.orElse(null);
							}
							if (compValue != null) {
								stack.set((DataComponentType) spellContainerType, compValue);
							}
						}
					}
				}
			} catch (Exception ignored) {}
			
			// The initialized flag is set even when parsing failed, so seeding is never retried;
			// copyTag keeps any other custom data keys.
			CompoundTag newTag = customData.copyTag();
			newTag.putBoolean("ThornRingInitialized", true);
			stack.set(DataComponents.CUSTOM_DATA, CustomData.of(newTag));
		}

		@SubscribeEvent
		public static void onManaChange(ChangeManaEvent event) {
			if (event.getEntity() instanceof Player player) {
				if (player.getOffhandItem().getItem() instanceof ThornRingItem) {
					if (event.getNewMana() < event.getOldMana()) {
						MagicData magicData = event.getMagicData();
						if (magicData != null && magicData.getCastingSpell() != null
								&& magicData.getCastingSpell().getSpell() != null
								&& magicData.getCastingSpell().getSpell().getSchoolType().getId().getPath().equals("ice")) {
							float cost = event.getOldMana() - event.getNewMana();
							float refund = cost / 2.0f; // 50% mana reduction
							event.setNewMana(event.getOldMana() - refund);
						}
					}
				}
			}
		}

		@SubscribeEvent
		public static void onAttributeModifier(ItemAttributeModifierEvent event) {
			if (event.getItemStack().getItem() instanceof ThornRingItem) {
				Optional<Holder.Reference<Attribute>> cooldownAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse("irons_spellbooks:cooldown_reduction"));
				Optional<Holder.Reference<Attribute>> icePowerAttr = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse("irons_spellbooks:ice_spell_power"));

				if (cooldownAttr.isPresent()) {
					event.addModifier(cooldownAttr.get(), new AttributeModifier(ResourceLocation.parse("minecraft_asylum:thorn_ring_cooldown"), 0.2D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE), EquipmentSlotGroup.OFFHAND);
				}
				if (icePowerAttr.isPresent()) {
					// 35% ice spell power
					event.addModifier(icePowerAttr.get(), new AttributeModifier(ResourceLocation.parse("minecraft_asylum:thorn_ring_ice_power"), 0.35D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL), EquipmentSlotGroup.OFFHAND);
				}
			}
		}
	}
}
