// Stand-in for NeoForge's ViewportEvent: the fog events this mod changes.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ViewportEvent extends Event {
	/**
	 * renderer, camera and partialTick are dropped in this stub; NeoForge keeps them for
	 * getRenderer, getCamera and getPartialTick.
	 */
	public ViewportEvent(GameRenderer renderer, Camera camera, double partialTick) {
	}

	/** Canceling it makes the distances set here the ones used. */
	public static class RenderFog extends ViewportEvent implements ICancellableEvent {
		private float nearPlaneDistance;
		private float farPlaneDistance;

		public RenderFog(GameRenderer renderer, Camera camera, double partialTick, float nearPlaneDistance, float farPlaneDistance) {
			super(renderer, camera, partialTick);
			this.nearPlaneDistance = nearPlaneDistance;
			this.farPlaneDistance = farPlaneDistance;
		}

		public float getNearPlaneDistance() {
			return nearPlaneDistance;
		}

		public void setNearPlaneDistance(float distance) {
			nearPlaneDistance = distance;
		}

		public float getFarPlaneDistance() {
			return farPlaneDistance;
		}

		public void setFarPlaneDistance(float distance) {
			farPlaneDistance = distance;
		}
	}

	public static class ComputeFogColor extends ViewportEvent {
		private float red, green, blue;

		public ComputeFogColor(GameRenderer renderer, Camera camera, double partialTick, float red, float green, float blue) {
			super(renderer, camera, partialTick);
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public float getRed() {
			return red;
		}

		public void setRed(float red) {
			this.red = red;
		}

		public float getGreen() {
			return green;
		}

		public void setGreen(float green) {
			this.green = green;
		}

		public float getBlue() {
			return blue;
		}

		public void setBlue(float blue) {
			this.blue = blue;
		}
	}
}
