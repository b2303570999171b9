// Stand-in for Iron's Spells' ComponentRegistry: the Iron's item components, registered when the Iron's mod loads.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ComponentRegistry {
	public static final DataComponentType<ISpellContainer> SPELL_CONTAINER = DataComponentType.<ISpellContainer>builder().persistent(SpellContainer::fromTag).build();

	public static void register() {
		BuiltInRegistries.DATA_COMPONENT_TYPE.registerMapping(
				ResourceKey.create(BuiltInRegistries.DATA_COMPONENT_TYPE.key(), ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_container")), SPELL_CONTAINER);
	}
}
