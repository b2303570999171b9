/*
 * Registers five spells with the Iron's Spells 'n Spellbooks spell registry under the
 * "minecraft_asylum" namespace through one deferred register. Each constant is a supplier for the
 * spell registered under its id. The spell instance is created from the constructor reference only
 * when registration runs, so these suppliers should not be read before then.
 */
package net.mcreator.minecraftasylum.init;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.function.Supplier;

import net.mcreator.minecraftasylum.spell.IceShockSpell;
import net.mcreator.minecraftasylum.spell.IceWallSpell;
import net.mcreator.minecraftasylum.spell.PermafrostSpell;
import net.mcreator.minecraftasylum.spell.SnowglobeSpell;
import net.mcreator.minecraftasylum.spell.SnowgraveSpell;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSpells {
	/**
	 * Entries exist only once this register is attached to the mod event bus.
	 */
	public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY,
			"minecraft_asylum");

	/**
	 * The full registry id becomes minecraft_asylum:ice_shock; the other constants follow the same
	 * pattern.
	 */
	public static final Supplier<AbstractSpell> ICE_SHOCK = SPELLS.register("ice_shock", IceShockSpell::new);

    public static final Supplier<AbstractSpell> PERMAFROST = SPELLS.register("permafrost", PermafrostSpell::new);

	public static final Supplier<AbstractSpell> SNOWGRAVE = SPELLS.register("snowgrave", SnowgraveSpell::new);

	public static final Supplier<AbstractSpell> ICE_WALL = SPELLS.register("ice_wall", IceWallSpell::new);

	public static final Supplier<AbstractSpell> SNOWGLOBE = SPELLS.register("snowglobe", SnowglobeSpell::new);
}
