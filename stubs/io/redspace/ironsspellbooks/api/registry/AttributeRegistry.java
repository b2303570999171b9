// Stand-in for Iron's Spells' AttributeRegistry: the Iron's attributes the spell rules read, given to every living entity type.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class AttributeRegistry {
	public static final Holder<Attribute> MAX_MANA = register("max_mana", 100.0, 0.0, 1000000.0);
	public static final Holder<Attribute> SPELL_POWER = register("spell_power", 1.0, 0.0, 10.0);
	public static final Holder<Attribute> COOLDOWN_REDUCTION = register("cooldown_reduction", 1.0, 0.1, 10.0);
	public static final Holder<Attribute> ICE_SPELL_POWER = register("ice_spell_power", 1.0, 0.0, 10.0);

	private static Holder<Attribute> register(String name, double def, double min, double max) {
		return BuiltInRegistries.ATTRIBUTE.registerMapping(ResourceKey.create(BuiltInRegistries.ATTRIBUTE.key(), ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name)),
				new RangedAttribute("attribute.irons_spellbooks." + name, def, min, max));
	}

	/**
	 * All four attributes go onto every type in DefaultAttributes when called; Iron's adds its
	 * attributes through NeoForge's attribute modification event instead.
	 */
	static void addToEntityTypes() {
		for (var type : DefaultAttributes.types())
			DefaultAttributes.modify(type, b -> b.add(MAX_MANA).add(SPELL_POWER).add(COOLDOWN_REDUCTION).add(ICE_SPELL_POWER));
	}
}
