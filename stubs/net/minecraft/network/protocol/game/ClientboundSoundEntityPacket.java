// Stand-in for Minecraft's ClientboundSoundEntityPacket: a sound played at an entity for the client that gets it.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class ClientboundSoundEntityPacket implements Packet {
	private final Holder<SoundEvent> sound;

	/**
	 * Ignores all but the sound.
	 */
	public ClientboundSoundEntityPacket(Holder<SoundEvent> sound, SoundSource source, Entity entity, float volume, float pitch, long seed) {
		this.sound = sound;
	}

	@Override
	public String toString() {
		return "sound " + sound.value().getLocation();
	}
}
