// Stand-in for Minecraft's MusicManager: the game's own music is not played, so stopping it counts the calls only.
package net.minecraft.client.sounds;

public class MusicManager {
	private int stops;

	public void stopPlaying() {
		stops++;
	}

	/** Stand-in: how often the game's music was stopped. */
	public int getStopCount() {
		return stops;
	}
}
