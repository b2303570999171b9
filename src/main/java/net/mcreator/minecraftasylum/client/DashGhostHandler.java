/*
 * Draws fading, translucent after-images of a player along a dash path. spawnDungreedGhosts adds
 * four GhostRecords to the shared GHOSTS list; each holds a position, a body yaw and six limb
 * poses. onClientTick ages every record and drops it once it passes MAX_AGE. onRenderLevel draws
 * each remaining record by borrowing the player's live renderer model, writing the stored pose
 * into it, rendering it, and then restoring the model from a ModelBackup. GHOSTS is private, so
 * only these three static methods read or change it.
 */
package net.mcreator.minecraftasylum.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
public class DashGhostHandler {

    // Снимок поворота и позиции одной части модели (для бэкапа и восстановления)
    public static class PartTransform {
        /**
         * Only the rotation angles and the offset are copied, so apply leaves every other
         * ModelPart field as it is.
         */
        public final float xRot, yRot, zRot;
        public final float x, y, z;

        public PartTransform(ModelPart part) {
            this.xRot = part.xRot; this.yRot = part.yRot; this.zRot = part.zRot;
            this.x = part.x; this.y = part.y; this.z = part.z;
        }

        public void apply(ModelPart part) {
            part.xRot = xRot; part.yRot = yRot; part.zRot = zRot;
            part.x = x; part.y = y; part.z = z;
        }
    }

    /**
     * Snapshot of all twelve player-model parts, base and overlay layers, taken before a ghost
     * pose is written into the shared model so restore can put back exactly what was there.
     */
    public static class ModelBackup {
        public final PartTransform head, hat, body, jacket, rightArm, rightSleeve, leftArm, leftSleeve, rightLeg, rightPants, leftLeg, leftPants;

        public ModelBackup(PlayerModel<?> model) {
            this.head = new PartTransform(model.head);
            this.hat = new PartTransform(model.hat);
            this.body = new PartTransform(model.body);
            this.jacket = new PartTransform(model.jacket);
            this.rightArm = new PartTransform(model.rightArm);
            this.rightSleeve = new PartTransform(model.rightSleeve);
            this.leftArm = new PartTransform(model.leftArm);
            this.leftSleeve = new PartTransform(model.leftSleeve);
            this.rightLeg = new PartTransform(model.rightLeg);
            this.rightPants = new PartTransform(model.rightPants);
            this.leftLeg = new PartTransform(model.leftLeg);
            this.leftPants = new PartTransform(model.leftPants);
        }

        public void restore(PlayerModel<?> model) {
            head.apply(model.head);
            hat.apply(model.hat);
            body.apply(model.body);
            jacket.apply(model.jacket);
            rightArm.apply(model.rightArm);
            rightSleeve.apply(model.rightSleeve);
            leftArm.apply(model.leftArm);
            leftSleeve.apply(model.leftSleeve);
            rightLeg.apply(model.rightLeg);
            rightPants.apply(model.rightPants);
            leftLeg.apply(model.leftLeg);
            leftPants.apply(model.leftPants);
        }
    }

    // Состояние одного призрака (БЕЗ дублирования огромного объекта модели)
    public static class GhostRecord {
        /**
         * Only the six base parts are stored; applyToModel copies each one onto its matching
         * overlay part too (hat, jacket, sleeves, pants), so the layers line up with the limbs
         * they cover.
         */
        public final double x, y, z;
        public final float yBodyRot;
        public final int playerId;
        public final PartTransform head, body, rightArm, leftArm, rightLeg, leftLeg;
        /**
         * Ticks since creation; onClientTick raises it, and it drives both removal and the render
         * alpha.
         */
        public int age;

        /**
         * Captures the pose the model holds at the moment of the call; nothing here re-poses the
         * model for the given player first.
         */
        public GhostRecord(double x, double y, double z, float yBodyRot, PlayerModel<AbstractClientPlayer> currentModel, int playerId) {
            this.x = x; this.y = y; this.z = z;
            this.yBodyRot = yBodyRot;
            this.playerId = playerId;

            // Оптимизация: сохраняем только позы! Никакой new PlayerModel
            this.head = new PartTransform(currentModel.head);
            this.body = new PartTransform(currentModel.body);
            this.rightArm = new PartTransform(currentModel.rightArm);
            this.leftArm = new PartTransform(currentModel.leftArm);
            this.rightLeg = new PartTransform(currentModel.rightLeg);
            this.leftLeg = new PartTransform(currentModel.leftLeg);
            this.age = 0;
        }

        // Подставляем сохраненную позу в ТЕКУЩУЮ модель игрока для рендера
        public void applyToModel(PlayerModel<AbstractClientPlayer> model) {
            head.apply(model.head); head.apply(model.hat);
            body.apply(model.body); body.apply(model.jacket);
            rightArm.apply(model.rightArm); rightArm.apply(model.rightSleeve);
            leftArm.apply(model.leftArm); leftArm.apply(model.leftSleeve);
            rightLeg.apply(model.rightLeg); rightLeg.apply(model.rightPants);
            leftLeg.apply(model.leftLeg); leftLeg.apply(model.leftPants);
        }
    }

    /**
     * Live ghosts for all players in spawn order; entries leave only through onClientTick.
     */
    private static final List<GhostRecord> GHOSTS = new ArrayList<>();
    /**
     * A record is removed on the tick its age reaches 25, so it lives 25 client ticks while its
     * alpha runs from 1 at age 0 down to 0 at age 24.
     */
    private static final int MAX_AGE = 24; // время жизни призрака в тиках

    /**
     * Spreads four ghosts evenly along the dash, both ends included: i = 0..3 gives fractions 0,
     * 1/3, 2/3 and 1, so a dash from x=0 to x=6 places ghosts at 0, 2, 4 and 6. All four share the
     * current body yaw and the same captured pose.
     */
    public static void spawnDungreedGhosts(AbstractClientPlayer player, Vec3 startPos, Vec3 endPos) {
        Minecraft mc = Minecraft.getInstance();
        // Получаем ОДНУ модель для всех итераций
        PlayerRenderer renderer = (PlayerRenderer) mc.getEntityRenderDispatcher().getRenderer(player);
        PlayerModel<AbstractClientPlayer> model = renderer.getModel();

        Vec3 diff = endPos.subtract(startPos);
        for (int i = 0; i < 4; i++) {
            double fraction = (double) i / 3.0;
            Vec3 ghostPos = startPos.add(diff.scale(fraction));
            GHOSTS.add(new GhostRecord(ghostPos.x, ghostPos.y, ghostPos.z, player.yBodyRot, model, player.getId()));
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Используем Iterator для безопасного удаления во время обхода
        Iterator<GhostRecord> iterator = GHOSTS.iterator();
        while (iterator.hasNext()) {
            GhostRecord ghost = iterator.next();
            ghost.age++;
            if (ghost.age > MAX_AGE) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once for each stage, so returning on every stage except AFTER_ENTITIES
        // draws the ghosts only once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || GHOSTS.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camPos = event.getCamera().getPosition();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        for (GhostRecord ghost : GHOSTS) {
            // Ghosts whose player is no longer in the level are skipped but keep aging, so they
            // still expire on schedule.
            Entity entity = mc.level.getEntity(ghost.playerId);

            // Если игрок вообще существует в мире (ветка игрока)
            if (entity instanceof AbstractClientPlayer targetPlayer) {
                PlayerRenderer renderer = (PlayerRenderer) mc.getEntityRenderDispatcher().getRenderer(targetPlayer);
                PlayerModel<AbstractClientPlayer> model = renderer.getModel();

                // 1. Бэкапим оригинал
                ModelBackup backup = new ModelBackup(model);

                poseStack.pushPose();

                // Vertices are placed relative to the camera, so the camera position is subtracted
                // from the stored world position.
                poseStack.translate(ghost.x - camPos.x, ghost.y - camPos.y, ghost.z - camPos.z);
                // Turns the model to the recorded body yaw, then flips x and y and lowers it by
                // 1.501, the same transform vanilla living-entity rendering uses for models whose
                // y axis points down.
                poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - ghost.yBodyRot));
                poseStack.scale(-1.0F, -1.0F, 1.0F);
                poseStack.translate(0.0F, -1.501F, 0.0F);

                // 2. Применяем анимацию
                ghost.applyToModel(model);

                // Linear fade: age 0 gives alpha 1 (a = 255), age 12 gives 0.5 (a = 127) and age
                // 24 gives 0.
                float alpha = 1.0F - (float) ghost.age / MAX_AGE;
                // A translucent render type with the player's own skin lets the alpha carried in
                // color take effect.
                net.minecraft.client.renderer.RenderType renderType = RenderType.entityTranslucent(targetPlayer.getSkin().texture());
                VertexConsumer vertexConsumer = bufferSource.getBuffer(renderType);

                int a = (int) (alpha * 255.0F);
                // Packs ARGB with full red, green and blue, so only the alpha changes how the skin
                // looks; age 12 gives 0x7FFFFFFF.
                int color = (a << 24) | (255 << 16) | (255 << 8) | 255;
                int whiteOverlay = OverlayTexture.pack(15, 10);

                // Full block and sky light, so the ghost is drawn at full brightness
                // whatever the lighting.
                model.renderToBuffer(poseStack, vertexConsumer, LightTexture.FULL_BRIGHT, whiteOverlay, color);
                poseStack.popPose();

                // 3. Сразу возвращаем модель обратно
                backup.restore(model);
            }

        }
        // Flushes every buffer filled in the loop once all ghosts are queued, so the translucent
        // geometry is drawn during this stage.
        bufferSource.endBatch();
    }
}
