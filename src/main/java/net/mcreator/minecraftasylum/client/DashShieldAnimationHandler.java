/*
 * Drives a keyframe animation for each player based on what that player holds. The callback
 * registered in the static initializer gives each player's animation stack a ModifierLayer and
 * records it in animationLayers. On every client tick a target animation name is chosen per
 * player; the animation is loaded and started when it differs from the one recorded in
 * currentAnimations, and the layer is cleared when there is no target. Both maps are keyed by
 * object identity and are emptied on logout.
 */
package net.mcreator.minecraftasylum.client;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "minecraft_asylum", value = Dist.CLIENT)
public class DashShieldAnimationHandler {

    /**
     * Identity keys mean a player entity replaced by a new object gets its own entry; the stale
     * entry is pruned in onClientTick.
     */
    private static final Map<AbstractClientPlayer, ModifierLayer<IAnimation>> animationLayers = new IdentityHashMap<>();
    /**
     * Name of the animation last started on each player's layer; an empty string or a missing
     * entry means none.
     */
    private static final Map<AbstractClientPlayer, String> currentAnimations = new IdentityHashMap<>();

    static {
        // This callback is the only place where layers enter animationLayers; it runs for each
        // player whose animation stack is set up after registration.
        PlayerAnimationAccess.REGISTER_ANIMATION_EVENT.register((player, animationStack) -> {
            ModifierLayer<IAnimation> layer = new ModifierLayer<>();
            animationStack.addAnimLayer(1000, layer);
            animationLayers.put(player, layer);
        });
    }

    // Очистка памяти при отключении от сервера
    @SubscribeEvent
    public static void onPlayerLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        animationLayers.clear();
        currentAnimations.clear();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        // Players gone from the client's level (out of range, or left in an old level) are dropped
        // with their layers, so the maps do not keep stale player objects until logout.
        animationLayers.keySet().removeIf(player -> player.isRemoved() || player.level() != mc.level);
        currentAnimations.keySet().removeIf(player -> player.isRemoved() || player.level() != mc.level);

        for (AbstractClientPlayer clientPlayer : mc.level.players()) {
            ModifierLayer<IAnimation> layer = animationLayers.get(clientPlayer);
            // Players without a registered layer are left untouched.
            if (layer == null) continue;

            ItemStack mainHandItem = clientPlayer.getMainHandItem();
            ItemStack offHandItem = clientPlayer.getOffhandItem();
            String targetAnim = "";

            String mainItemId = BuiltInRegistries.ITEM.getKey(mainHandItem.getItem()).toString();

            // Щит в основной руке задает анимацию удержания, иначе берем CurrentAnim из данных предметов
            if (mainItemId.equals("minecraft_asylum:dash_shield") || mainItemId.equals("minecraftasylum:dash_shield")) {
                targetAnim = "dash_shield.held";
            } else if (mainHandItem.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).contains("CurrentAnim")) {
                targetAnim = mainHandItem.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("CurrentAnim");
            } else if (offHandItem.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).contains("CurrentAnim")) {
                targetAnim = offHandItem.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("CurrentAnim");
            }

            String currentAnim = currentAnimations.getOrDefault(clientPlayer, "");

            if (!targetAnim.isEmpty()) {
                // Only a change of target starts a new animation, so holding the same item keeps
                // one KeyframeAnimationPlayer running rather than restarting it every tick.
                if (!targetAnim.equals(currentAnim)) {
                    // Tries the minecraft_asylum namespace first and then minecraftasylum; for
                    // example, "dash_shield.held" is looked up first as
                    // minecraft_asylum:dash_shield.held.
                    IPlayable animation = PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", targetAnim));
                    if (animation == null) {
                        animation = PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath("minecraftasylum", targetAnim));
                    }

                    // If neither lookup returns a KeyframeAnimation, nothing changes: the previous
                    // animation keeps playing, the recorded name still differs from the target,
                    // and the lookup repeats on every tick.
                    if (animation instanceof KeyframeAnimation keyframe) {
                        layer.setAnimation(new KeyframeAnimationPlayer(keyframe));
                        currentAnimations.put(clientPlayer, targetAnim);
                    }
                }
            } else {
                // Clearing only when the layer still holds an animation avoids rewriting the map
                // on every tick for idle players.
                if (layer.getAnimation() != null) {
                    layer.setAnimation(null);
                    currentAnimations.put(clientPlayer, "");
                }
            }
        }
    }
}
