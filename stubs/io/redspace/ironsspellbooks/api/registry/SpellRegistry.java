// Stand-in for Iron's Spells' SpellRegistry: the spell registry, a custom registry among the built-in ones so DeferredRegister fills it.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SpellRegistry {
	public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));
	public static final Registry<AbstractSpell> REGISTRY = new Registry<>(SPELL_REGISTRY_KEY, null);

	static {
		// Loading the registry stands for the Iron's mod loading: its registry joins the others
		// before RegisterEvent fires, its attributes go onto the living entity types
		// and its item components join the component registry.
		BuiltInRegistries.REGISTRIES.put(SPELL_REGISTRY_KEY, REGISTRY);
		AttributeRegistry.addToEntityTypes();
		io.redspace.ironsspellbooks.registries.ComponentRegistry.register();
	}
}
