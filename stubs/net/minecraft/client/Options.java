// Stand-in for Minecraft's Options: the key mappings and settings this mod reads; the host may change them.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
	public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
	public boolean hideGui;
	private CameraType cameraType = CameraType.FIRST_PERSON;
	private final Map<SoundSource, Float> volumes = new HashMap<>();

	public CameraType getCameraType() {
		return cameraType;
	}

	public float getSoundSourceVolume(SoundSource source) {
		return volumes.getOrDefault(source, 1.0F);
	}

	/** Stand-in host setter for the volume slider of one sound source. */
	public void setSoundSourceVolume(SoundSource source, float volume) {
		volumes.put(source, volume);
	}
}
