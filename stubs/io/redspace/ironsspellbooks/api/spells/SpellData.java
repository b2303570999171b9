// Stand-in for Iron's Spells' SpellData: a spell at a level.
package io.redspace.ironsspellbooks.api.spells;

public class SpellData {
	private final AbstractSpell spell;
	private final int level;

	public SpellData(AbstractSpell spell, int level) {
		this.spell = spell;
		this.level = level;
	}

	public AbstractSpell getSpell() {
		return spell;
	}

	public int getLevel() {
		return level;
	}
}
