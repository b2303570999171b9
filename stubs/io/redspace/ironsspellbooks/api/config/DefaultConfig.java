// Stand-in for Iron's Spells' DefaultConfig: a spell's rarity, school, max level and cooldown.
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
	public SpellRarity minRarity;
	public ResourceLocation schoolResource;
	public int maxLevel;
	public double cooldownInSeconds;

	public DefaultConfig setMinRarity(SpellRarity rarity) {
		minRarity = rarity;
		return this;
	}

	public DefaultConfig setSchoolResource(ResourceLocation school) {
		schoolResource = school;
		return this;
	}

	public DefaultConfig setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
		return this;
	}

	public DefaultConfig setCooldownSeconds(double seconds) {
		cooldownInSeconds = seconds;
		return this;
	}

	public DefaultConfig build() {
		return this;
	}
}
