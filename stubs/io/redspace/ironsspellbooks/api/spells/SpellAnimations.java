// Stand-in for Iron's Spells' SpellAnimations: the cast animations this mod names.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

public class SpellAnimations {
	public static final AnimationHolder ANIMATION_INSTANT_CAST = new AnimationHolder("instant_projectile");
	public static final AnimationHolder ANIMATION_CONTINUOUS_OVERHEAD = new AnimationHolder("continuous_overhead");
}
