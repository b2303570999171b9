// Stand-in for Iron's Spells' PlayerCooldowns: ticks left per spell id, counted down by MagicData.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.HashMap;
import java.util.Map;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public class PlayerCooldowns {
	private final Map<String, Integer> remaining = new HashMap<>();

	public void addCooldown(AbstractSpell spell, int ticks) {
		if (ticks > 0)
			remaining.put(spell.getSpellId(), ticks);
	}

	public boolean removeCooldown(String spellId) {
		return remaining.remove(spellId) != null;
	}

	public boolean isOnCooldown(AbstractSpell spell) {
		return remaining.containsKey(spell.getSpellId());
	}

	public void tick() {
		remaining.replaceAll((id, ticks) -> ticks - 1);
		remaining.values().removeIf(ticks -> ticks <= 0);
	}
}
