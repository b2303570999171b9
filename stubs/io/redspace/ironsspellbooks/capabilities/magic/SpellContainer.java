// Stand-in for Iron's Spells' SpellContainer: the spell_container component's value, read from its NBT form.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.ArrayList;
import java.util.List;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public record SpellContainer(int maxSpells, boolean mustEquip, boolean spellWheel, List<SpellSlot> slots) implements ISpellContainer {
	/** {maxSpells, mustEquip, spellWheel, data: [{index, id, level, locked}]}; ids of unknown spells are left out. */
	public static SpellContainer fromTag(Tag tag) {
		CompoundTag root = (CompoundTag) tag;
		List<SpellSlot> slots = new ArrayList<>();
		ListTag data = root.getList("data", Tag.TAG_COMPOUND);
		for (int i = 0; i < data.size(); i++) {
			CompoundTag slot = data.getCompound(i);
			AbstractSpell spell = SpellRegistry.REGISTRY.get(ResourceLocation.parse(slot.getString("id")));
			if (spell != null)
				slots.add(new SpellSlot(new SpellData(spell, slot.getInt("level")), slot.getInt("index")));
		}
		return new SpellContainer(root.getInt("maxSpells"), root.getBoolean("mustEquip"), root.getBoolean("spellWheel"), List.copyOf(slots));
	}

	@Override
	public int getMaxSpellCount() {
		return maxSpells;
	}

	@Override
	public List<SpellSlot> getActiveSpells() {
		return slots;
	}
}
