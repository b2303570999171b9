/*
 * Draws extra world overlays for each boss within 256 blocks of the camera on each axis. For a
 * boss whose synced laser tick is between 0 and 20, it draws a fading white tube: it builds
 * immediate-mode quads in a pose stack that is positioned at the boss and rotated to the synced
 * laser direction. When the vanilla hitbox debug view is on, it also queues a line box whose size
 * and colour depend on the boss's synced animation state. All line boxes share the vanilla line
 * buffer, which is flushed once after the loop.
 */
package net.mcreator.minecraftasylum.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
public class BossLaserRenderer {
    
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawing in this single stage only runs the handler once per frame, and the beam then
        // blends over translucent blocks already on screen.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        
        Camera camera = event.getCamera();
        Vec3 camPos = camera.getPosition();
        PoseStack poseStack = event.getPoseStack();
        
        boolean renderedAnyHitbox = false;
        // Cube 512 blocks wide centred on the camera, so bosses farther than 256 blocks on any
        // axis get no beam or hitbox.
        AABB searchBox = new AABB(camPos.x - 256, camPos.y - 256, camPos.z - 256, camPos.x + 256, camPos.y + 256, camPos.z + 256);
        boolean renderHitboxes = mc.getEntityRenderDispatcher().shouldRenderHitBoxes();

        for (TheDarkChapterEntity boss : mc.level.getEntitiesOfClass(TheDarkChapterEntity.class, searchBox)) {
            int laserTick = boss.getEntityData().get(TheDarkChapterEntity.LASER_TICK);
            
            // The same 0..20 window drives the fade below and the laser hitbox in case 8.
            if (laserTick >= 0 && laserTick <= 20) {
                poseStack.pushPose();
                
                // Interpolating between the previous and current tick positions keeps the beam
                // attached to the boss between ticks.
                float partialTicks = mc.getTimer().getGameTimeDeltaPartialTick(true);
                double bx = Mth.lerp(partialTicks, boss.xo, boss.getX());
                double by = Mth.lerp(partialTicks, boss.yo, boss.getY());
                double bz = Mth.lerp(partialTicks, boss.zo, boss.getZ());
                
                // The event's pose stack is camera-relative, so world coordinates are offset by
                // the camera position; the +2.5 raises the beam origin, matching the start point
                // of the laser hitbox.
                poseStack.translate(bx - camPos.x, by + 2.5 - camPos.y, bz - camPos.z);
                
                float lx = boss.getEntityData().get(TheDarkChapterEntity.LASER_DIR_X);
                float ly = boss.getEntityData().get(TheDarkChapterEntity.LASER_DIR_Y);
                float lz = boss.getEntityData().get(TheDarkChapterEntity.LASER_DIR_Z);
                Vec3 dir = new Vec3(lx, ly, lz).normalize();
                
                // Normalizing a zero vector yields a zero vector, so a length check is how the
                // all-zero direction is caught here.
                if (dir.lengthSqr() < 0.1) {
                    dir = new Vec3(0, 0, 1); // Фолбек, если почему-то 0 0 0
                }
                
                // The tube is modelled along local +Z, and these two angles turn +Z onto dir. For
                // dir (1,0,0): yaw = 0 - 90 = -90, so rotating about Y by +90 maps (0,0,1) to
                // (1,0,0). For straight up (0,1,0): pitch = -90, and rotating about X by -90 maps
                // +Z to +Y.
                float yaw = (float)(Math.atan2(dir.z, dir.x) * (180.0 / Math.PI)) - 90.0f;
                float pitch = (float)(-Math.atan2(dir.y, Math.sqrt(dir.x * dir.x + dir.z * dir.z)) * (180.0 / Math.PI));
                
                poseStack.mulPose(Axis.YP.rotationDegrees(-yaw));
                poseStack.mulPose(Axis.XP.rotationDegrees(pitch));

                // Culling is off so the tube's inner faces show. Depth is tested but not written,
                // so the translucent beam does not hide what is drawn after it. Each setting is
                // put back after the draw.
                RenderSystem.disableCull();
                RenderSystem.enableBlend();
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                RenderSystem.enableDepthTest();
                RenderSystem.depthMask(false);
                RenderSystem.setShader(GameRenderer::getPositionColorShader);

                Tesselator tesselator = Tesselator.getInstance();
                // The quad mode and position+colour format match the position-colour shader set
                // just above.
                BufferBuilder buffer = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
                
                float radius = 1.5f; 
                float length = 256.0f; 
                int segments = 16;
                
                int r = 255;
                int g = 255;
                int b = 255;
                
                // Linear fade over the window: tick 0 gives alpha 255, tick 10 gives (int)127.5 =
                // 127, and tick 20 gives 0.
                float alphaMultiplier = 1.0f - ((float) laserTick / 20.0f);
                int a = (int)(255 * alphaMultiplier);
                
                // Each of the 16 segments adds one side-wall quad spanning local Z 0 to 256
                // between two adjacent points on a circle of radius 1.5. The ends of the tube stay
                // open.
                for (int i = 0; i < segments; i++) {
                    float angle1 = (float) (i * 2.0 * Math.PI / segments);
                    float angle2 = (float) ((i + 1) * 2.0 * Math.PI / segments);
                    
                    float x1 = (float) Math.cos(angle1) * radius;
                    float y1 = (float) Math.sin(angle1) * radius;
                    float x2 = (float) Math.cos(angle2) * radius;
                    float y2 = (float) Math.sin(angle2) * radius;
                    
                    buffer.addVertex(poseStack.last().pose(), x1, y1, 0.0f).setColor(r, g, b, a);
                    buffer.addVertex(poseStack.last().pose(), x2, y2, 0.0f).setColor(r, g, b, a);
                    buffer.addVertex(poseStack.last().pose(), x2, y2, length).setColor(r, g, b, a);
                    buffer.addVertex(poseStack.last().pose(), x1, y1, length).setColor(r, g, b, a);
                }
                
                // Uploads and draws right away instead of batching, so the render state set above
                // applies only to this beam.
                BufferUploader.drawWithShader(buffer.buildOrThrow());
                
                RenderSystem.depthMask(true);
                RenderSystem.defaultBlendFunc();
                RenderSystem.disableBlend();
                RenderSystem.enableCull();
                
                poseStack.popPose();
            }
            
            if (renderHitboxes) {
                int animState = boss.getEntityData().get(TheDarkChapterEntity.ANIM_STATE);
                AABB hitbox = null;
                // Red is the default colour; only some cases below override it.
                float r = 1.0F, g = 0.0F, b = 0.0F;
                
                // Animation states without a case leave hitbox null, so no box is drawn for them.
                switch (animState) {
                    case 1: hitbox = boss.getBoundingBox().inflate(6.0D); break;
                    case 2: hitbox = boss.getBoundingBox().inflate(6.0D); break;
                    case 3: hitbox = boss.getBoundingBox().inflate(1.0D); break; 
                    case 4: hitbox = boss.getBoundingBox().inflate(1.0D); break;
                    case 5: hitbox = boss.getBoundingBox().inflate(1.0D); break;
                    case 7: 
                        // Grows the box by 40 blocks on X and Z but only 2 on Y, giving a wide
                        // flat orange slab.
                        hitbox = boss.getBoundingBox().inflate(40.0D, 2.0D, 40.0D); 
                        r = 1.0F; g = 0.5F; b = 0.0F; 
                        break;
                    case 8: 
                        int lTick = boss.getEntityData().get(TheDarkChapterEntity.LASER_TICK);
                        if (lTick >= 0 && lTick <= 20) {
                            float lx = boss.getEntityData().get(TheDarkChapterEntity.LASER_DIR_X);
                            float ly = boss.getEntityData().get(TheDarkChapterEntity.LASER_DIR_Y);
                            float lz = boss.getEntityData().get(TheDarkChapterEntity.LASER_DIR_Z);
                            Vec3 dir = new Vec3(lx, ly, lz).normalize();
                            // Unlike the beam's fixed +Z fallback, the hitbox falls back to the
                            // boss's look direction.
                            if (dir.lengthSqr() < 0.1) dir = boss.getLookAngle();
                            
                            Vec3 startPos = new Vec3(boss.getX(), boss.getY() + 2.5, boss.getZ());
                            // A 3-block cube at the beam origin, stretched along dir by 256
                            // blocks. The result is the axis-aligned box enclosing the whole beam,
                            // so a diagonal beam gives a very large box.
                            hitbox = new AABB(startPos.x - 1.5, startPos.y - 1.5, startPos.z - 1.5, startPos.x + 1.5, startPos.y + 1.5, startPos.z + 1.5)
                                     .expandTowards(dir.scale(256.0));
                            r = 1.0F; g = 1.0F; b = 1.0F;
                        }
                        break;
                    case 10: hitbox = boss.getBoundingBox().inflate(3.0D); r = 0.0F; g = 1.0F; b = 0.0F; break; 
                    case 14: hitbox = boss.getBoundingBox().inflate(15.0D); r = 1.0F; g = 1.0F; b = 1.0F; break; 
                }
                
                if (hitbox != null) {
                    // Используем стандартную встроенную линию VANILLA (RenderType.lines())
                    VertexConsumer vertexConsumer = mc.renderBuffers().bufferSource().getBuffer(RenderType.lines());
                    poseStack.pushPose();
                    // Hitboxes are in world coordinates, so only the camera offset is applied
                    // before drawing.
                    poseStack.translate(-camPos.x, -camPos.y, -camPos.z);
                    LevelRenderer.renderLineBox(poseStack, vertexConsumer, hitbox, r, g, b, 1.0F);
                    poseStack.popPose();
                    // Tracks whether anything was queued into the shared line buffer, so the flush
                    // below runs only when needed.
                    renderedAnyHitbox = true;
                }
            }
        }
        
        // Выталкиваем очередь отрисованных линий на видеокарту, если хоть один хитбокс был нарисован
        if (renderedAnyHitbox) {
            mc.renderBuffers().bufferSource().endBatch(RenderType.lines());
        }
    }
}
