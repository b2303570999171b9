/*
 * Each client tick, finds the first living boss within 256 blocks of the player. It reads the
 * boss's synced phase flags to choose a music track name and a fog distance and colour target. The
 * current fog values move a fraction of the way toward that target each tick, and the boss music
 * instance is started, swapped or stopped to match the chosen track. The static fields hold state
 * across ticks and are shared with the two fog event handlers, which override vanilla fog only
 * while isBossActive is true.
 */
package net.mcreator.minecraftasylum.client;

import net.mcreator.minecraftasylum.entity.TheDarkChapterEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
public class BossMusicAndFogHandler {

    /**
     * Written only by the tick handler; the fog handlers read it to decide whether to replace
     * vanilla fog.
     */
    public static boolean isBossActive = false;
    
    private static BossMusicInstance bossMusic;
    /**
     * "none" means no boss track should play; a change of this value forces the old instance to
     * stop.
     */
    private static String currentTrack = "none";
    
    // Громкость музыки на прошлом тике
    private static float lastMusicVolume = -1.0f;

    /**
     * The eased fog state is only updated while a boss is active, so a later fight eases from
     * whatever values were left behind.
     */
    public static float currentFogFar = 12.5f;
    public static float currentFogR = 0.0f;
    public static float currentFogG = 0.0f;
    public static float currentFogB = 0.0f;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        // The search box is centred on the player, not the camera as in the laser renderer.
        AABB searchBox = mc.player.getBoundingBox().inflate(256.0D);
        boolean foundBoss = false;
        String targetTrack = "none";
        float targetFogFar = 12.5f; 
        float targetFogR = 0.0f, targetFogG = 0.0f, targetFogB = 0.0f;

        for (TheDarkChapterEntity boss : mc.level.getEntitiesOfClass(TheDarkChapterEntity.class, searchBox)) {
            if (!boss.isAlive()) continue;
            foundBoss = true;
            
            boolean isPhase2 = boss.getEntityData().get(TheDarkChapterEntity.SYNC_IS_PHASE2);
            boolean isPending = boss.getEntityData().get(TheDarkChapterEntity.SYNC_PENDING_PHASE2);
            
            // A pending transition overrides the phase-2 flag: it gives phase-2 fog with no music.
            if (isPending) {
                // Переход ко второй фазе: музыка выключена
                targetTrack = "none";
                targetFogFar = 25.0f;
                targetFogR = 0.05f; targetFogG = 0.01f; targetFogB = 0.08f;
            } else if (isPhase2) {
                // Вторая фаза полностью
                targetTrack = "nuzlocke";
                targetFogFar = 25.0f;
                targetFogR = 0.05f; targetFogG = 0.01f; targetFogB = 0.08f;
            } else {
                // Первая фаза полностью
                targetTrack = "paranoy_wall";
                targetFogFar = 12.5f;
                targetFogR = 0.0f; targetFogG = 0.0f; targetFogB = 0.0f;
            }
            break; // Слушаем только ПЕРВОГО Дарк Чаптера в радиусе
        }
        
        isBossActive = foundBoss;
        
        // Текущая громкость музыки в настройках
        float currentVolume = mc.options.getSoundSourceVolume(SoundSource.MUSIC);
        
        if (isBossActive) {
            // === ПЛАВНОЕ ИНТЕРПОЛИРОВАННОЕ ЗАТУХАНИЕ ТУМАНА ===
            currentFogFar += (targetFogFar - currentFogFar) * 0.05f;
            currentFogR += (targetFogR - currentFogR) * 0.05f;
            currentFogG += (targetFogG - currentFogG) * 0.05f;
            currentFogB += (targetFogB - currentFogB) * 0.05f;

            // Глушим стандартную музыку игры
            mc.getMusicManager().stopPlaying();

            // Если громкость музыки поднялась с нуля, трек перезапускается
            if (bossMusic != null && lastMusicVolume == 0.0F && currentVolume > 0.0F) {
                bossMusic.stopMusic();
                bossMusic = null;
            }
            
            if (!currentTrack.equals(targetTrack)) {
                if (bossMusic != null) {
                    bossMusic.stopMusic();
                    bossMusic = null;
                }
                currentTrack = targetTrack;
            }
            
            // Starts a new instance when there is none, or when the sound manager no longer
            // reports the current one as playing.
            if (!targetTrack.equals("none") && (bossMusic == null || !mc.getSoundManager().isActive(bossMusic))) {
                // При нулевой громкости музыку не запускаем
                if (mc.options.getSoundSourceVolume(SoundSource.MUSIC) > 0.0F) {
                    bossMusic = new BossMusicInstance(targetTrack);
                    mc.getSoundManager().play(bossMusic);
                }
            }
        } else {
            // Босса рядом нет: останавливаем музыку
            if (bossMusic != null) {
                bossMusic.stopMusic(); 
                bossMusic = null;
            }
            currentTrack = "none";
        }
        // Saved every tick, even with no boss, so the restart check compares against the previous
        // tick.
        lastMusicVolume = currentVolume;
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (isBossActive) {
            // Near plane 0 with the eased far distance makes the fog start at the camera.
            event.setNearPlaneDistance(0.0f);
            event.setFarPlaneDistance(currentFogFar);
            // Отмена события применяет заданные дистанции тумана
            event.setCanceled(true);
        }
    }
    
    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (isBossActive) {
            event.setRed(currentFogR);
            event.setGreen(currentFogG);
            event.setBlue(currentFogB);
        }
    }
}
