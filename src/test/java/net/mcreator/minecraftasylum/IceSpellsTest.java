/*
 * Casts the mod's five ice spells from a player and checks what they do. Each test builds a
 * TestWorld, spawns players and zombies with base armour 0, and starts a spell at level 1 from
 * SPELLBOOK through attemptInitiateCast, looking the spell up by its minecraft_asylum id. It then
 * advances the world with tick and checks mana, health, the freezing effect's level, the entities
 * spawned and the particles on the client. Mana starts at 100 unless a test sets it, and the
 * helpers below turn the effect's amplifier into a level counted from 1.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.mcreator.minecraftasylum.client.particle.IceCubeParticle;
import net.mcreator.minecraftasylum.client.renderer.WallOfIceRenderer;
import net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity;
import net.mcreator.minecraftasylum.entity.WallOfIceEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/** The five ice spells, each cast by a player through the Iron's cast entry, the spell looked up by its id. */
class IceSpellsTest {
	private static AbstractSpell spell(String id) {
		return SpellRegistry.REGISTRY.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", id));
	}

	/**
	 * orElseThrow makes a missing freezing registration fail the test at once rather than return
	 * an empty holder.
	 */
	private static Holder<MobEffect> freezing() {
		return BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "freezing")).orElseThrow();
	}

	/** A zombie without armour, so what it takes is the spell's number. */
	private static Zombie zombie(TestWorld world, double x, double z) {
		Zombie zombie = world.spawn(EntityType.ZOMBIE, x, z);
		zombie.getAttribute(Attributes.ARMOR).setBaseValue(0);
		return zombie;
	}

	private static int freezingLevel(Zombie zombie) {
		// Adds 1 to the amplifier, so amplifier 13 reads as level 14; getEffect gives null when
		// the effect is absent, so this is called only where the zombie should be freezing.
		return zombie.getEffect(freezing()).getAmplifier() + 1;
	}

	@Test
	void iceShockHitsTheZombieInFrontAndIsRefusedWithoutATarget() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		Zombie zombie = zombie(world, 0.5, 6.5);
		MagicData magic = MagicData.getPlayerMagicData(player);
		AbstractSpell iceShock = spell("ice_shock");
		// The zombie stands 6 blocks along +z. Yaw 180 faces away from it, so the cast is refused
		// with no target and the mana stays at 100.
		player.setYRot(180);
		assertFalse(iceShock.attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		assertEquals(100, magic.getMana());
		player.setYRot(0);
		assertTrue(iceShock.attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		// A successful cast costs 64 mana, and the spell then refuses a second cast while it is on
		// cooldown.
		assertEquals(100 - 64, magic.getMana());
		assertFalse(iceShock.attemptInitiateCast(player, 1, CastSource.SPELLBOOK), "on cooldown");
		// The hit lands on the third tick: after two ticks the zombie is untouched, and after one
		// more it has lost 9.
		world.tick(2);
		assertEquals(20, zombie.getHealth());
		world.tick(1);
		// Damage is (power − 10) × 1.5. The 9 checked on the next line means power 16 at level 1:
		// (16 − 10) × 1.5 = 9.
		assertEquals(20 - (iceShock.getSpellPower(1, player) - 10) * 1.5F, zombie.getHealth(), 1.0E-4);
		assertEquals(9, 20 - zombie.getHealth(), 1.0E-4);
		assertTrue(zombie.isFullyFrozen());
		assertEquals(14, freezingLevel(zombie));
	}

	@Test
	void iceWallStandsInFrontWithItsHealthAndOwnerHurtsAndTauntsZombies() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		Zombie beside = zombie(world, 1.5, 1.5);
		Zombie far = zombie(world, 9.5, 1.5);
		assertTrue(spell("ice_wall").attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		// This box spans y 60 to 70 around the spawn area, and exactly one wall must be inside it.
		List<WallOfIceEntity> walls = world.level.getEntitiesOfClass(WallOfIceEntity.class, new AABB(-12, 60, -12, 12, 70, 12));
		assertEquals(1, walls.size());
		WallOfIceEntity wall = walls.get(0);
		// The wall stands at z 1.5, one block in front of the player at z 0.5, at ground height y
		// 64.
		assertEquals(0.5, wall.getX(), 1.0E-6);
		assertEquals(64, wall.getY(), 1.0E-6);
		assertEquals(1.5, wall.getZ(), 1.0E-6);
		assertEquals(125, wall.getMaxHealth());
		assertEquals(125, wall.getHealth());
		assertEquals(player.getUUID(), wall.saveWithoutId(new CompoundTag()).getUUID("Owner"));
		// The zombie beside the wall takes (power − 3) × 1.3, gains freezing level 4 and targets
		// the wall.
		assertEquals(20 - (spell("ice_wall").getSpellPower(1, player) - 3) * 1.3F, beside.getHealth(), 1.0E-4);
		assertEquals(4, freezingLevel(beside));
		assertSame(wall, beside.getTarget());
		// At x 9.5 the far zombie is outside the damage box, so it is not hurt or frozen, yet it
		// still switches its target to the wall.
		assertEquals(20, far.getHealth(), "outside the damage box");
		assertNull(far.getEffect(freezing()));
		assertSame(wall, far.getTarget(), "inside the taunt range");
		// The cast leaves 100 − 72 − 24 = 4 mana, 96 in all, the same total as in the next test.
		assertEquals(100 - 72 - 24, MagicData.getPlayerMagicData(player).getMana());
		WallOfIceRenderer renderer = (WallOfIceRenderer) ClientHooks.RENDERERS.get(MinecraftAsylumModEntities.WALL_OF_ICE.get());
		assertEquals("minecraft_asylum:textures/entities/icewall.png", renderer.getTextureLocation(wall).toString());
		// The renderer falls back to the flat geo path when no model from the entity folder has
		// been baked.
		assertEquals("minecraft_asylum:geo/icewall.geo.json", renderer.getGeoModel().getModelResource(wall).toString(), "the flat model when no entity-folder one is baked");
	}

	/** Ice Wall is refused at a target above the ground; a wall kept out of the level costs no cooldown. */
	@Test
	void iceWallRefusalsAndAFailedSpawn() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		Zombie floating = zombie(world, 0.5, 4.5);
		// The zombie is lifted to y 66, above the ground, and the player pitches up by 19 degrees
		// to face it, so the cast is refused and costs no mana.
		floating.moveTo(0.5, 66, 4.5);
		player.setXRot(-19);
		AbstractSpell iceWall = spell("ice_wall");
		MagicData magic = MagicData.getPlayerMagicData(player);
		assertFalse(iceWall.attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		assertEquals(100, magic.getMana());
		// Removing the raised zombie lets the second cast go ahead.
		floating.discard();
		// Cancels any WallOfIceEntity joining this test's level. The listener is never removed, so
		// the level check is what stops it from touching other tests' worlds.
		NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, event -> {
			if (event.getLevel() == world.level && event.getEntity() instanceof WallOfIceEntity)
				event.setCanceled(true);
		});
		// The cast still reports success and costs the same 96 mana, but no wall exists and the
		// spell is not on cooldown.
		assertTrue(iceWall.attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		assertTrue(world.level.getEntitiesOfClass(WallOfIceEntity.class, new AABB(-12, 60, -12, 12, 70, 12)).isEmpty());
		assertFalse(magic.getPlayerCooldowns().isOnCooldown(iceWall));
		assertEquals(100 - 96, magic.getMana());
	}

	/** The caster's client sees its ice cubes, drawn from the shipped ice_cube particle description. */
	@Test
	void permafrostStrikesTwelveTicksAfterTheCastAndLeavesAFreezingCloud() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		Zombie target = zombie(world, 0.5, 5.5);
		Zombie nearby = zombie(world, 2.5, 5.5);
		MagicData magic = MagicData.getPlayerMagicData(player);
		Minecraft mc = Minecraft.getInstance();
		// A client level and LocalPlayer must be set so the particles sent to the caster reach the
		// particle engine; old particles are cleared so the count starts at zero.
		mc.level = new ClientLevel(world.server, Level.OVERWORLD);
		mc.player = new LocalPlayer(mc.level, "Tester");
		mc.particleEngine.particles.clear();
		assertTrue(spell("permafrost").attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		// After 19 ticks the cast is still running and no mana has been spent; the 86 mana is
		// taken only as the cast ends on tick 20.
		world.tick(19);
		assertTrue(magic.isCasting());
		assertEquals(100, magic.getMana());
		world.tick(1);
		assertFalse(magic.isCasting());
		assertEquals(100 - 86, magic.getMana());
		world.tick(4);
		// Four ticks after the cast ends, 14 ice cube particles exist, built up as 2 + 3 + 4 + 3 +
		// 2.
		assertEquals(2 + 3 + 4 + 3 + 2, mc.particleEngine.particles.stream().filter(p -> p instanceof IceCubeParticle).count());
		// The strike lands on tick 31 counted from the start: the target is untouched after 30
		// ticks and 15 lower after 31, and it is left fully frozen at freezing level 62.
		world.tick(6);
		assertEquals(20, target.getHealth());
		world.tick(1);
		assertEquals(20 - 15, target.getHealth(), 1.0E-4);
		assertTrue(target.isFullyFrozen());
		assertEquals(62, freezingLevel(target));
		// The strike leaves one area effect cloud at the target's block; the zombie 2 blocks to
		// the side is not frozen at first.
		assertEquals(1, world.level.getEntitiesOfClass(AreaEffectCloud.class, new AABB(target.blockPosition())).size());
		assertFalse(nearby.hasEffect(freezing()));
		// Five ticks later the cloud has given that zombie freezing but no damage.
		world.tick(5);
		assertTrue(nearby.hasEffect(freezing()), "the cloud freezes who stands in it");
		assertEquals(20, nearby.getHealth());
		// The client player and level are reset so later tests do not inherit them; by now every
		// ice cube particle has expired.
		mc.player = null;
		mc.level = null;
		assertTrue(mc.particleEngine.particles.stream().noneMatch(p -> p instanceof IceCubeParticle), "eight ticks each");
	}

	@Test
	void snowgraveSlowsAllButTheCasterThenFreezesThemAtTick110() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		Zombie target = zombie(world, 0.5, 4.5);
		Zombie edge = zombie(world, 7.5, 4.5);
		Zombie outside = zombie(world, 9.5, 4.5);
		for (Zombie zombie : List.of(target, edge, outside)) {
			// Raising health to 1000 keeps the zombies alive, so the damage can be read off
			// exactly.
			zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
			zombie.setHealth(1000);
		}
		MagicData magic = MagicData.getPlayerMagicData(player);
		// Mana is set to 300, enough to cover the 222 the cast spends.
		magic.setMana(300);
		AbstractSpell snowgrave = spell("snowgrave");
		assertTrue(snowgrave.attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		world.tick(240);
		assertEquals(300 - 222, magic.getMana());
		// The target, and the edge zombie 7 blocks away along x, are slowed; the zombie at 9
		// blocks and the caster are not.
		assertTrue(target.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && edge.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		assertFalse(outside.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) || player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		assertTrue(world.level.recorded.contains("sound minecraft_asylum:noelle_snowgrave"));
		// No damage lands through tick 348; it arrives on tick 349, counted from the cast.
		world.tick(108);
		assertEquals(1000, target.getHealth());
		world.tick(1);
		// Damage must fall between base = (2 × power + 20)^1.15 and base + power × 0.5; for
		// example, power 10 would give 40^1.15 ≈ 69.6, so a loss between about 69.6 and 74.6.
		float power = snowgrave.getSpellPower(1, player), base = (float) Math.pow(2 * power + 20, 1.15);
		for (Zombie zombie : List.of(target, edge)) {
			assertTrue(1000 - zombie.getHealth() >= base - 1.0E-3 && 1000 - zombie.getHealth() <= base + power * 0.5F);
			assertTrue(zombie.isFullyFrozen());
			assertEquals(95, freezingLevel(zombie));
		}
		assertEquals(1000, outside.getHealth());
		assertEquals(20, player.getHealth());
	}

	@Test
	void snowglobeFeedsTheCasterDrainsOthersKeepsOneShieldAndBurstsWhenHit() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		Zombie close = zombie(world, 0.5, 2.5);
		Zombie burstRange = zombie(world, 4.5, 0.5);
		MagicData magic = MagicData.getPlayerMagicData(player);
		// Starting at 50 mana shows the gain: 0.5 per tick, so +5 after 10 ticks.
		magic.setMana(50);
		assertTrue(spell("snowglobe").attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		world.tick(10);
		assertEquals(55, magic.getMana(), 1.0E-4);
		// The zombie 2 blocks away is drained at the same rate, from 100 to 95; the one 4 blocks
		// away is untouched.
		assertEquals(95, MagicData.getPlayerMagicData(close).getMana(), 1.0E-4);
		assertEquals(100, MagicData.getPlayerMagicData(burstRange).getMana(), 1.0E-4);
		// After the player moves and one tick passes, the single shield sits at the player's new
		// position.
		player.moveTo(1.5, 64, -1.5);
		world.tick(1);
		List<SnowglobeShieldEntity> shields = world.level.getEntitiesOfClass(SnowglobeShieldEntity.class, new AABB(-12, 60, -12, 12, 70, 12));
		assertEquals(1, shields.size());
		assertEquals(player.position(), shields.get(0).position());
		// Taking 4 costs the caster 6, since the damage is scaled by 1.5. The burst deals 1.5 to
		// the zombie 3 blocks along +x and pushes it in that direction.
		assertTrue(player.hurt(player.damageSources().generic(), 4));
		assertEquals(20 - 6, player.getHealth(), 1.0E-4);
		assertEquals(20 - 1.5F, burstRange.getHealth(), 1.0E-4);
		assertTrue(burstRange.getDeltaMovement().x > 0, "the burst pushes outward");
		// Ticks 10 + 1 + 229 make 240: the cast has ended, but the shield stays to fade for 20
		// more ticks.
		world.tick(229);
		assertFalse(magic.isCasting());
		assertEquals(1, world.level.getEntitiesOfClass(SnowglobeShieldEntity.class, new AABB(-12, 60, -12, 12, 70, 12)).size(), "fading");
		world.tick(20);
		assertTrue(world.level.getEntitiesOfClass(SnowglobeShieldEntity.class, new AABB(-12, 60, -12, 12, 70, 12)).isEmpty());
		// The caster gains 0.5 mana per tick over the 240 ticks, giving 50 + 120 = 170.
		assertEquals(50 + 120, magic.getMana(), 1.0E-3);
	}

	/** Teams: Ice Shock will not take an ally as its target; Snowglobe feeds allies and drains a player of another team. */
	@Test
	void alliesAreSparedAndFed() {
		TestWorld world = new TestWorld();
		ServerPlayer caster = world.player(0.5, 0.5);
		ServerPlayer ally = world.player("Ally", 0.5, 2.5);
		ServerPlayer rival = world.player("Rival", 2.5, 0.5);
		PlayerTeam team = world.server.getScoreboard().addPlayerTeam("frost");
		world.server.getScoreboard().addPlayerToTeam("Tester", team);
		world.server.getScoreboard().addPlayerToTeam("Ally", team);
		MagicData casterMagic = MagicData.getPlayerMagicData(caster);
		// The ally 2 blocks in front is on the caster's team, so Ice Shock finds no target and no
		// mana is spent.
		assertFalse(spell("ice_shock").attemptInitiateCast(caster, 1, CastSource.SPELLBOOK));
		assertEquals(100, casterMagic.getMana());
		MagicData.getPlayerMagicData(ally).setMana(10);
		assertTrue(spell("snowglobe").attemptInitiateCast(caster, 1, CastSource.SPELLBOOK));
		// After 4 ticks at 0.5 per tick, the ally goes from 10 to 12 and the rival of no team from
		// 100 to 98.
		world.tick(4);
		assertEquals(12, MagicData.getPlayerMagicData(ally).getMana(), 1.0E-4);
		assertEquals(98, MagicData.getPlayerMagicData(rival).getMana(), 1.0E-4);
	}

	/** Two Snowglobe casters of no team side by side: the burst of the one hit hurts the other, which sets off no burst in turn. */
	@Test
	void aBurstThatHitsAnotherCasterSetsOffNoBurstInTurn() {
		TestWorld world = new TestWorld();
		ServerPlayer first = world.player(0.5, 0.5);
		ServerPlayer second = world.player("Second", 2.5, 0.5);
		assertTrue(spell("snowglobe").attemptInitiateCast(first, 1, CastSource.SPELLBOOK));
		assertTrue(spell("snowglobe").attemptInitiateCast(second, 1, CastSource.SPELLBOOK));
		world.tick(1);
		// The first caster loses 6. The second loses 1.5 × 1.5 = 2.25, and the first takes no
		// further damage, so no burst came back.
		assertTrue(first.hurt(first.damageSources().generic(), 4));
		assertEquals(20 - 6, first.getHealth(), 1.0E-4);
		assertEquals(20 - 1.5F * 1.5F, second.getHealth(), 1.0E-4);
	}

	/** A Snowglobe cast whose caster dies is cancelled: the shield goes at once and no cooldown is set. */
	@Test
	void aSnowglobeCastEndsWhenTheCasterDies() {
		TestWorld world = new TestWorld();
		ServerPlayer player = world.player(0.5, 0.5);
		AbstractSpell snowglobe = spell("snowglobe");
		MagicData magic = MagicData.getPlayerMagicData(player);
		assertTrue(snowglobe.attemptInitiateCast(player, 1, CastSource.SPELLBOOK));
		world.tick(3);
		// genericKill with Float.MAX_VALUE kills the caster outright, three ticks into the cast.
		player.hurt(player.damageSources().genericKill(), Float.MAX_VALUE);
		world.tick(1);
		assertFalse(magic.isCasting());
		// One more tick passes before the shield is gone, and the cancelled cast sets no cooldown.
		world.tick(1);
		assertTrue(world.level.getEntitiesOfClass(SnowglobeShieldEntity.class, new AABB(-12, 60, -12, 12, 70, 12)).isEmpty());
		assertFalse(magic.getPlayerCooldowns().isOnCooldown(snowglobe));
	}
}
