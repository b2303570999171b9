/*
 * Declares the mod's six status effects in a deferred register under the minecraft_asylum
 * namespace. Each supplier builds its effect only when the registry is filled. Each holder
 * resolves to that instance only after REGISTRY has been attached to the mod event bus and
 * registration has run.
 */
package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.potion.AntiMoveMobEffect;
import net.mcreator.minecraftasylum.potion.FlashMobEffect;
import net.mcreator.minecraftasylum.potion.FragileMobEffect;
import net.mcreator.minecraftasylum.potion.FreezingMobEffect;
import net.mcreator.minecraftasylum.potion.HeavyWeightDashShieldMobEffect;
import net.mcreator.minecraftasylum.potion.SightBrokenMobEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftAsylumModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "minecraft_asylum");
	/**
	 * Other code looks effects up by these registry names. DashShieldItem fetches
	 * heavy_weight_dash_shield by its full minecraft_asylum id through ifPresent, so renaming that
	 * entry makes the shield grant nothing, with no error.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> FLASH = REGISTRY.register("flash", () -> new FlashMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> FREEZING = REGISTRY.register("freezing", () -> new FreezingMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> FRAGILE = REGISTRY.register("fragile", () -> new FragileMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> ANTI_MOVE = REGISTRY.register("anti_move", () -> new AntiMoveMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> SIGHT_BROKEN = REGISTRY.register("sight_broken", () -> new SightBrokenMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> HEAVY_WEIGHT_DASH_SHIELD = REGISTRY.register("heavy_weight_dash_shield", () -> new HeavyWeightDashShieldMobEffect());
}
