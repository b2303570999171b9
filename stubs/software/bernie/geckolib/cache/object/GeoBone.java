// Stand-in for GeckoLib's GeoBone: a named bone with rotation, position, visibility and children.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class GeoBone {
	private final String name;
	private final List<GeoBone> children = new ArrayList<>();
	private float rotX, rotY, rotZ;
	private float posX, posY, posZ;
	private boolean hidden;

	public GeoBone(@Nullable GeoBone parent, String name) {
		this.name = name;
		if (parent != null)
			parent.children.add(this);
	}

	public String getName() {
		return name;
	}

	public List<GeoBone> getChildBones() {
		return children;
	}

	public float getRotX() {
		return rotX;
	}

	public void setRotX(float value) {
		rotX = value;
	}

	public void setRotY(float value) {
		rotY = value;
	}

	public void updateRotation(float xRot, float yRot, float zRot) {
		rotX = xRot;
		rotY = yRot;
		rotZ = zRot;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setPosX(float value) {
		posX = value;
	}

	public void setPosY(float value) {
		posY = value;
	}

	public void updatePosition(float posX, float posY, float posZ) {
		this.posX = posX;
		this.posY = posY;
		this.posZ = posZ;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Sets only this bone's flag, whereas GeckoLib's setHidden also hides or shows every child
	 * bone.
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
