// Stand-in for Iron's Spells' SpellSlot: a spell at a level in one slot of a spell container.
package io.redspace.ironsspellbooks.api.spells;

public record SpellSlot(SpellData spellData, int index) {
	public AbstractSpell getSpell() {
		return spellData.getSpell();
	}

	public int getLevel() {
		return spellData.getLevel();
	}
}
