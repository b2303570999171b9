// Stand-in for Iron's Spells' SchoolType: a school's id, its power attribute and its damage type.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class SchoolType {
	private final ResourceLocation id;
	private final Holder<Attribute> powerAttribute;
	private final ResourceKey<DamageType> damageType;

	public SchoolType(ResourceLocation id, Holder<Attribute> powerAttribute, ResourceKey<DamageType> damageType) {
		this.id = id;
		this.powerAttribute = powerAttribute;
		this.damageType = damageType;
	}

	public ResourceLocation getId() {
		return id;
	}

	public Holder<Attribute> getPowerAttribute() {
		return powerAttribute;
	}

	public ResourceKey<DamageType> getDamageType() {
		return damageType;
	}
}
