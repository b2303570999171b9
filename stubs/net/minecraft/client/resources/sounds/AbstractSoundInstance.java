// Stand-in for Minecraft's AbstractSoundInstance: the settings of a sound, as fields subclasses set.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final ResourceLocation location;
	protected float volume = 1.0F;
	protected float pitch = 1.0F;
	protected double x, y, z;
	protected boolean looping;
	protected int delay;
	protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;
	protected boolean relative;

	protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
		this(soundEvent.getLocation(), source, random);
	}

	/**
	 * The source and random are ignored here, unlike the game's class, which keeps both.
	 */
	protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
		this.location = location;
	}

	@Override
	public ResourceLocation getLocation() {
		return location;
	}

	@Override
	public boolean isLooping() {
		return looping;
	}
}
