// Stand-in for Iron's Spells' ISpellContainer: the spells an item holds (the spell_container component).
package io.redspace.ironsspellbooks.api.spells;

import java.util.List;

public interface ISpellContainer {
	int getMaxSpellCount();

	List<SpellSlot> getActiveSpells();
}
