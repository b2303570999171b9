/*
 * Drives the client side of the boss fight in one scenario. It checks that renderers and layers
 * are registered, then places a Dark Chapter 20 blocks from a local player. It steps ticks to
 * watch music, fog, the laser beam, hurt rendering and cleanup follow the boss's synced data. Each
 * stage sets entity data or a position, then reads back what ClientHooks, the sound manager or the
 * recording level captured.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.minecraftasylum.client.BossMusicAndFogHandler;
import net.mcreator.minecraftasylum.client.BossMusicInstance;
import net.mcreator.minecraftasylum.client.renderer.BlackFlowerRenderer;
import net.mcreator.minecraftasylum.client.renderer.RameeperRenderer;
import net.mcreator.minecraftasylum.client.renderer.TheDarkChapterRenderer;
import net.mcreator.minecraftasylum.client.renderer.TheDarkChapterTrailLayer;
import net.mcreator.minecraftasylum.entity.RameeperEntity;
import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.mcreator.minecraftasylum.entity.layer.RameeperLayer;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

class BossClientTest {
	/**
	 * Minecraft.getInstance() is shared by every test, so the player, level, hitbox flag and timer
	 * changed here are put back. The timer is replaced further down this test.
	 */
	@AfterEach
	void disconnect() {
		Minecraft.getInstance().player = null;
		Minecraft.getInstance().level = null;
		Minecraft.getInstance().getEntityRenderDispatcher().setRenderHitBoxes(false);
		Minecraft.getInstance().timer = DeltaTracker.ONE;
	}

	/**
	 * Returns the newest entry of the played-sounds list; List.get(-1) throws if nothing has
	 * played yet.
	 */
	private static SoundInstance lastPlayed() {
		List<SoundInstance> played = Minecraft.getInstance().getSoundManager().getPlayedSounds();
		return played.get(played.size() - 1);
	}

	/** Renderers and layers made at client start; music, fog and the laser follow a boss near the player. */
	@Test
	void bossRenderersMusicFogAndLaser() {
		TestWorld world = new TestWorld();
		assertInstanceOf(RameeperRenderer.class, ClientHooks.RENDERERS.get(MinecraftAsylumModEntities.RAMEEPER.get()));
		assertInstanceOf(TheDarkChapterRenderer.class, ClientHooks.RENDERERS.get(MinecraftAsylumModEntities.THE_DARK_CHAPTER.get()));
		assertInstanceOf(BlackFlowerRenderer.class, ClientHooks.RENDERERS.get(MinecraftAsylumModEntities.BLACK_FLOWER.get()));
		assertTrue(ClientHooks.LAYERS.stream().anyMatch(l -> l instanceof TheDarkChapterTrailLayer));
		assertTrue(ClientHooks.LAYERS.stream().anyMatch(l -> l instanceof RameeperLayer));

		Minecraft mc = Minecraft.getInstance();
		ClientLevel level = new ClientLevel(world.server, Level.OVERWORLD);
		LocalPlayer player = new LocalPlayer(level, "Tester");
		player.moveTo(0.5, 64, 0.5);
		level.addFreshEntity(player);
		mc.level = level;
		mc.player = player;
		TheDarkChapterEntity boss = MinecraftAsylumModEntities.THE_DARK_CHAPTER.get().create(level);
		boss.moveTo(20.5, 64, 0.5);
		level.addFreshEntity(boss);
		// Read before the tick, so the later comparison shows that this boss's arrival stopped the
		// game's own music.
		int stops = mc.getMusicManager().getStopCount();
		world.tick(1);
		assertTrue(BossMusicAndFogHandler.isBossActive);
		BossMusicInstance phase1 = assertInstanceOf(BossMusicInstance.class, lastPlayed());
		// Phase one plays paranoy_wall; the switch to phase two below expects nuzlocke instead.
		assertEquals("minecraft_asylum:paranoy_wall", phase1.getLocation().toString());
		assertTrue(mc.getSoundManager().isActive(phase1));
		assertTrue(mc.getMusicManager().getStopCount() > stops, "the game's music is stopped");
		// While the boss is active, the fog event is marked canceled with a far plane of 12.5.
		// Both are reversed once the boss is gone.
		assertTrue(ClientHooks.lastFog.isCanceled());
		assertEquals(12.5F, ClientHooks.lastFog.getFarPlaneDistance(), 1.0E-4);

		// Flipping the synced phase flag is enough; 20 ticks later the phase-one track is no
		// longer active.
		boss.getEntityData().set(TheDarkChapterEntity.SYNC_IS_PHASE2, true);
		world.tick(20);
		assertFalse(mc.getSoundManager().isActive(phase1));
		assertEquals("minecraft_asylum:nuzlocke", lastPlayed().getLocation().toString());
		float far = ClientHooks.lastFog.getFarPlaneDistance();
		assertTrue(far > 12.5F && far < 25.0F, "the fog eases out toward 25");
		assertTrue(ClientHooks.lastFogColor.getRed() > 0.0F);

		// the beam: a 16-sided tube of quads, and with hitboxes shown the laser's line box
		boss.getEntityData().set(TheDarkChapterEntity.LASER_TICK, 5);
		boss.getEntityData().set(TheDarkChapterEntity.ANIM_STATE, 8);
		mc.getEntityRenderDispatcher().setRenderHitBoxes(true);
		// Cleared so that only what this single tick records is compared, and the filter keeps
		// just the draw entries.
		level.recorded.clear();
		world.tick(1);
		assertEquals(List.of("draw QUADS 64"), level.recorded.stream().filter(r -> r.startsWith("draw")).toList());
		// a frame a quarter into the tick: the beam starts a quarter of the way from where the boss was to where it is
		mc.timer = new DeltaTracker() {
			public float getGameTimeDeltaTicks() {
				return 1.0F;
			}

			public float getGameTimeDeltaPartialTick(boolean runsNormally) {
				return 0.25F;
			}
		};
		// Worked numbers: old x is 20.5, new x is 24.5 and the partial tick is 0.25, so the
		// interpolated start is 20.5 + 0.25 × 4 = 21.5. The pose is translated by that value minus
		// the camera's x.
		boss.xo = 20.5;
		boss.setPos(24.5, 64, 0.5);
		List<Double> origins = new ArrayList<>();
		// Records the x of each translate call, so the first one, the beam origin, can be checked.
		PoseStack frame = new PoseStack() {
			@Override
			public void translate(double x, double y, double z) {
				origins.add(x);
				super.translate(x, y, z);
			}
		};
		Camera camera = mc.gameRenderer.getMainCamera();
		// Posting the stage event directly makes the beam draw into this frame, outside the normal
		// tick.
		NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, mc.levelRenderer, frame, mc.getTimer(), camera));
		assertEquals(21.5 - camera.getPosition().x, origins.get(0), 1e-6);

		// hurt, the boss draws its three red ghosts; the Rameeper its glow layer
		List<RenderType> asked = new ArrayList<>();
		// Each buffer request is logged by render type and answered with a fresh quad builder, so
		// the test can see which textures and layers were asked for.
		MultiBufferSource buffers = type -> {
			asked.add(type);
			return new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
		};
		// A hurtTime above zero is what the hurt render checks for.
		boss.hurtTime = 5;
		RameeperEntity rameeper = MinecraftAsylumModEntities.RAMEEPER.get().create(level);
		mc.getEntityRenderDispatcher().render(boss, 0, 0, 0, 0, 0, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
		mc.getEntityRenderDispatcher().render(rameeper, 0, 0, 0, 0, 0, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
		assertTrue(asked.contains(RenderType.entityTranslucentCull(ResourceLocation.parse("minecraft_asylum:textures/entities/memory.png"))));
		assertTrue(asked.stream().anyMatch(t -> t.toString().contains("rameeper_glow")));

		// Removing the boss and ticking once is enough for the handler to clear its active flag,
		// stop the music and stop canceling fog.
		boss.discard();
		world.tick(1);
		assertFalse(BossMusicAndFogHandler.isBossActive);
		assertFalse(mc.getSoundManager().isActive(lastPlayed()), "the boss music stops");
		assertFalse(ClientHooks.lastFog.isCanceled());
	}
}
