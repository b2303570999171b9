// Stand-in for Minecraft's EntityBoundSoundInstance: a sound that follows an entity and stops when it is removed.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance extends AbstractTickableSoundInstance {
	private final Entity entity;

	public EntityBoundSoundInstance(SoundEvent soundEvent, SoundSource source, float volume, float pitch, Entity entity, long seed) {
		super(soundEvent, source, RandomSource.create(seed));
		this.volume = volume;
		this.pitch = pitch;
		this.entity = entity;
		follow();
	}

	@Override
	public void tick() {
		if (entity.isRemoved())
			stop();
		else
			follow();
	}

	private void follow() {
		x = entity.getX();
		y = entity.getY();
		z = entity.getZ();
	}
}
