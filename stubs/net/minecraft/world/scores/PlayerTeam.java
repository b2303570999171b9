// Stand-in for Minecraft's PlayerTeam: a named team on the scoreboard.
package net.minecraft.world.scores;

public class PlayerTeam {
	private final String name;

	public PlayerTeam(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
