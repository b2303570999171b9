// Stand-in for Minecraft's LocalPlayer: the player this client controls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
	public Input input = new Input();

	public LocalPlayer(ClientLevel level, String name) {
		super(level, name);
	}
}
