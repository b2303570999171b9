/*
 * Draws GeckoLib armor whose texture depends on a stack handed in from outside. A stack flagged
 * tattered in its custom data switches to more worn textures as durability falls. For posing, each
 * vanilla humanoid part's rotation and shifted position is copied onto a bone. A bone named after
 * the biped part is used first, with the base armor bone as fallback. The render type is built
 * from the same chosen texture.
 */
package net.mcreator.minecraftasylum.client.renderer;

import javax.annotation.Nullable;

import net.mcreator.minecraftasylum.item.WhitePureItem;
import net.mcreator.minecraftasylum.item.model.WhitePureModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.RenderUtil;

public class WhitePureArmorRenderer extends GeoArmorRenderer<WhitePureItem> {
	public WhitePureArmorRenderer() {
		super(new WhitePureModel());
	}

	/**
	 * This stack drives the texture choice. While it is EMPTY or null, the base-class texture is
	 * used, so it has to be assigned before rendering for wear textures to appear.
	 */
	public ItemStack currentRenderStack = ItemStack.EMPTY;

	/**
	 * The empty body means the base class's slot-based bone handling never runs for this armor.
	 */
	@Override
	protected void applyBoneVisibilityBySlot(EquipmentSlot currentSlot) {
            // Bone visibility is left unchanged for every slot
	}

	@Override
	protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
		GeoModel<WhitePureItem> model = this.getGeoModel();

		// A part is skipped when neither the named bone nor the fallback armor bone exists.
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
			// The boot copies the leg only when the leg resolved to the armor's own leg bone, not
			// to a named biped bone.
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
	public ResourceLocation getTextureLocation(WhitePureItem animatable) {
		ItemStack stack = this.currentRenderStack;
		if (stack != null && !stack.isEmpty()) {
			CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			// A missing key reads as false, which leaves the stack untattered.
			boolean isTattered = customData.copyTag().getBoolean("AsylumTattered");
			if (isTattered && stack.isDamageableItem()) {
				// With max durability 200: damage 199 or more gives the broken texture. Damage 185
				// leaves 0.075, giving tatt3. Damage 150 leaves 0.25, giving tatt2. Damage 100
				// leaves 0.5, giving tatt1. Damage 90 leaves 0.55 and falls through to the
				// default.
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
		// Returns null only when the model has no such bone and the fallback is null too.
		return model.getBone(bipedName).orElse(armorFallback);
	}

	@Override
	public RenderType getRenderType(WhitePureItem animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture argument is ignored and re-derived, so the render type always carries the
		// wear texture.
		return RenderType.entityTranslucent(getTextureLocation(animatable));
	}
}
