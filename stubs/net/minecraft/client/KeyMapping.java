// Stand-in for Minecraft's KeyMapping: a held state and a click count that the host drives.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private boolean isDown;
	private int clickCount;

	/**
	 * Drops keyCode and category; Minecraft's KeyMapping keeps both.
	 */
	public KeyMapping(String name, int keyCode, String category) {
		this.name = name;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean value) {
		isDown = value;
	}

	public boolean consumeClick() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	/** Stand-in host call: one press of the key, consumed later by consumeClick. */
	public void click() {
		clickCount++;
	}

	public String getName() {
		return name;
	}
}
