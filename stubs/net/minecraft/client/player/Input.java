// Stand-in for Minecraft's Input: the movement impulses of the local player (LocalPlayer.input), set by the host.
package net.minecraft.client.player;

public class Input {
	public float leftImpulse;
	public float forwardImpulse;
}
