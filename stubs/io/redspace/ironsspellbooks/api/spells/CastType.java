// Stand-in for Iron's Spells' CastType: at once, after a cast time, or ticking for the cast time.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
	INSTANT, LONG, CONTINUOUS
}
