/*
 * Tests the White Pure armour and flashlight items against the mod's client and server code: a
 * geckoAnim string in a worn piece's custom data, a mixin handler that stops fluid pushing, the
 * armour and item renderers held in ClientHooks, and GeckoLib model lookups. Each test builds its
 * own TestWorld. It then drives that world by ticking or by calling renderer methods directly, and
 * checks item fields, custom data, attributes, bone positions or resource paths. The fluid test
 * copies the mixin's bytecode into a generated ServerPlayer subclass, loads it in a separate class
 * loader and calls the handler by reflection. Baked models put into GeckoLibCache are restored or
 * removed in finally blocks.
 */
package net.mcreator.minecraftasylum;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.minecraftasylum.client.renderer.WhitePureArmorRenderer;
import net.mcreator.minecraftasylum.client.renderer.WhitePureEyltraArmorRenderer;
import net.mcreator.minecraftasylum.init.MinecraftAsylumModItems;
import net.mcreator.minecraftasylum.item.WhitePureEyltraItem;
import net.mcreator.minecraftasylum.item.UltraGenSurvivingFlashlightItem;
import net.mcreator.minecraftasylum.item.WhitePureItem;
import net.mcreator.minecraftasylum.item.model.UltraGenSurvivingFlashlightItemModel;
import net.mcreator.minecraftasylum.item.renderer.LostTechFlashlightItemRenderer;
import net.mcreator.minecraftasylum.item.renderer.UltraGenSurvivingFlashlightItemRenderer;
import net.mcreator.minecraftasylum.mixin.AntiWaterPushMixin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.ClientHooks;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

class WhitePureArmorTest {
	/**
	 * Writes one string entry into the stack's custom data component and returns the same stack,
	 * so a new ItemStack can be wrapped inline. CustomData.update edits a copy of the existing
	 * tag, so any other keys already on the stack are kept.
	 */
	static ItemStack withData(ItemStack stack, String key, String value) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(key, value));
		return stack;
	}

	@Test
	void geckoAnimOnAWornPieceBecomesTheItemsAnimationOnTheClientAndIsCleared() {
		TestWorld world = new TestWorld();
		ClientLevel level = new ClientLevel(world.server, Level.OVERWORLD);
		LocalPlayer local = new LocalPlayer(level, "Wearer");
		level.addFreshEntity(local);
		WhitePureItem legs = (WhitePureItem) MinecraftAsylumModItems.WHITE_PURE_LEGGINGS.get();
		WhitePureEyltraItem chest = (WhitePureEyltraItem) MinecraftAsylumModItems.WHITE_PURE_EYLTRA_CHESTPLATE.get();
		// Both items come from the registry as shared instances, so animationprocedure is reset to
		// a known value first. Otherwise a value left by another test could make the asserts below
		// pass or fail regardless of this tick.
		legs.animationprocedure = "empty";
		chest.animationprocedure = "empty";
		local.setItemSlot(EquipmentSlot.LEGS, withData(new ItemStack(legs), "geckoAnim", "kneel"));
		local.setItemSlot(EquipmentSlot.CHEST, withData(new ItemStack(chest), "geckoAnim", "spread"));
		// One client tick is expected to copy each worn piece's geckoAnim into its item's
		// animationprocedure and then blank the key. Legs and chest go through different item
		// classes, WhitePureItem and WhitePureEyltraItem, so both are checked.
		level.tickEntities();
		assertEquals("kneel", legs.animationprocedure);
		assertEquals("spread", chest.animationprocedure);
		// CompoundTag.getString gives an empty string for a missing key, so this passes whether
		// the key was removed or set to empty.
		assertEquals("", local.getItemBySlot(EquipmentSlot.LEGS).get(DataComponents.CUSTOM_DATA).copyTag().getString("geckoAnim"));
		assertEquals("", local.getItemBySlot(EquipmentSlot.CHEST).get(DataComponents.CUSTOM_DATA).copyTag().getString("geckoAnim"));

		// On the server side the request must be cleared too, but animationprocedure must keep the
		// client value kneel rather than take bow.
		ServerPlayer player = world.player(0.5, 0.5);
		player.setItemSlot(EquipmentSlot.LEGS, withData(new ItemStack(legs), "geckoAnim", "bow"));
		world.tick(1);
		assertEquals("kneel", legs.animationprocedure, "the server clears the request but plays nothing");
		assertEquals("", player.getItemBySlot(EquipmentSlot.LEGS).get(DataComponents.CUSTOM_DATA).copyTag().getString("geckoAnim"));
		// Only the leggings are worn by this server player, so 5.0 is the armour they are expected
		// to give.
		assertEquals(5.0, player.getAttributeValue(Attributes.ARMOR));
	}

	/** Merges the mixin's handler into a player class, as Mixin merges it into Entity, and builds that player. */
	static Player mixedPlayer(TestWorld world) throws Exception {
		// Internal names use slashes. SimpleRemapper rewrites every reference to the mixin class
		// into the target name, so references to this inside the handler point at the generated
		// class.
		String mixin = AntiWaterPushMixin.class.getName().replace('.', '/');
		String target = "net/mcreator/minecraftasylum/MixedPlayer";
		ClassNode node = new ClassNode();
		// ClassReader with a class name reads that class file as a resource, so the remapped copy
		// starts from the mixin's compiled bytes.
		new ClassReader(AntiWaterPushMixin.class.getName()).accept(new ClassRemapper(node, new SimpleRemapper(mixin, target)), 0);
		// Extending ServerPlayer makes the handler's calls on this run against a real player.
		// Public access and no class annotations let it load as an ordinary class.
		node.superName = "net/minecraft/server/level/ServerPlayer";
		node.access = Opcodes.ACC_PUBLIC;
		node.visibleAnnotations = null;
		node.invisibleAnnotations = null;
		// The mixin's own constructor would call its old superclass's constructor, which no longer
		// matches. It is replaced by one that passes the server, level and name straight to
		// ServerPlayer's constructor.
		node.methods.removeIf(m -> m.name.equals("<init>"));
		String desc = "(Lnet/minecraft/server/MinecraftServer;Lnet/minecraft/server/level/ServerLevel;Ljava/lang/String;)V";
		MethodNode init = new MethodNode(Opcodes.ACC_PUBLIC, "<init>", desc, null, null);
		// Slots 0 to 3 hold this and the three constructor arguments, all references, so four
		// ALOADs push them in order for the super call.
		for (int i = 0; i < 4; i++)
			init.visitVarInsn(Opcodes.ALOAD, i);
		init.visitMethodInsn(Opcodes.INVOKESPECIAL, node.superName, "<init>", desc, false);
		init.visitInsn(Opcodes.RETURN);
		node.methods.add(init);
		// COMPUTE_FRAMES rebuilds stack map frames for the edited and added methods; without valid
		// frames the JVM verifier rejects the class.
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
		node.accept(writer);
		byte[] bytes = writer.toByteArray();
		// The loader's parent is the test's loader, so ServerPlayer and the mod classes resolve to
		// the same classes the test uses. defineClass is protected, so it is reached through a
		// method on this anonymous subclass.
		Class<?> mixed = new ClassLoader(WhitePureArmorTest.class.getClassLoader()) {
			Class<?> define() {
				return defineClass(target.replace('/', '.'), bytes, 0, bytes.length);
			}
		}.define();
		// The cast to Player holds because the generated class extends ServerPlayer.
		return (Player) mixed.getConstructor(MinecraftServer.class, ServerLevel.class, String.class).newInstance(world.server, world.level, "Swimmer");
	}

	/**
	 * Calls the handler as Mixin would call it for isPushedByFluid, passing a fresh cancellable
	 * callback. The caller reads isCancelled and getReturnValue to see what the handler decided.
	 * setAccessible lets the reflective call through whatever access the handler has.
	 */
	static CallbackInfoReturnable<Boolean> isPushedByFluid(Player player) throws Exception {
		Method handler = player.getClass().getDeclaredMethod("asylum$preventFluidPush", CallbackInfoReturnable.class);
		handler.setAccessible(true);
		CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isPushedByFluid", true);
		handler.invoke(player, cir);
		return cir;
	}

	@Test
	void mixinKeepsFluidsFromPushingAPlayerInWhitePureLeggingsOnly() throws Exception {
		TestWorld world = new TestWorld();
		Player player = mixedPlayer(world);
		// With no leggings, the handler must leave the call alone.
		assertFalse(isPushedByFluid(player).isCancelled());
		player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(MinecraftAsylumModItems.WHITE_PURE_LEGGINGS.get()));
		CallbackInfoReturnable<Boolean> cir = isPushedByFluid(player);
		// With White Pure leggings, the handler must cancel the call and return false, so fluids
		// do not push the player.
		assertTrue(cir.isCancelled());
		assertFalse(cir.getReturnValue());
		// For the Eyltra leggings, only a false return value is asserted, not whether the call was
		// cancelled.
		player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(MinecraftAsylumModItems.WHITE_PURE_EYLTRA_LEGGINGS.get()));
		assertFalse(isPushedByFluid(player).getReturnValue());
		player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
		player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(MinecraftAsylumModItems.WHITE_PURE_CHESTPLATE.get()));
		assertFalse(isPushedByFluid(player).isCancelled(), "only the leggings count");
	}

	@Test
	void renderersAreMadeByTheClientEventsAndDrawTheWornPieceWithItsTatteredTexture() {
		assertInstanceOf(UltraGenSurvivingFlashlightItemRenderer.class, ClientHooks.ITEM_RENDERERS.get(MinecraftAsylumModItems.ULTRA_GEN_SURVIVING_FLASHLIGHT.get()));
		assertInstanceOf(LostTechFlashlightItemRenderer.class, ClientHooks.ITEM_RENDERERS.get(MinecraftAsylumModItems.LOST_TECH_FLASHLIGHT.get()));
		assertInstanceOf(WhitePureArmorRenderer.class, ClientHooks.ARMOR_RENDERERS.get(MinecraftAsylumModItems.WHITE_PURE_HELMET.get()));

		TestWorld world = new TestWorld();
		LocalPlayer local = new LocalPlayer(new ClientLevel(world.server, Level.OVERWORLD), "Mirror");
		WhitePureEyltraItem item = (WhitePureEyltraItem) MinecraftAsylumModItems.WHITE_PURE_EYLTRA_CHESTPLATE.get();
		// geckoAnim is set empty so no animation request is pending. AsylumTattered is added by a
		// second update, which keeps the first key.
		ItemStack chest = withData(new ItemStack(item), "geckoAnim", "");
		CustomData.update(DataComponents.CUSTOM_DATA, chest, tag -> tag.putBoolean("AsylumTattered", true));
		local.setItemSlot(EquipmentSlot.CHEST, chest);
		HumanoidModel<?> model = ClientHooks.ARMOR_RENDERERS.get(item);
		var renderer = assertInstanceOf(WhitePureEyltraArmorRenderer.class, model);

		// Integer division, so a max damage of 400 would give 300 damage. At three quarters worn,
		// a tattered chest is expected to use the tatt2 texture.
		chest.setDamageValue(chest.getMaxDamage() * 3 / 4);
		// currentRenderStack is set by hand before prepForRender and renderToBuffer, so the
		// texture lookups below see the stack being drawn. The buffer is null because only the
		// texture choice is checked.
		renderer.currentRenderStack = chest;
		renderer.prepForRender(local, chest, EquipmentSlot.CHEST, new HumanoidModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.PLAYER)));
		renderer.renderToBuffer(new PoseStack(), null, 0, 0, 0xFFFFFFFF);
		assertEquals("minecraft_asylum:textures/item/white_armor_tatt2.png", renderer.getTextureLocation(item).toString());
		// One point short of breaking, the tattered chest switches to the broken texture.
		chest.setDamageValue(chest.getMaxDamage() - 1);
		assertEquals("minecraft_asylum:textures/item/white_armor_broken.png", renderer.getTextureLocation(item).toString());
		// An empty tag drops AsylumTattered, and the plain texture is then expected even though
		// damage stays at max minus one.
		CustomData.set(DataComponents.CUSTOM_DATA, chest, new CompoundTag());
		assertEquals("minecraft_asylum:textures/item/white_armor.png", renderer.getTextureLocation(item).toString());
	}

	@Test
	void armourBonesFollowTheWearersPoseInEverySlotAndFlashlightModelsFindTheirBakedGeometry() {
		TestWorld world = new TestWorld();
		LocalPlayer local = new LocalPlayer(new ClientLevel(world.server, Level.OVERWORLD), "Poser");
		// Three parentless bones are given the names the renderer works on. put returns the model
		// cached before under the armour's geo path, which is kept in shipped for the finally
		// block.
		GeoBone head = new GeoBone(null, "bipedHead"), leg = new GeoBone(null, "armorRightLeg"), boot = new GeoBone(null, "armorRightBoot");
		ResourceLocation geo = ResourceLocation.parse("minecraft_asylum:geo/white_pure.geo.json");
		BakedGeoModel shipped = GeckoLibCache.getBakedModels().put(geo, new BakedGeoModel(List.of(head, leg, boot)));
		try {
			HumanoidModel<?> base = new HumanoidModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.PLAYER));
			// Wearer pose: right leg at x -1.9 and y 12, pitched 0.5 radians; head raised to y 1.
			base.rightLeg.x = -1.9F;
			base.rightLeg.y = 12.0F;
			base.rightLeg.xRot = 0.5F;
			base.head.y = 1.0F;
			ItemStack legs = new ItemStack(MinecraftAsylumModItems.WHITE_PURE_LEGGINGS.get());
			WhitePureArmorRenderer renderer = (WhitePureArmorRenderer) ClientHooks.ARMOR_RENDERERS.get(legs.getItem());
			renderer.prepForRender(local, legs, EquipmentSlot.LEGS, base);
			renderer.renderToBuffer(new PoseStack(), null, 0, 0, 0xFFFFFFFF);
			// Expected results from that pose: the leg bone at x 0.1 and y 0, and the boot at the
			// same x 0.1 with rotX equal to the negated leg pitch, -0.5. The head's y is the
			// negated head y, -1.
			assertEquals(0.1F, leg.getPosX(), 1e-6);
			assertEquals(0.0F, leg.getPosY(), 1e-6);
			assertEquals(-0.5F, boot.getRotX(), 1e-6);
			assertEquals(0.1F, boot.getPosX(), 1e-6);
			assertEquals(-1.0F, head.getPosY(), 1e-6);
			assertFalse(head.isHidden(), "no bone is hidden by slot");
		} finally {
			// Restores the model that was cached before, so later tests draw the shipped geometry.
			GeckoLibCache.getBakedModels().put(geo, shipped);
		}

		var model = (UltraGenSurvivingFlashlightItemModel) ((UltraGenSurvivingFlashlightItemRenderer) ClientHooks.ITEM_RENDERERS
				.get(MinecraftAsylumModItems.ULTRA_GEN_SURVIVING_FLASHLIGHT.get())).getGeoModel();
		var item = (UltraGenSurvivingFlashlightItem) MinecraftAsylumModItems.ULTRA_GEN_SURVIVING_FLASHLIGHT.get();
		// With nothing cached under the entity path, the model resource is
		// geo/flashlight_item.geo.json. Once a baked model is cached under
		// geo/entity/flashlight_item.geo.json, that path is returned instead. The choice is
		// therefore made from the cache at call time.
		assertEquals("minecraft_asylum:geo/flashlight_item.geo.json", model.getModelResource(item).toString());
		ResourceLocation entityGeo = ResourceLocation.parse("minecraft_asylum:geo/entity/flashlight_item.geo.json");
		GeckoLibCache.getBakedModels().put(entityGeo, new BakedGeoModel(List.of()));
		try {
			assertEquals(entityGeo, model.getModelResource(item));
		} finally {
			// Removed so later tests find the entity path uncached again.
			GeckoLibCache.getBakedModels().remove(entityGeo);
		}
	}
}
