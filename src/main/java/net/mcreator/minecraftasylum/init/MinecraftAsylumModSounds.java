/*
 * Declares twenty-one sound events in a deferred register under the minecraft_asylum namespace.
 * Each supplier builds a variable-range event whose id repeats the registry name with the
 * namespace prefix, so the two strings in every entry must stay equal. The holders resolve once
 * REGISTRY is attached to the mod event bus and registration has run.
 */
package net.mcreator.minecraftasylum.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftAsylumModSounds {
	/**
	 * Registry names must be valid lowercase ids. ResourceLocation.parse throws on characters an
	 * id cannot hold, and that failure would surface while the register is being filled.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "minecraft_asylum");
	/**
	 * Variable range means the distance a sound can be heard from grows with the volume it is
	 * played at, rather than being fixed per event. For example, playing at volume 2 carries
	 * farther than playing at volume 1.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> RAMEEPER_HURT = REGISTRY.register("rameeper_hurt", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:rameeper_hurt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RAMEEPER_DEATH = REGISTRY.register("rameeper_death", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:rameeper_death")));
	public static final DeferredHolder<SoundEvent, SoundEvent> RAMEEPER_ELECTRIC_NOISE = REGISTRY.register("rameeper_electric_noise", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:rameeper_electric_noise")));
	/**
	 * Renaming one of these entries changes both its registry key and the id resolved from
	 * resources. Both strings, and any resource entry keyed on them, must change together.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SCP2536_APPEAR = REGISTRY.register("scp2536_appear", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:scp2536_appear")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCP2536_DISAPPEAR = REGISTRY.register("scp2536_disappear", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:scp2536_disappear")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SCP2536_PRESENT = REGISTRY.register("scp2536_present", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:scp2536_present")));
	/**
	 * Seven DARKCHAPTER events follow, through DARKCHAPTER_THROW. Each pairs its registry name and
	 * its id exactly, as the rule above requires.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> DARKCHAPTER_FLASHBANG = REGISTRY.register("darkchapter_flashbang", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:darkchapter_flashbang")));
	public static final DeferredHolder<SoundEvent, SoundEvent> DARKCHAPTER_TELEPORT = REGISTRY.register("darkchapter_teleport", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:darkchapter_teleport")));
	public static final DeferredHolder<SoundEvent, SoundEvent> DARKCHAPTER_LASER_SHOT = REGISTRY.register("darkchapter_laser_shot", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:darkchapter_laser_shot")));
	public static final DeferredHolder<SoundEvent, SoundEvent> DARKCHAPTER_SWEEP = REGISTRY.register("darkchapter_sweep", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:darkchapter_sweep")));
	public static final DeferredHolder<SoundEvent, SoundEvent> DARKCHAPTER_DASH = REGISTRY.register("darkchapter_dash", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:darkchapter_dash")));
	public static final DeferredHolder<SoundEvent, SoundEvent> DARKCHAPTER_LASER_CHARGE = REGISTRY.register("darkchapter_laser_charge", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:darkchapter_laser_charge")));
	public static final DeferredHolder<SoundEvent, SoundEvent> DARKCHAPTER_THROW = REGISTRY.register("darkchapter_throw", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:darkchapter_throw")));
	/**
	 * Keep this entry's name exactly as it stands, because anything that looks the sound up by id
	 * depends on that key.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SLEDGECHARGESOUNDTHIS = REGISTRY.register("sledgechargesoundthis", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:sledgechargesoundthis")));
	/**
	 * A holder's get() is only valid after registration; calling it earlier fails.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> FLAG_RALLY = REGISTRY.register("flag_rally", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:flag_rally")));
	/**
	 * Four NOELLE events run through NOELLE_SNOWGRAVE.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> NOELLE_ICESHOCK = REGISTRY.register("noelle_iceshock", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:noelle_iceshock")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NOELLE_PERMAFROST = REGISTRY.register("noelle_permafrost", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:noelle_permafrost")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NOELLE_IMPACT = REGISTRY.register("noelle_impact", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:noelle_impact")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NOELLE_SNOWGRAVE = REGISTRY.register("noelle_snowgrave", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:noelle_snowgrave")));
	public static final DeferredHolder<SoundEvent, SoundEvent> NUZLOCKE = REGISTRY.register("nuzlocke", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:nuzlocke")));
	/**
	 * Add any new sound as another line of the same form, with the name and the parsed id kept
	 * identical.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> PARANOY_WALL = REGISTRY.register("paranoy_wall", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.parse("minecraft_asylum:paranoy_wall")));
}
