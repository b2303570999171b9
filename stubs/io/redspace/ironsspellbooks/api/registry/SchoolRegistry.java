// Stand-in for Iron's Spells' SchoolRegistry: the ice school, with its power attribute and damage type.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SchoolRegistry {
	public static final ResourceLocation ICE_RESOURCE = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "ice");
	public static final SchoolType ICE = new SchoolType(ICE_RESOURCE, AttributeRegistry.ICE_SPELL_POWER,
			ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "ice_magic")));

	public static SchoolType getSchool(ResourceLocation id) {
		// Any id but ice gives null here, though Iron's registers more schools.
		return ICE_RESOURCE.equals(id) ? ICE : null;
	}
}
