// Stand-in for GeckoLib's GeoArmorRenderer: a HumanoidModel that, once prepared with a wearer and stack, runs the
// GeoRenderer pipeline: armour bones grabbed by their usual names, posed from the base model, shown by slot.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtil;

@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends Item & GeoItem> extends HumanoidModel implements GeoRenderer<T> {
	protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
	protected final GeoModel<T> model;
	protected T animatable;
	protected HumanoidModel<?> baseModel;
	protected Entity currentEntity;
	protected ItemStack currentStack;
	protected EquipmentSlot currentSlot;
	protected GeoBone head, body, rightArm, leftArm, rightLeg, leftLeg, rightBoot, leftBoot;

	public GeoArmorRenderer(GeoModel<T> model) {
		super(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.PLAYER_INNER_ARMOR));
		this.model = model;
	}

	@Override
	public GeoModel<T> getGeoModel() {
		return model;
	}

	@Override
	public List<GeoRenderLayer<T>> getRenderLayers() {
		return renderLayers;
	}

	@Nullable
	public Entity getCurrentEntity() {
		return currentEntity;
	}

	@Override
	public ResourceLocation getTextureLocation(T animatable) {
		return GeoRenderer.super.getTextureLocation(animatable);
	}

	@SuppressWarnings("unchecked")
	public void prepForRender(@Nullable Entity entity, ItemStack stack, @Nullable EquipmentSlot slot, @Nullable HumanoidModel<?> baseModel) {
		this.currentEntity = entity;
		this.currentStack = stack;
		this.animatable = (T) stack.getItem();
		this.currentSlot = slot;
		this.baseModel = baseModel;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int colour) {
		if (animatable == null)
			return;
		Minecraft mc = Minecraft.getInstance();
		// GeckoLib's renderToBuffer builds its own render type and an enchantment-glint buffer
		// from the stack, while this stub passes on the buffer it was handed.
		defaultRender(poseStack, animatable, mc.renderBuffers().bufferSource(), null, buffer, 0, mc.getTimer().getGameTimeDeltaPartialTick(true), packedLight);
	}

	@Override
	public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
		grabRelevantBones(model);
		if (baseModel != null)
			applyBaseTransformations(baseModel);
		applyBoneVisibilityBySlot(currentSlot);
	}

	@Override
	public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, @Nullable RenderType renderType, MultiBufferSource bufferSource,
			@Nullable VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
		GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
	}

	protected void grabRelevantBones(BakedGeoModel bakedModel) {
		head = bakedModel.getBone("armorHead").orElse(null);
		body = bakedModel.getBone("armorBody").orElse(null);
		rightArm = bakedModel.getBone("armorRightArm").orElse(null);
		leftArm = bakedModel.getBone("armorLeftArm").orElse(null);
		rightLeg = bakedModel.getBone("armorRightLeg").orElse(null);
		leftLeg = bakedModel.getBone("armorLeftLeg").orElse(null);
		rightBoot = bakedModel.getBone("armorRightBoot").orElse(null);
		leftBoot = bakedModel.getBone("armorLeftBoot").orElse(null);
	}

	/**
	 * Only rotations are copied here and the boot bones stay unposed, whereas GeckoLib also sets
	 * each bone's position from its vanilla part and poses the boots from the legs.
	 */
	protected void applyBaseTransformations(HumanoidModel<?> baseModel) {
		if (head != null)
			RenderUtil.matchModelPartRot(baseModel.head, head);
		if (body != null)
			RenderUtil.matchModelPartRot(baseModel.body, body);
		if (rightArm != null)
			RenderUtil.matchModelPartRot(baseModel.rightArm, rightArm);
		if (leftArm != null)
			RenderUtil.matchModelPartRot(baseModel.leftArm, leftArm);
		if (rightLeg != null)
			RenderUtil.matchModelPartRot(baseModel.rightLeg, rightLeg);
		if (leftLeg != null)
			RenderUtil.matchModelPartRot(baseModel.leftLeg, leftLeg);
	}

	/** Shows only the bones of the slot being drawn; with no slot every bone stays as it is. */
	protected void applyBoneVisibilityBySlot(@Nullable EquipmentSlot currentSlot) {
		if (currentSlot == null)
			return;
		setHidden(!(currentSlot == EquipmentSlot.HEAD), head);
		setHidden(!(currentSlot == EquipmentSlot.CHEST), body, rightArm, leftArm);
		setHidden(!(currentSlot == EquipmentSlot.LEGS), rightLeg, leftLeg);
		setHidden(!(currentSlot == EquipmentSlot.FEET), rightBoot, leftBoot);
	}

	private static void setHidden(boolean hidden, GeoBone... bones) {
		for (GeoBone bone : bones)
			if (bone != null)
				bone.setHidden(hidden);
	}
}
