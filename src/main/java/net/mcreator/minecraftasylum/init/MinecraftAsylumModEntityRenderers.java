/*
 * Tells the client which renderer draws each of the mod's eight entity types. The class listens on
 * the mod event bus on the physical client only, where RegisterRenderers fires during client
 * start-up. registerEntityRenderer stores a constructor reference, so the game builds each
 * renderer later with a renderer context rather than here.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.client.renderer.LaserRenderer;
import net.mcreator.minecraftasylum.client.renderer.BlackFlowerRenderer;
import net.mcreator.minecraftasylum.client.renderer.RameeperRenderer;
import net.mcreator.minecraftasylum.client.renderer.SCP2536Renderer;
import net.mcreator.minecraftasylum.client.renderer.TheDarkChapterRenderer;
import net.mcreator.minecraftasylum.client.renderer.ZombieVanguardRenderer;
import net.mcreator.minecraftasylum.client.renderer.SnowglobeShieldRenderer;
import net.mcreator.minecraftasylum.client.renderer.WallOfIceRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class MinecraftAsylumModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each get() resolves a deferred entity holder, so the entity registry must already be
		// filled when this event fires. Each renderer's type must accept the entity type it is
		// paired with.
		event.registerEntityRenderer(MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get(), ZombieVanguardRenderer::new);
		event.registerEntityRenderer(MinecraftAsylumModEntities.SCP_2536.get(), SCP2536Renderer::new);
		event.registerEntityRenderer(MinecraftAsylumModEntities.LASER.get(), LaserRenderer::new);
		event.registerEntityRenderer(MinecraftAsylumModEntities.RAMEEPER.get(), RameeperRenderer::new);
		event.registerEntityRenderer(MinecraftAsylumModEntities.THE_DARK_CHAPTER.get(), TheDarkChapterRenderer::new);
		event.registerEntityRenderer(MinecraftAsylumModEntities.BLACK_FLOWER.get(), BlackFlowerRenderer::new);
		event.registerEntityRenderer(MinecraftAsylumModEntities.WALL_OF_ICE.get(), WallOfIceRenderer::new);
		event.registerEntityRenderer(MinecraftAsylumModEntities.SNOWGLOBE_SHIELD.get(), SnowglobeShieldRenderer::new);
	}
}
