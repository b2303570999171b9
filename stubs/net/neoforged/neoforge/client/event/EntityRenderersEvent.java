// Stand-in for NeoForge's EntityRenderersEvent: what is registered is made once, into ClientHooks' maps.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.ClientHooks;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
	public static class RegisterLayerDefinitions extends EntityRenderersEvent {
	}

	public static class RegisterRenderers extends EntityRenderersEvent {
		public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> entityRendererProvider) {
			// The provider is called at once with ClientHooks' shared context; NeoForge stores
			// providers and builds renderers later, on resource reload.
			ClientHooks.RENDERERS.put(entityType, entityRendererProvider.create(ClientHooks.context()));
		}
	}

	public static class AddLayers extends EntityRenderersEvent {
		private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skinMap;

		/**
		 * The renderers map and context are dropped here; NeoForge keeps them for getRenderer and
		 * getContext.
		 */
		public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers,
				EntityRendererProvider.Context context) {
			this.skinMap = playerRenderers;
		}

		public Set<PlayerSkin.Model> getSkins() {
			return skinMap.keySet();
		}

		@Nullable
		@SuppressWarnings("unchecked")
		public <R extends EntityRenderer<? extends Player>> R getSkin(PlayerSkin.Model skinModel) {
			return (R) skinMap.get(skinModel);
		}
	}
}
