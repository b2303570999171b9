/*
 * Client side of the dash ability, which uses the Left Alt key mapping. A HUD gauge of charge
 * slots is drawn from the charge count, maximum and recharge timer held in DashNetwork's client
 * fields. The gauge flashes white when the charge count rises, and each key press runs the dash
 * locally and sends its direction to the server. The tick and render handlers share
 * previousCharges and flashTimer: the tick handler sets and counts down the flash, and the
 * renderer only reads it.
 */
package net.mcreator.minecraftasylum.client;

import net.mcreator.minecraftasylum.item.DashLogic;
import com.mojang.blaze3d.platform.InputConstants;
import net.mcreator.minecraftasylum.network.DashNetwork;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class DashClientEvents {

    /**
     * Регистрация клавиш на шине Mod (MOD Bus)
     */
    @EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModClientEvents {
        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            // Registers the static key mapping defined at the bottom of the outer class.
            event.register(DASH_KEY);
        }
    }

    /**
     * Обработка тиков и отрисовка HUD на Forge Bus (GAME Bus)
     */
    @EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
    public static class ForgeClientEvents {

        /**
         * Last seen charge count, compared each tick to detect a recharge; starting at 0 means any
         * charges present on the first tick also trigger a flash.
         */
        private static int previousCharges = 0;
        private static int flashTimer = 0;
        private static final int MAX_FLASH_TIME = 10;

        @SubscribeEvent
        public static void onRenderGui(RenderGuiEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            
            if (mc.player == null || mc.options.hideGui) return;
            // The gauge is hidden entirely until the dash is unlocked for this player.
            if (!DashLogic.isDashUnlocked(mc.player)) return;

            GuiGraphics guiGraphics = event.getGuiGraphics();
            
            // Расчет масштаба под базовое разрешение 427x240
            int screenWidth = Math.max(1, guiGraphics.guiWidth());
            int screenHeight = Math.max(1, guiGraphics.guiHeight());

            int charges = DashNetwork.clientCharges;
            int max = DashNetwork.clientMaxCharges;
            int timer = DashNetwork.clientTimer;
            int cooldown = DashLogic.getDashCooldownTicks(mc.player);

            // Вычисляем коэффициент масштабирования относительно 427x240
            float scaleX = 427.0f / (float) screenWidth;
            float scaleY = 240.0f / (float) screenHeight;
            // Берем минимальный коэффициент, чтобы интерфейс не выходил за границы и был квадратным
            float dynamicScale = Math.min(scaleX, scaleY) * 2.5f;
            // Ограничиваем масштабирование адекватными пределами (минимум 0.2, максимум 1.2)
            dynamicScale = Math.max(0.2f, Math.min(dynamicScale, 1.2f));

            guiGraphics.pose().pushPose();
            guiGraphics.pose().scale(dynamicScale, dynamicScale, 1.0f);

            // Координаты с учетом масштаба (позиция остается на месте даже при масштабировании)
            int startX = (int) (15 / dynamicScale);
            int startY = (int) (15 / dynamicScale); 

            ResourceLocation GAUGE_EMPTY_START = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "textures/gui/dash_empty_start.png");
            ResourceLocation GAUGE_EMPTY_MIDDLE = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "textures/gui/dash_empty_middle.png");
            ResourceLocation GAUGE_EMPTY_END = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "textures/gui/dash_empty_end.png");
            
            ResourceLocation GAUGE_FULL_START = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "textures/gui/dash_full_start.png");
            ResourceLocation GAUGE_FULL_MIDDLE = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "textures/gui/dash_full_middle.png");
            ResourceLocation GAUGE_FULL_END = ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "textures/gui/dash_full_end.png");

            int textureSize = 16;
            int spacing = 16;

            // With max 0 nothing is drawn. With max 1 only the start piece is used, because the i
            // == 0 check comes first.
            for (int i = 0; i < max; i++) {
                int drawX = startX + (i * spacing);
                
                ResourceLocation currentEmpty;
                ResourceLocation currentFull;
                
                if (i == 0) {
                    currentEmpty = GAUGE_EMPTY_START;
                    currentFull = GAUGE_FULL_START;
                } else if (i == max - 1) {
                    currentEmpty = GAUGE_EMPTY_END;
                    currentFull = GAUGE_FULL_END;
                } else {
                    currentEmpty = GAUGE_EMPTY_MIDDLE;
                    currentFull = GAUGE_FULL_MIDDLE;
                }
                
                // The empty piece is always drawn first, and the full piece is drawn over it for
                // filled or partly filled slots.
                guiGraphics.blit(currentEmpty, drawX, startY, 0, 0, textureSize, textureSize, textureSize, textureSize);

                if (i < charges) {
                    guiGraphics.blit(currentFull, drawX, startY, 0, 0, textureSize, textureSize, textureSize, textureSize);
                } else if (i == charges && cooldown > 0) {
                    int fillWidth = (int) (((float) timer / (float) cooldown) * textureSize);
                    if (fillWidth > 0) {
                        guiGraphics.blit(currentFull, drawX, startY, 0, 0, fillWidth, textureSize, textureSize, textureSize);
                    }
                }
            }

            if (flashTimer > 0) {
                // The tick handler sets 10 and decrements in the same tick, so the first frame
                // renders at 9 → 9/10 × 180 = 162, fading to 18 at 1.
                int alpha = (int) ((flashTimer / (float) MAX_FLASH_TIME) * 180);
                // Places the alpha in the top byte over white RGB, giving translucent white in
                // ARGB.
                int flashColor = (alpha << 24) | 0x00FFFFFF; 
                
                int totalWidth = max * spacing;
                guiGraphics.fill(startX, startY, startX + totalWidth, startY + textureSize, flashColor);
            }
            
            guiGraphics.pose().popPose();
        }

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.level == null) return;

            // Any rise, even by more than one charge, restarts the flash at full length.
            if (DashNetwork.clientCharges > previousCharges) {
                flashTimer = MAX_FLASH_TIME;
            }
            previousCharges = DashNetwork.clientCharges;

            if (flashTimer > 0) {
                flashTimer--;
            }

            // consumeClick returns true once per queued press, so every press since the last tick
            // is handled. Each press is gated on unlock and on clientCharges being above zero at
            // that moment.
            while (DASH_KEY.consumeClick()) {
                if (DashLogic.isDashUnlocked(mc.player) && DashNetwork.clientCharges > 0) {
                    // The dash is applied locally first for immediate feedback, and the same
                    // client-computed direction is then sent so the server acts on it.
                    DashLogic.executeDashClient(mc.player);
                    Vec3 dir = DashLogic.getDashDirectionClient(mc.player);
                    PacketDistributor.sendToServer(new DashNetwork.DashActionPacket(dir.x, dir.y, dir.z));
                }
            }
        }
    }

    /**
     * Код GLFW для левого ALT.
     */
    public static final KeyMapping DASH_KEY = new KeyMapping(
            "key.minecraft_asylum.dash",
            InputConstants.KEY_LALT, 
            "key.categories.minecraft_asylum"
    );
}
