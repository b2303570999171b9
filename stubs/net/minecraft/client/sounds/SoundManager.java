// Stand-in for Minecraft's SoundManager: records what is played, keeps it active until stopped, and ticks tickable sounds.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
	private final List<SoundInstance> played = new ArrayList<>();
	private final List<SoundInstance> active = new ArrayList<>();

	public void play(SoundInstance sound) {
		played.add(sound);
		active.add(sound);
	}

	public void stop(SoundInstance sound) {
		active.remove(sound);
	}

	public boolean isActive(SoundInstance sound) {
		return active.contains(sound) && !(sound instanceof TickableSoundInstance tickable && tickable.isStopped());
	}

	/** Ticks the tickable sounds; stopped ones, and plain sounds that do not loop (played once), end. */
	public void tick(boolean isGamePaused) {
		if (isGamePaused)
			return;
		for (SoundInstance sound : List.copyOf(active)) {
			if (sound instanceof TickableSoundInstance tickable) {
				if (!tickable.isStopped())
					tickable.tick();
				if (tickable.isStopped())
					active.remove(sound);
			} else if (!sound.isLooping()) {
				active.remove(sound);
			}
		}
	}

	/** Stand-in: every sound played so far, in order. */
	public List<SoundInstance> getPlayedSounds() {
		return played;
	}
}
