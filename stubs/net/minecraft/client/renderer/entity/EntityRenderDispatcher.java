// Stand-in for Minecraft's EntityRenderDispatcher: finds the renderer the client hooks created for an entity.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.ClientHooks;

public class EntityRenderDispatcher {
	private boolean renderHitBoxes;

	@Nullable
	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
		if (entity instanceof AbstractClientPlayer player) {
			EntityRenderer<?> renderer = ClientHooks.PLAYER_RENDERERS.get(player.getSkin().model());
			return (EntityRenderer<? super T>) (renderer != null ? renderer : ClientHooks.PLAYER_RENDERERS.get(PlayerSkin.Model.WIDE));
		}
		return (EntityRenderer<? super T>) ClientHooks.RENDERERS.get(entity.getType());
	}

	public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer,
			int packedLight) {
		EntityRenderer<? super E> renderer = getRenderer(entity);
		if (renderer == null)
			return;
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		// No shadow, fire or hit box is drawn here, even with hit boxes on, unlike Minecraft.
		renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
		poseStack.popPose();
	}

	public boolean shouldRenderHitBoxes() {
		return renderHitBoxes;
	}

	public void setRenderHitBoxes(boolean renderHitBoxes) {
		this.renderHitBoxes = renderHitBoxes;
	}
}
