/*
 * Grants mod advancements on the server for two cases. One is eye-flash damage dealt by a player
 * holding one of two flashlight items. The other is the flash effect being added to a player.
 * grantAdvancement awards every criterion of the named advancement, so one call completes it
 * whatever its criteria are.
 */
package net.mcreator.minecraftasylum.events;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber(modid = "minecraft_asylum")
public class FlashlightAchievementEvents {

	private static void grantAdvancement(ServerPlayer player, String advancementName) {
		// The name is resolved in the mod's namespace. An unknown name gives null, and nothing is
		// awarded.
		AdvancementHolder adv = player.server.getAdvancements()
				.get(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", advancementName));
		if (adv != null) {
			for (String criterion : adv.value().criteria().keySet()) {
				player.getAdvancements().award(adv, criterion);
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
		// getEntity is the entity responsible for the damage, so the player must be its cause.
		if (event.getSource().getEntity() instanceof ServerPlayer player) {
			ResourceKey<DamageType> eyeFlashType = ResourceKey.create(Registries.DAMAGE_TYPE,
					ResourceLocation.fromNamespaceAndPath("minecraft_asylum", "eye_flash"));
			if (event.getSource().is(eyeFlashType)) {
				ItemStack mainHand = player.getMainHandItem();
				// The held item is matched by its full registry id string, not by class.
				ResourceLocation itemLoc = BuiltInRegistries.ITEM.getKey(mainHand.getItem());
				if (itemLoc != null) {
					String itemName = itemLoc.toString();

					if (itemName.equals("minecraft_asylum:ultra_gen_surviving_flashlight")) {
						// For the ultra flashlight, only eye-flash damage to a Warden counts.
						if (event.getEntity() instanceof Warden) {
							grantAdvancement(player, "demon_survivor");
						}
					}

					// The lost-tech flashlight earns its advancement on eye-flash damage to any
					// victim.
					if (itemName.equals("minecraft_asylum:lost_tech_flashlight")) {
						grantAdvancement(player, "demon_survivor_2");
					}
				}
			}
		}
	}

	@SubscribeEvent
	public static void onEffectAdded(MobEffectEvent.Added event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// The effect holder is unwrapped to its value so it can be looked up by registry id.
			ResourceLocation effectLoc = BuiltInRegistries.MOB_EFFECT
					.getKey(event.getEffectInstance().getEffect().value());
			// Any player who gains the flash effect earns the advancement, whatever its source.
			if (effectLoc != null && effectLoc.toString().equals("minecraft_asylum:flash")) {
				grantAdvancement(player, "flashbang_ahhhh");
			}
		}
	}
}
