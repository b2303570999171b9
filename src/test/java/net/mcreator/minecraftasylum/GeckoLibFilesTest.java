/*
 * Draws every GeckoLib model the client knows and records what happens along the way. A handler on
 * the "GeckoLib" java.util.logging logger collects every message that reaches it. A client level
 * and local player are built, together with a buffer source that records each RenderType requested
 * and hands out a fresh BufferBuilder. Each GeckoLib entity renderer, the eight White Pure armour
 * pieces and every item renderer are drawn in turn, and each model's animation resource must
 * already be baked in GeckoLibCache. The test passes only if nothing was logged, and the handler
 * is removed in the finally block so later tests' logging is not collected here.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.mcreator.minecraftasylum.entity.RameeperEntity;
import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.mcreator.minecraftasylum.entity.ZombieVanguardEntity;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModEntities;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.registries.DeferredItem;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/** The client draws every GeckoLib entity, armour piece and item from the mod's baked files, and finds each animation its code plays. */
@SuppressWarnings({ "rawtypes", "unchecked" })
class GeckoLibFilesTest {
	@Test
	void everyGeckoLibModelDrawsFromItsBakedFilesAndFindsTheAnimationsItPlays() {
		TestWorld world = new TestWorld();
		List<String> warnings = new ArrayList<>();
		// Records every LogRecord passed to it, not only warnings, so any GeckoLib message at all
		// fails the final check.
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				warnings.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger geckoLib = Logger.getLogger("GeckoLib");
		geckoLib.addHandler(handler);
		try {
			ClientLevel level = new ClientLevel(world.server, Level.OVERWORLD);
			LocalPlayer player = new LocalPlayer(level, "Viewer");
			level.addFreshEntity(player);
			List<RenderType> asked = new ArrayList<>();
			// Keeping the requested RenderTypes lets the item loop prove that a renderer actually
			// asked for a buffer, while the returned builders are simply discarded.
			MultiBufferSource buffers = type -> {
				asked.add(type);
				return new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
			};

			// each entity through its states, turning, moving, at half health and dying
			Map<EntityType<?>, EntityDataAccessor<Integer>> states = Map.of(MinecraftAsylumModEntities.ZOMBIE_VANGUARD.get(), ZombieVanguardEntity.ACTION_STATE,
					MinecraftAsylumModEntities.RAMEEPER.get(), RameeperEntity.ACTION_STATE, MinecraftAsylumModEntities.THE_DARK_CHAPTER.get(), TheDarkChapterEntity.ANIM_STATE);
			// Counts only renderers that are GeoEntityRenderer instances; all others in
			// ClientHooks.RENDERERS are skipped, and exactly six must be found.
			int entities = 0;
			for (var entry : ClientHooks.RENDERERS.entrySet()) {
				if (!(entry.getValue() instanceof GeoEntityRenderer renderer))
					continue;
				entities++;
				// Assumes every GeckoLib entity type creates a LivingEntity that is also a
				// GeoAnimatable; a type that does not would fail with a ClassCastException here.
				LivingEntity entity = (LivingEntity) entry.getKey().create(level);
				assertAnimationFileBaked(renderer.getGeoModel(), (GeoAnimatable) entity);
				// The three types in the map get their state value set from 0 to 15 before each
				// draw, so every state's animation is looked up; other types are simply drawn
				// sixteen times unchanged.
				for (int state = 0; state < 16; state++) {
					if (states.containsKey(entry.getKey()))
						entity.getEntityData().set(states.get(entry.getKey()), state);
					drawEntity(entity, buffers);
				}
				// These four steps are cumulative on one entity: it is turned, then also moved,
				// then also at half health, and finally at zero health, and it is drawn after each
				// step.
				entity.yBodyRot = 30.0F;
				drawEntity(entity, buffers);
				entity.setDeltaMovement(0.2, 0.0, 0.0);
				drawEntity(entity, buffers);
				entity.setHealth(entity.getMaxHealth() / 2);
				drawEntity(entity, buffers);
				entity.setHealth(0.0F);
				drawEntity(entity, buffers);
			}
			assertEquals(6, entities);

			// both White Pure sets, worn
			HumanoidModel<?> base = new HumanoidModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.PLAYER));
			List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
			List<DeferredItem<Item>> armour = List.of(MinecraftAsylumModItems.WHITE_PURE_HELMET, MinecraftAsylumModItems.WHITE_PURE_CHESTPLATE,
					MinecraftAsylumModItems.WHITE_PURE_LEGGINGS, MinecraftAsylumModItems.WHITE_PURE_BOOTS, MinecraftAsylumModItems.WHITE_PURE_EYLTRA_HELMET,
					MinecraftAsylumModItems.WHITE_PURE_EYLTRA_CHESTPLATE, MinecraftAsylumModItems.WHITE_PURE_EYLTRA_LEGGINGS, MinecraftAsylumModItems.WHITE_PURE_EYLTRA_BOOTS);
			for (int i = 0; i < armour.size(); i++) {
				// i % 4 pairs the eight items with head, chest, legs and feet, so each set must be
				// listed in that slot order; for example index 5, the Eyltra chestplate, gives 5 %
				// 4 = 1, CHEST.
				EquipmentSlot slot = slots.get(i % 4);
				player.setItemSlot(slot, new ItemStack(armour.get(i).get()));
				GeoArmorRenderer renderer = (GeoArmorRenderer) ClientHooks.ARMOR_RENDERERS.get(armour.get(i).get());
				// The armour item itself serves as the animatable when its animation resource is
				// resolved.
				assertAnimationFileBaked(renderer.getGeoModel(), (GeoAnimatable) armour.get(i).get());
				// prepForRender binds the player, stack, slot and base humanoid model before
				// drawing; renderToBuffer is then called with a null vertex consumer, three frames
				// per piece.
				renderer.prepForRender(player, player.getItemBySlot(slot), slot, base);
				for (int frame = 0; frame < 3; frame++)
					renderer.renderToBuffer(new PoseStack(), null, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
			}

			// each GeckoLib item in hand: drawn by its renderer, as its builtin/entity model asks
			assertEquals(11, ClientHooks.ITEM_RENDERERS.size());
			for (var entry : ClientHooks.ITEM_RENDERERS.entrySet()) {
				assertAnimationFileBaked(((GeoItemRenderer) entry.getValue()).getGeoModel(), (GeoAnimatable) entry.getKey());
				player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(entry.getKey()));
				// Cleared per item so that a non-empty list afterwards can only come from drawing
				// this item.
				asked.clear();
				for (int frame = 0; frame < 3; frame++)
					Minecraft.getInstance().getItemRenderer().renderStatic(player.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, LightTexture.FULL_BRIGHT,
							OverlayTexture.NO_OVERLAY, new PoseStack(), buffers, level, player.getId());
				// renderStatic goes through the vanilla item renderer, so a buffer request shows
				// that the item's model routed the draw to its GeckoLib renderer.
				assertFalse(asked.isEmpty(), entry.getKey() + " is drawn by its GeckoLib renderer");
			}
			// The recorded messages are compared with an empty list, so one message from any model
			// fails the test.
			assertEquals(List.of(), warnings, "every animation played is in its file");
		} finally {
			geckoLib.removeHandler(handler);
		}
	}

	private static void drawEntity(LivingEntity entity, MultiBufferSource buffers) {
		Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 0, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
	}

	private static void assertAnimationFileBaked(GeoModel model, GeoAnimatable animatable) {
		// The model's animation resource location for this animatable must be a key among
		// GeckoLibCache's baked animations.
		assertTrue(GeckoLibCache.getBakedAnimations().containsKey(model.getAnimationResource(animatable)), animatable + " has its animation file");
	}
}
