/*
 * Draws a translucent cone of light in front of each player holding an item whose custom data
 * marks it as switched on. Once per frame, at the after-translucent-blocks stage, each player's
 * hands are checked, main hand first. The chosen stack's tag supplies the cone's angle, ranges and
 * colour, with defaults for any missing keys. The cone is built as a triangle mesh in a pose
 * anchored at the player's eye, or near the camera for the local player in first person. It is
 * drawn with additive blending, and render state is reset afterwards.
 */
package net.mcreator.minecraftasylum.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
public class FlashlightBeamRenderer {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Returning on every other stage keeps the beam from being drawn once per stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Camera camera = event.getCamera();
        Vec3 camPos = camera.getPosition();
        PoseStack poseStack = event.getPoseStack();

        // Прогоняемся по всем игрокам для отрисовки их лучей
        for (Player player : mc.level.players()) {
            ItemStack activeStack = ItemStack.EMPTY;
            // customData must end up holding the tag of the stack actually used, which is why the
            // off-hand branch overwrites it as well.
            CustomData customData = CustomData.EMPTY;
            boolean isMainHand = false;

            // Сначала проверяем основную руку
            ItemStack mainHand = player.getMainHandItem();
            ItemStack offHand = player.getOffhandItem();

            // IsOn reads as false when the key is absent, so a tagged stack without it counts as
            // off.
            if (mainHand.has(DataComponents.CUSTOM_DATA)) {
                customData = mainHand.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                if (customData.copyTag().getBoolean("IsOn")) {
                    activeStack = mainHand;
                    isMainHand = true;
                }
            }

            // Если в основной руке выключен, проверяем вторую
            if (activeStack.isEmpty() && offHand.has(DataComponents.CUSTOM_DATA)) {
                CustomData offData = offHand.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                if (offData.copyTag().getBoolean("IsOn")) {
                    activeStack = offHand;
                    customData = offData;
                    isMainHand = false;
                }
            }

            if (activeStack.isEmpty()) continue;

            CompoundTag tag = customData.copyTag();
            // When any of these dynamic-light mods is present, the beam is drawn only while the
            // stack's BeamState is true; without them, IsOn alone is enough.
            boolean isDynamicLightsLoaded = ModList.get().isLoaded("sodiumdynamiclights")
                    || ModList.get().isLoaded("ryoamiclights")
                    || ModList.get().isLoaded("dynamiclights")
                    || ModList.get().isLoaded("lambdynlights");

            // Если скилл не включен, а мод динамического света загружен - не рисуем лучи
            boolean isSkillActive = tag.getBoolean("BeamState");
            if (isDynamicLightsLoaded && !isSkillActive) continue;

            poseStack.pushPose();

            // Only the local player in first person gets the hand-relative placement; every other
            // player, including the local player in third person, is anchored at the eye.
            boolean isLocalFirstPerson = player == mc.player && mc.options.getCameraType().isFirstPerson();

            if (isLocalFirstPerson) {
                poseStack.mulPose(Axis.YP.rotationDegrees(-camera.getYRot() + 180.0F));
                poseStack.mulPose(Axis.XP.rotationDegrees(-camera.getXRot()));
                // Moves the apex sideways by 0.3, with the sign set by the active hand, then 0.275
                // down and 0.5 along negative z.
                float xOffset = isMainHand ? 0.3F : -0.3F;
                poseStack.translate(xOffset, -0.275F, -0.5F);
            } else {
                Vec3 eyePos = player.getEyePosition(1.0F);
                // Partial tick 1.0 uses the current-tick eye position without interpolation, made
                // camera-relative like the rest of the pose.
                poseStack.translate(eyePos.x - camPos.x, eyePos.y - camPos.y, eyePos.z - camPos.z);

                float yRot = player.getViewYRot(1.0F);
                float xRot = player.getViewXRot(1.0F);
                poseStack.mulPose(Axis.YP.rotationDegrees(-yRot + 180.0F));
                poseStack.mulPose(Axis.XP.rotationDegrees(-xRot));
                // With the default ranges the cone extends along negative z, so this offset moves
                // its apex 0.5 in that direction.
                poseStack.translate(0.0F, 0.0F, -0.5F);
            }

            // Culling is off so the cone stays visible from inside it; blending adds alpha-scaled
            // colour onto what lies behind; depth writes are off, so solid geometry hides the beam
            // while the beam hides nothing.
            RenderSystem.disableCull();
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.setShader(GameRenderer::getPositionColorShader);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            Tesselator tesselator = Tesselator.getInstance();
            BufferBuilder buffer = tesselator.begin(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.POSITION_COLOR);

            // Ranges default to negative z values; the radii below use their absolute values,
            // while vertex z positions keep the sign.
            float angle = tag.contains("BeamAngle") ? tag.getFloat("BeamAngle") : 20.0F;
            float zBright = tag.contains("BeamRangeBright") ? tag.getFloat("BeamRangeBright") : -12.0F;
            float zMax = tag.contains("BeamRangeMax") ? tag.getFloat("BeamRangeMax") : -16.0F;

            int r = tag.contains("BeamColorR") ? tag.getInt("BeamColorR") : 255;
            int g = tag.contains("BeamColorG") ? tag.getInt("BeamColorG") : 245;
            int b = tag.contains("BeamColorB") ? tag.getInt("BeamColorB") : 200;

            // Ring radius is distance times tan(angle), so angle acts as the cone's half-angle:
            // with the defaults, tan 20° ≈ 0.364 gives radii of about 4.37 at z = -12 and about
            // 5.82 at z = -16.
            float radiusBright = Math.abs(zBright) * (float) Math.tan(Math.toRadians(angle));
            float radiusMax = Math.abs(zMax) * (float) Math.tan(Math.toRadians(angle));

            // Alpha fades from 160 at the apex to 80 at the bright ring and 0 at the far ring, so
            // the cone dissolves at its outer edge.
            int alphaStart = 160;
            int alphaBright = 80;
            int alphaMax = 0;
            int segments = 16;

            // Each of the 16 slices of 22.5° adds three triangles (nine vertices): one from the
            // apex to the bright ring, then two covering the band from the bright ring to the far
            // ring, 144 vertices in all.
            for (int i = 0; i < segments; i++) {
                float rad1 = (float) (i * 2 * Math.PI / segments);
                float rad2 = (float) ((i + 1) * 2 * Math.PI / segments);

                float cos1 = (float) Math.cos(rad1);
                float sin1 = (float) Math.sin(rad1);
                float cos2 = (float) Math.cos(rad2);
                float sin2 = (float) Math.sin(rad2);

                buffer.addVertex(poseStack.last().pose(), 0.0F, 0.0F, 0.0F).setColor(r, g, b, alphaStart);
                buffer.addVertex(poseStack.last().pose(), cos1 * radiusBright, sin1 * radiusBright, zBright).setColor(r, g, b, alphaBright);
                buffer.addVertex(poseStack.last().pose(), cos2 * radiusBright, sin2 * radiusBright, zBright).setColor(r, g, b, alphaBright);

                buffer.addVertex(poseStack.last().pose(), cos1 * radiusBright, sin1 * radiusBright, zBright).setColor(r, g, b, alphaBright);
                buffer.addVertex(poseStack.last().pose(), cos1 * radiusMax, sin1 * radiusMax, zMax).setColor(r, g, b, alphaMax);
                buffer.addVertex(poseStack.last().pose(), cos2 * radiusBright, sin2 * radiusBright, zBright).setColor(r, g, b, alphaBright);

                buffer.addVertex(poseStack.last().pose(), cos2 * radiusBright, sin2 * radiusBright, zBright).setColor(r, g, b, alphaBright);
                buffer.addVertex(poseStack.last().pose(), cos1 * radiusMax, sin1 * radiusMax, zMax).setColor(r, g, b, alphaMax);
                buffer.addVertex(poseStack.last().pose(), cos2 * radiusMax, sin2 * radiusMax, zMax).setColor(r, g, b, alphaMax);
            }

            // buildOrThrow throws on an empty buffer; with segments fixed at 16 the buffer always
            // holds vertices.
            BufferUploader.drawWithShader(buffer.buildOrThrow());

            // Restores depth writes, the default blend function, blending and culling before the
            // next player or a later stage draws.
            RenderSystem.depthMask(true);
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.enableCull();

            poseStack.popPose();
        }
    }
}
