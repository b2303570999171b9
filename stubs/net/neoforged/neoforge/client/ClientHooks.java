// Stand-in for NeoForge's ClientHooks: the host's client entry points (startClient, tickClient) and what the client registered.
package net.neoforged.neoforge.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.DataPacks;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.IClientMobEffectExtensions;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.GeckoLibCache;

public final class ClientHooks {
	public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
	public static final Map<ModelLayerLocation, LayerDefinition> LAYER_DEFINITIONS = new LinkedHashMap<>();
	public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
	public static final Map<PlayerSkin.Model, PlayerRenderer> PLAYER_RENDERERS = new EnumMap<>(PlayerSkin.Model.class);
	/** Every render layer added to a renderer (vanilla RenderLayer and GeckoLib GeoRenderLayer). */
	public static final List<Object> LAYERS = new ArrayList<>();
	public static final Map<ParticleType<?>, ParticleProvider<?>> PARTICLE_PROVIDERS = new LinkedHashMap<>();
	/** GeckoLib item renderers, from each GeoItem's GeoRenderProvider. */
	public static final Map<Item, BlockEntityWithoutLevelRenderer> ITEM_RENDERERS = new LinkedHashMap<>();
	/** GeckoLib armour renderers, from each GeoItem's GeoRenderProvider. */
	public static final Map<Item, HumanoidModel<?>> ARMOR_RENDERERS = new LinkedHashMap<>();
	public static final Map<MobEffect, IClientMobEffectExtensions> EFFECT_EXTENSIONS = new LinkedHashMap<>();
	/** The fog events of the last frame, as the mod's listeners left them. */
	/** The client's resource packs: the assets/ files of the loaded mods' resources, read at client start. */
	public static DataPacks resourcePacks;
	public static ViewportEvent.RenderFog lastFog;
	public static ViewportEvent.ComputeFogColor lastFogColor;
	private static EntityRendererProvider.Context context;

	private ClientHooks() {
	}

	public static EntityRendererProvider.Context context() {
		if (context == null) {
			Minecraft mc = Minecraft.getInstance();
			context = new EntityRendererProvider.Context(mc.getEntityRenderDispatcher(), mc.getItemRenderer(), mc.getEntityModels(), mc.font);
		}
		return context;
	}

	/**
	 * Host entry point, after the mod is constructed and the registries are filled: bakes the GeckoLib
	 * files of the loaded mods' resources (the roots), posts the client registration events to the mod
	 * bus in NeoForge's order (each registered factory is called once as it is registered), makes the
	 * two player renderers before AddLayers, then builds the GeckoLib renderers of every GeoItem and
	 * the client extensions of every mob effect.
	 */
	public static void startClient(IEventBus modBus, List<Path> resourceRoots) {
		resourcePacks = new DataPacks(resourceRoots, "assets");
		GeckoLibCache.loadResources(resourcePacks);
		modBus.post(new RegisterKeyMappingsEvent());
		modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		for (PlayerSkin.Model model : PlayerSkin.Model.values())
			PLAYER_RENDERERS.put(model, new PlayerRenderer(context(), model == PlayerSkin.Model.SLIM));
		modBus.post(new EntityRenderersEvent.AddLayers(Collections.unmodifiableMap(RENDERERS), Collections.unmodifiableMap(PLAYER_RENDERERS), context()));
		modBus.post(new RegisterParticleProvidersEvent());
		for (Item item : BuiltInRegistries.ITEM) {
			if (item instanceof GeoItem geoItem) {
				geoItem.createGeoRenderer(provider -> {
					BlockEntityWithoutLevelRenderer itemRenderer = provider.getGeoItemRenderer();
					if (itemRenderer != null)
						ITEM_RENDERERS.put(item, itemRenderer);
					HumanoidModel<?> armorRenderer = provider.getGeoArmorRenderer(null, new ItemStack(item), null, null);
					if (armorRenderer != null)
						ARMOR_RENDERERS.put(item, armorRenderer);
				});
			}
		}
		for (MobEffect effect : BuiltInRegistries.MOB_EFFECT)
			effect.initializeClient(extensions -> EFFECT_EXTENSIONS.put(effect, extensions));
	}

	/**
	 * Host call, once per client tick: sets up the animation stacks of the level's players, posts
	 * ClientTickEvent.Pre, ticks the sounds and particles, posts ClientTickEvent.Post, then, while a level is
	 * loaded, one frame: the fog events, each level stage and the GUI, with the camera at the local
	 * player's eyes.
	 */
	public static void tickClient(IEventBus gameBus) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level != null)
			for (AbstractClientPlayer player : mc.level.players())
				PlayerAnimationAccess.getPlayerAnimLayer(player).tick();
		gameBus.post(new ClientTickEvent.Pre());
		mc.getSoundManager().tick(false);
		mc.particleEngine.tick();
		gameBus.post(new ClientTickEvent.Post());
		if (mc.level == null)
			return;
		Camera camera = mc.gameRenderer.getMainCamera();
		if (mc.player != null) {
			camera.setPosition(mc.player.getEyePosition(1.0F));
			camera.setRotation(mc.player.getYRot(), mc.player.getXRot());
		}
		float partialTick = mc.getTimer().getGameTimeDeltaPartialTick(true);
		// Fog starts black and 0 to 192 blocks each frame; the game derives both from the camera's
		// surroundings and render distance.
		lastFogColor = gameBus.post(new ViewportEvent.ComputeFogColor(mc.gameRenderer, camera, partialTick, 0.0F, 0.0F, 0.0F));
		lastFog = gameBus.post(new ViewportEvent.RenderFog(mc.gameRenderer, camera, partialTick, 0.0F, 192.0F));
		PoseStack poseStack = new PoseStack();
		// Only these two stages are posted, with a fresh pose stack; the game posts every stage
		// each frame.
		for (RenderLevelStageEvent.Stage stage : List.of(RenderLevelStageEvent.Stage.AFTER_ENTITIES, RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS))
			gameBus.post(new RenderLevelStageEvent(stage, mc.levelRenderer, poseStack, mc.getTimer(), camera));
		// Only Post is posted; the game also posts RenderGuiEvent.Pre before drawing the GUI.
		gameBus.post(new RenderGuiEvent.Post(new GuiGraphics(mc, mc.renderBuffers().bufferSource()), mc.getTimer()));
	}
}
