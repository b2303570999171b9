/*
 * Renders GeckoLib armor, then draws a vanilla elytra model on the wearer inside its own pose. The
 * elytra is posed from the entity's interpolated rotations and walk animation. It uses the
 * player's skin elytra texture when one exists, and its glint follows the chest-slot item. Texture
 * choice and bone posing match the plain armor rules. A stack flagged tattered moves through worn
 * textures as durability drops, and each biped part's rotation and shifted position go to a named
 * bone or the fallback armor bone.
 */
package net.mcreator.minecraftasylum.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.mcreator.minecraftasylum.item.WhitePureEyltraItem;
import net.mcreator.minecraftasylum.item.model.WhitePureEyltraModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.RenderUtil;

public class WhitePureEyltraArmorRenderer extends GeoArmorRenderer<WhitePureEyltraItem> {
	/**
	 * Baked on the first render that has a living entity, then reused for every later frame.
	 */
	private ElytraModel<LivingEntity> vanillaElytraModel;
	private static final ResourceLocation DEFAULT_ELYTRA_TEXTURE = ResourceLocation.parse("textures/entity/elytra.png");
	/**
	 * Read only by getTextureLocation. While it is EMPTY or null, the base texture is used.
	 */
	public ItemStack currentRenderStack = ItemStack.EMPTY;

	public WhitePureEyltraArmorRenderer() {
		super(new WhitePureEyltraModel());
	}

	@Override
	public void actuallyRender(PoseStack poseStack, WhitePureEyltraItem animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, int color) {
		// The armor is drawn first, so the elytra goes on top of it.
		super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, color);

		Entity rawEntity = this.getCurrentEntity();
		// Null or non-living entities get the armor only.
		if (rawEntity instanceof LivingEntity entity) {
			if (this.vanillaElytraModel == null) {
				this.vanillaElytraModel = new ElytraModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.ELYTRA));
			}

			poseStack.pushPose();

			// The offset and doubled scale sit inside the pushed pose, so they touch only the
			// elytra and are undone at popPose.
			poseStack.translate(0.0, -1.5, 0.125);
			poseStack.scale(2.0f, 2.0f, 2.0f);

			float bodyYaw = Mth.lerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
			float headYaw = Mth.lerp(partialTick, entity.yHeadRotO, entity.yHeadRot);
			// Head yaw is taken relative to the body. For example, head 30 and body 10 give 20.
			float netHeadYaw = headYaw - bodyYaw;
			float headPitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
			// Tick count plus partialTick gives an age that moves smoothly between ticks.
			float ageInTicks = entity.tickCount + partialTick;
			float limbSwingAmount = 0.0F;
			float limbSwing = 0.0F;

			// Dead entities keep both limb values at zero.
			if (entity.isAlive()) {
				limbSwingAmount = entity.walkAnimation.speed(partialTick);
				limbSwing = entity.walkAnimation.position(partialTick);
				if (entity.isBaby()) {
					// A baby's limb phase is tripled, and the swing amount is capped at 1 for
					// everyone.
					limbSwing *= 3.0f;
				}
				if (limbSwingAmount > 1.0f) {
					limbSwingAmount = 1.0f;
				}
			}

			// Poses the wings from the entity's state and these values before drawing.
			this.vanillaElytraModel.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

			ResourceLocation elytraTexture = DEFAULT_ELYTRA_TEXTURE;
			if (entity instanceof AbstractClientPlayer clientplayer) {
				ResourceLocation skinElytra = clientplayer.getSkin().elytraTexture();
				// A null skin elytra keeps the default texture.
				if (skinElytra != null) {
					elytraTexture = skinElytra;
				}
			}

			ItemStack stack = entity.getItemBySlot(EquipmentSlot.CHEST);
			// Glint is taken from the chest-slot item, not from currentRenderStack.
			boolean hasFoil = stack.hasFoil();

			VertexConsumer elytraBuffer = ItemRenderer.getArmorFoilBuffer(bufferSource, RenderType.armorCutoutNoCull(elytraTexture), hasFoil);
			// Opaque white leaves the elytra texture untinted.
			this.vanillaElytraModel.renderToBuffer(poseStack, elytraBuffer, packedLight, packedOverlay, 0xFFFFFFFF);

			poseStack.popPose();
		}
	}

	@Override
	protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
            // Bone visibility is left unchanged for every slot
	}

	@Override
	protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
		GeoModel<WhitePureEyltraItem> model = this.getGeoModel();

		// Each part prefers a bone named after the biped part, falls back to the armor bone field,
		// and is skipped if both are missing.
		GeoBone head = resolvePoseBone(model, "bipedHead", this.head);
		if (head != null) {
			ModelPart headPart = baseModel.head;
			RenderUtil.matchModelPartRot(headPart, head);
			head.updatePosition(headPart.x, -headPart.y, headPart.z);
		}

		GeoBone body = resolvePoseBone(model, "bipedBody", this.body);
		if (body != null) {
			ModelPart bodyPart = baseModel.body;
			RenderUtil.matchModelPartRot(bodyPart, body);
			body.updatePosition(bodyPart.x, -bodyPart.y, bodyPart.z);
		}

		GeoBone rightArm = resolvePoseBone(model, "bipedRightArm", this.rightArm);
		if (rightArm != null) {
			ModelPart rightArmPart = baseModel.rightArm;
			RenderUtil.matchModelPartRot(rightArmPart, rightArm);
			// Arms shift by 5 on x and are measured from y = 2. A part at x = -5, y = 2 lands at
			// (0, 0).
			rightArm.updatePosition(rightArmPart.x + 5.0f, 2 - rightArmPart.y, rightArmPart.z);
		}

		GeoBone leftArm = resolvePoseBone(model, "bipedLeftArm", this.leftArm);
		if (leftArm != null) {
			ModelPart leftArmPart = baseModel.leftArm;
			RenderUtil.matchModelPartRot(leftArmPart, leftArm);
			leftArm.updatePosition(leftArmPart.x - 5.0f, 2 - leftArmPart.y, leftArmPart.z);
		}

		GeoBone rightLeg = resolvePoseBone(model, "bipedRightLeg", this.rightLeg);
		if (rightLeg != null) {
			ModelPart rightLegPart = baseModel.rightLeg;
			RenderUtil.matchModelPartRot(rightLegPart, rightLeg);
			// Legs shift by 2 on x and are measured from y = 12.
			rightLeg.updatePosition(rightLegPart.x + 2.0f, 12 - rightLegPart.y, rightLegPart.z);
			// The boot follows the leg only when the leg resolved to the armor's own leg bone.
			if (this.rightBoot != null && rightLeg == this.rightLeg) {
				RenderUtil.matchModelPartRot(rightLegPart, this.rightBoot);
				this.rightBoot.updatePosition(rightLegPart.x + 2.0f, 12 - rightLegPart.y, rightLegPart.z);
			}
		}

		GeoBone leftLeg = resolvePoseBone(model, "bipedLeftLeg", this.leftLeg);
		if (leftLeg != null) {
			ModelPart leftLegPart = baseModel.leftLeg;
			RenderUtil.matchModelPartRot(leftLegPart, leftLeg);
			leftLeg.updatePosition(leftLegPart.x - 2.0f, 12 - leftLegPart.y, leftLegPart.z);
			if (this.leftBoot != null && leftLeg == this.leftLeg) {
				RenderUtil.matchModelPartRot(leftLegPart, this.leftBoot);
				this.leftBoot.updatePosition(leftLegPart.x - 2.0f, 12 - leftLegPart.y, leftLegPart.z);
			}
		}
	}

	@Override
	public ResourceLocation getTextureLocation(WhitePureEyltraItem animatable) {
		ItemStack stack = this.currentRenderStack;
		if (stack != null && !stack.isEmpty()) {
			CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			// A missing key reads as false, so the stack counts as untattered.
			boolean isTattered = customData.copyTag().getBoolean("AsylumTattered");
			if (isTattered && stack.isDamageableItem()) {
				// With max durability 200: damage 199 or more gives broken. Damage 185 leaves
				// 0.075, giving tatt3. Damage 150 leaves 0.25, giving tatt2. Damage 100 leaves
				// 0.5, giving tatt1. Damage 90 leaves 0.55 and uses the default.
				if (stack.getDamageValue() >= stack.getMaxDamage() - 1) {
					return ResourceLocation.parse("minecraft_asylum:textures/item/white_armor_broken.png");
				} else {
					float durabilityRatio = 1.0f - ((float) stack.getDamageValue() / (float) stack.getMaxDamage());
					if (durabilityRatio <= 0.1f) {
						return ResourceLocation.parse("minecraft_asylum:textures/item/white_armor_tatt3.png");
					} else if (durabilityRatio <= 0.25f) {
						return ResourceLocation.parse("minecraft_asylum:textures/item/white_armor_tatt2.png");
					} else if (durabilityRatio <= 0.50f) {
						return ResourceLocation.parse("minecraft_asylum:textures/item/white_armor_tatt1.png");
					}
				}
			}
		}
		return super.getTextureLocation(animatable);
	}

	@Nullable
	private static GeoBone resolvePoseBone(GeoModel<?> model, String bipedName, @Nullable GeoBone armorFallback) {
		// Returns null only when the model has no such bone and the fallback is null.
		return model.getBone(bipedName).orElse(armorFallback);
	}

	@Override
	public RenderType getRenderType(WhitePureEyltraItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture argument is ignored and re-derived, so the render type always carries the
		// wear texture.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
