// Stand-in for Minecraft's ItemRenderer: items with a special (GeckoLib) renderer are passed to it; others draw nothing.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;

public class ItemRenderer {
	public static VertexConsumer getArmorFoilBuffer(MultiBufferSource bufferSource, RenderType renderType, boolean hasFoil) {
		return bufferSource.getBuffer(renderType);
	}

	public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int combinedLight, int combinedOverlay, PoseStack poseStack, MultiBufferSource bufferSource,
			@Nullable Level level, int seed) {
		BlockEntityWithoutLevelRenderer renderer = ClientHooks.ITEM_RENDERERS.get(stack.getItem());
		if (renderer != null)
			renderer.renderByItem(stack, displayContext, poseStack, bufferSource, combinedLight, combinedOverlay);
	}
}
