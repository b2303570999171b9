/*
 * Looping music sound built from a track name in the mod's namespace. It plays at full volume with
 * no attenuation, relative to the listener.
 */
package net.mcreator.minecraftasylum.client;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class BossMusicInstance extends AbstractTickableSoundInstance {
	public BossMusicInstance(String track) {
		// createVariableRangeEvent builds the sound event on the spot from the location, without a
		// registry lookup.
		super(SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft_asylum", track)), SoundSource.MUSIC, RandomSource.create());
		this.looping = true;
		this.delay = 0;
		this.volume = 1.0F;
		this.relative = true;
		this.attenuation = SoundInstance.Attenuation.NONE;
	}

	/**
	 * The empty tick changes nothing, so the track keeps looping until stopMusic is called.
	 */
	@Override
	public void tick() {
	}

	public void stopMusic() {
		this.stop();
	}
}
