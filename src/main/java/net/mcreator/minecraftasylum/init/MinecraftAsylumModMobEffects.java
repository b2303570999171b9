package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.potion.FlashMobEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftAsylumModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "minecraft_asylum");
	public static final DeferredHolder<MobEffect, MobEffect> FLASH = REGISTRY.register("flash", () -> new FlashMobEffect());
}
