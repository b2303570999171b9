// Stand-in for Iron's Spells' SpellRarity: only the rarities this mod names.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity {
	UNCOMMON, LEGENDARY
}
