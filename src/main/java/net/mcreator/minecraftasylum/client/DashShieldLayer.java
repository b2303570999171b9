/*
 * Player render layer that runs when either hand holds a DashShieldItem. It attaches that stack to
 * the matching arm of the player model and draws it with the item renderer in a third-person hand
 * context.
 */
package net.mcreator.minecraftasylum.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.minecraftasylum.item.DashShieldItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a held dash shield on the arm of the hand holding it, main hand first.
 */
public class DashShieldLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	public DashShieldLayer(PlayerRenderer renderer) {
		super(renderer);
	}

	@Override
	public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
			float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// The main hand wins when both hands hold a shield. If neither hand holds one, the check
		// below returns before the pose stack is touched.
		boolean mainHand = player.getMainHandItem().getItem() instanceof DashShieldItem;
		ItemStack stack = mainHand ? player.getMainHandItem() : player.getOffhandItem();
		if (!(stack.getItem() instanceof DashShieldItem))
			return;
		// The main hand is drawn on the model's right arm and the off hand on its left.
		ModelPart arm = mainHand ? getParentModel().rightArm : getParentModel().leftArm;
		poseStack.pushPose();
		// Moves the pose to the arm's pivot and rotation, so the shield follows the arm as it
		// swings.
		arm.translateAndRotate(poseStack);
		// Offsets by one model pixel (0.0625) sideways, mirrored between the two arms, and by
		// 0.625 along the arm; the two rotations below then orient the item.
		poseStack.translate(mainHand ? -0.0625F : 0.0625F, 0.625F, 0.0F);
		poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
		poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
		Minecraft.getInstance().getItemRenderer().renderStatic(stack, mainHand ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
				packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, player.level(), player.getId());
		// Popping restores the pose pushed above, so later layers are not drawn with this shift.
		poseStack.popPose();
	}
}
