/*
 * Tests the mod's status effects on live entities in a TestWorld: Freezing stacking, thawing by
 * fire and by time, and shattering; the attribute modifiers of Fragile, Anti Move, Heavy Weight
 * and Sight Broken, held for the whole effect and removed when it ends; the damage changes from
 * Fragile and Sight Broken; and the effects of eating a Black Petal. The helpers level,
 * holdsWhileItLasts and hitFor turn amplifiers into levels, time an effect's full span, and
 * measure one fully charged player hit. BOSS registers a test entity type in the c:bosses tag when
 * the class loads, so the shatter damage can be compared on a non-boss and a boss.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.minecraftasylum.client.particle.IceCubeParticle;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModMobEffects;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModParticleTypes;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.ClientHooks;

class EffectsTest {
	/**
	 * Tolerance for the double attribute checks.
	 */
	private static final double E = 1e-9;
	private static final Holder<MobEffect> FREEZING = MinecraftAsylumModMobEffects.FREEZING;
	/** A boss as a data pack would tag it: a 100-health zombie type in c:bosses. */
	private static final EntityType<Zombie> BOSS = bossType();

	/**
	 * Registers a zombie type with 100 max health and binds it into the c:bosses tag, so the boss
	 * case needs no data pack.
	 */
	private static EntityType<Zombie> bossType() {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("asylum_test", "frost_giant");
		EntityType<Zombie> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).build("frost_giant"));
		DefaultAttributes.put(type, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 100).build());
		BuiltInRegistries.ENTITY_TYPE.bindTag(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("c:bosses")), id);
		return type;
	}

	private static int level(LivingEntity entity) {
		MobEffectInstance freezing = entity.getEffect(FREEZING);
		// Levels count from 1, so amplifier 29 is level 30, and an entity without Freezing reads
		// as level 0.
		return freezing == null ? 0 : freezing.getAmplifier() + 1;
	}

	@Test
	void freezingStacksThawsByFireAndTimeAndShattersOnce() {
		TestWorld world = new TestWorld();
		Zombie zombie = world.spawn(EntityType.ZOMBIE, 0.5, 0.5);
		zombie.addEffect(new MobEffectInstance(FREEZING, 100, 29));
		zombie.addEffect(new MobEffectInstance(FREEZING, 60, 19));
		world.tick(1);
		// Level 30 plus level 20 stack to level 50, and the 100-tick duration of the first effect
		// is kept rather than the 60 of the second.
		assertEquals(50, level(zombie));
		assertEquals(100, zombie.getEffect(FREEZING).getDuration());
		// Each level takes 0.2 % off the zombie's 0.23 base speed: at level 50 that is 0.23 × 0.9
		// = 0.207.
		assertEquals(0.23 * (1 - 0.002 * 50), zombie.getAttributeValue(Attributes.MOVEMENT_SPEED), E);

		zombie.igniteForSeconds(5);
		world.tick(1);
		// One tick on fire takes Freezing from 50 down to 12, 38 levels, and puts the fire out.
		assertEquals(12, level(zombie));
		assertFalse(zombie.isOnFire());
		assertEquals(0.23 * (1 - 0.002 * 12), zombie.getAttributeValue(Attributes.MOVEMENT_SPEED), E);
		// the first duration runs out, then one level goes every 19 ticks (20-tick renewals cut at 2)
		world.tick(98);
		assertEquals(12, level(zombie));
		world.tick(1);
		assertEquals(11, level(zombie));
		world.tick(19);
		assertEquals(10, level(zombie));
		assertEquals(0.23 * (1 - 0.002 * 10), zombie.getAttributeValue(Attributes.MOVEMENT_SPEED), E);

		// 60 + 40 levels shatter: half the max health (armour 0 here, so the hit is exact), then Fragile and no more freezing
		Zombie frozen = world.spawn(EntityType.ZOMBIE, 2.5, 0.5);
		frozen.getAttribute(Attributes.ARMOR).setBaseValue(0);
		LivingEntity boss = world.spawn(BOSS, 4.5, 0.5);
		for (LivingEntity e : new LivingEntity[] { frozen, boss }) {
			// Level 60 plus level 40 makes 100, the shatter threshold asserted one tick later.
			e.addEffect(new MobEffectInstance(FREEZING, 200, 59));
			e.addEffect(new MobEffectInstance(FREEZING, 200, 39));
		}
		world.tick(1);
		assertEquals(100, level(frozen));
		world.tick(1);
		// The shatter takes the frozen zombie from 20 to 10, half its max health, but the
		// 100-health boss only from 100 to 80.
		assertEquals(10.0F, frozen.getHealth());
		assertEquals(80.0F, boss.getHealth());
		assertEquals(0, level(frozen));
		assertEquals(600, frozen.getEffect(MinecraftAsylumModMobEffects.FRAGILE).getDuration());
		world.tick(40);
		assertEquals(10.0F, frozen.getHealth());
		// Forty ticks later Freezing has not come back, and the speed left is Fragile's alone:
		// 0.23 × 0.7 = 0.161.
		assertEquals(0.23, frozen.getAttributeValue(Attributes.MOVEMENT_SPEED) / 0.7, E);
	}

	@Test
	void freezingEndsByFireUnder39LevelsGivesWayToFragileAndExpiresFromLevelOne() {
		TestWorld world = new TestWorld();
		Zombie burning = world.spawn(EntityType.ZOMBIE, 0.5, 0.5), fragile = world.spawn(EntityType.ZOMBIE, 2.5, 0.5), slight = world.spawn(EntityType.ZOMBIE, 4.5, 0.5);
		// Amplifier 37 is level 38, which fire clears completely, unlike the level 50 in the
		// previous test.
		burning.addEffect(new MobEffectInstance(FREEZING, 100, 37));
		burning.igniteForSeconds(5);
		fragile.addEffect(new MobEffectInstance(MinecraftAsylumModMobEffects.FRAGILE, 100));
		// A zombie already Fragile does not take on Freezing at all.
		fragile.addEffect(new MobEffectInstance(FREEZING, 100, 9));
		// Level 2 lasting 10 ticks drops to level 1, which then holds until tick 29 and leaves no
		// movement modifier behind.
		slight.addEffect(new MobEffectInstance(FREEZING, 10, 1));
		world.tick(1);
		assertEquals(0, level(burning));
		assertFalse(burning.isOnFire());
		assertEquals(0, level(fragile));
		world.tick(8);
		assertEquals(1, level(slight));
		world.tick(19);
		assertEquals(1, level(slight));
		world.tick(1);
		assertEquals(0, level(slight));
		assertTrue(slight.getAttribute(Attributes.MOVEMENT_SPEED).getModifiers().isEmpty());
		assertInstanceOf(IceCubeParticle.IceCubeParticleProvider.class, ClientHooks.PARTICLE_PROVIDERS.get(MinecraftAsylumModParticleTypes.ICE_CUBE.get()));
	}

	/** Applies an effect for 20 ticks, checks each attribute's value during it, and its base after. */
	private static void holdsWhileItLasts(TestWorld world, LivingEntity entity, Holder<MobEffect> effect, Object... attributeAndValue) {
		// Nineteen ticks leave the 20-tick effect still active; the twentieth tick ends it, and
		// every listed attribute must then have no modifiers at all.
		entity.addEffect(new MobEffectInstance(effect, 20));
		world.tick(19);
		for (int i = 0; i < attributeAndValue.length; i += 2)
			assertEquals((double) attributeAndValue[i + 1], entity.getAttributeValue((Holder<Attribute>) attributeAndValue[i]), E, effect.getRegisteredName());
		world.tick(1);
		assertFalse(entity.hasEffect(effect));
		for (int i = 0; i < attributeAndValue.length; i += 2)
			assertTrue(entity.getAttribute((Holder<Attribute>) attributeAndValue[i]).getModifiers().isEmpty(), effect.getRegisteredName());
	}

	/** A fully charged hit: the attack strength refills first. */
	private static float hitFor(TestWorld world, ServerPlayer player, LivingEntity target) {
		// Ten ticks are enough for the player's attack strength to recharge, so every measured hit
		// is a full one.
		world.tick(10);
		float before = target.getHealth();
		player.attack(target);
		return before - target.getHealth();
	}

	@Test
	void fragileAntiMoveHeavyWeightAndSightBrokenModifiersAndHalvedHits() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		player.getAttribute(Attributes.ARMOR).setBaseValue(20);
		player.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(10);
		// Fragile takes the armour from 20 to 13, the toughness from 10 to 8, the attack speed
		// from the player's base 4 to 3 and the movement speed from 0.1 to 0.07.
		holdsWhileItLasts(world, player, MinecraftAsylumModMobEffects.FRAGILE, Attributes.ARMOR, 13.0, Attributes.ARMOR_TOUGHNESS, 8.0, Attributes.ATTACK_SPEED, 3.0,
				Attributes.MOVEMENT_SPEED, 0.07);
		holdsWhileItLasts(world, player, MinecraftAsylumModMobEffects.ANTI_MOVE, Attributes.ATTACK_SPEED, 0.0, Attributes.MOVEMENT_SPEED, 0.0, Attributes.JUMP_STRENGTH, 0.0,
				Attributes.MINING_EFFICIENCY, 0.0);
		// Heavy Weight leaves the attack speed at 0.8 of the base 4, and Sight Broken leaves the
		// movement speed at 0.0875 of the base 0.1.
		holdsWhileItLasts(world, player, MinecraftAsylumModMobEffects.HEAVY_WEIGHT_DASH_SHIELD, Attributes.ATTACK_SPEED, 0.8);
		holdsWhileItLasts(world, player, MinecraftAsylumModMobEffects.SIGHT_BROKEN, Attributes.MOVEMENT_SPEED, 0.0875);
		// Once all four effects have run, the base values are back.
		assertEquals(20.0, player.getAttributeValue(Attributes.ARMOR));
		assertEquals(0.1, player.getAttributeValue(Attributes.MOVEMENT_SPEED), E);

		player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(8);
		float plain = hitFor(world, player, world.spawn(EntityType.ZOMBIE, 2.5, 0.5));
		player.addEffect(new MobEffectInstance(MinecraftAsylumModMobEffects.SIGHT_BROKEN, 100));
		// The second zombie is a new one at full health, so the halved hit is measured against the
		// same start as the plain one.
		assertEquals(plain / 2, hitFor(world, player, world.spawn(EntityType.ZOMBIE, 3.5, 0.5)), 1e-5);
	}

	@Test
	void fragileTakesMoreAndSightBrokenWeakensOnlyItsBearersHits() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(8);
		Zombie fragile = world.spawn(EntityType.ZOMBIE, 3.5, 0.5);
		fragile.addEffect(new MobEffectInstance(MinecraftAsylumModMobEffects.FRAGILE, 100));
		// Fragile lowers the zombie's armour 2 to 1.3 (counted as 1), which stops 1 x 0.2 / 25 of the 8; what is left counts x1.25
		assertEquals(8.0F * (1 - 0.2F / 25) * 1.25F, hitFor(world, player, fragile), 1e-5);

		Zombie zombie = world.spawn(EntityType.ZOMBIE, 4.5, 0.5);
		player.addEffect(new MobEffectInstance(MinecraftAsylumModMobEffects.SIGHT_BROKEN, 100));
		// the bearer is hurt in full; damage with no attacker is not halved either
		assertTrue(player.hurt(player.damageSources().mobAttack(zombie), 3.0F));
		assertEquals(17.0F, player.getHealth(), 1e-5);
		// Clearing the invulnerability ticks lets the second hit land right after the first.
		player.invulnerableTime = 0;
		assertTrue(player.hurt(player.damageSources().magic(), 3.0F));
		assertEquals(14.0F, player.getHealth(), 1e-5);
	}

	@Test
	void eatingBlackPetalGivesSightBrokenBadOmenAndRegenerationV() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		ItemStack petals = new ItemStack(MinecraftAsylumModItems.BLACK_PETAL.get(), 2);
		player.setItemInHand(InteractionHand.MAIN_HAND, petals);
		// Two petals are used so that one is left in the hand to count afterwards.
		assertEquals(InteractionResult.CONSUME, player.gameMode.useItem(player, world.level, petals, InteractionHand.MAIN_HAND));
		// Eating is still under way after 31 ticks with no effect applied yet; the 32nd tick
		// finishes it.
		world.tick(31);
		assertTrue(player.isUsingItem());
		assertTrue(player.getActiveEffects().isEmpty());
		world.tick(1);
		assertFalse(player.isUsingItem());
		assertEquals(1, player.getMainHandItem().getCount());
		MobEffectInstance sight = player.getEffect(MinecraftAsylumModMobEffects.SIGHT_BROKEN), omen = player.getEffect(MobEffects.BAD_OMEN),
				regen = player.getEffect(MobEffects.REGENERATION);
		assertEquals(60, sight.getDuration());
		assertEquals(0, sight.getAmplifier());
		assertEquals(60, omen.getDuration());
		assertEquals(60, regen.getDuration());
		// Amplifier 4 is Regeneration V; all three effects last 60 ticks and are gone after 60
		// more ticks.
		assertEquals(4, regen.getAmplifier());
		world.tick(60);
		assertTrue(player.getActiveEffects().isEmpty());
	}
}
