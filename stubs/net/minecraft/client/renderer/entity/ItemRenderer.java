// Stand-in for Minecraft's ItemRenderer: an item whose model (assets/<ns>/models/item/<id>.json) has the parent
// builtin/entity is passed to its special (GeckoLib) renderer; others draw nothing.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;

public class ItemRenderer {
	private static final ResourceLocation BUILTIN_ENTITY = ResourceLocation.withDefaultNamespace("builtin/entity");
	/** Per item, whether its model is the special-renderer one; read once, as the game bakes its models once. */
	private final Map<Item, Boolean> customRendered = new HashMap<>();

	/**
	 * hasFoil is ignored here; Minecraft's adds the enchantment glint buffer when it is true.
	 */
	public static VertexConsumer getArmorFoilBuffer(MultiBufferSource bufferSource, RenderType renderType, boolean hasFoil) {
		return bufferSource.getBuffer(renderType);
	}

	public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int combinedLight, int combinedOverlay, PoseStack poseStack, MultiBufferSource bufferSource,
			@Nullable Level level, int seed) {
		BlockEntityWithoutLevelRenderer renderer = ClientHooks.ITEM_RENDERERS.get(stack.getItem());
		if (renderer != null && customRendered.computeIfAbsent(stack.getItem(), ItemRenderer::hasBuiltinEntityModel))
			renderer.renderByItem(stack, displayContext, poseStack, bufferSource, combinedLight, combinedOverlay);
	}

	private static boolean hasBuiltinEntityModel(Item item) {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
		JsonObject model = ClientHooks.resourcePacks.read(id.getNamespace() + "/models/item/" + id.getPath() + ".json");
		// Only the model's own parent is read; Minecraft follows the whole parent chain to
		// builtin/entity.
		return model != null && model.has("parent") && ResourceLocation.parse(model.get("parent").getAsString()).equals(BUILTIN_ENTITY);
	}
}
