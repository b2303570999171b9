// Stand-in for GeckoLib's GeoEntity: an animated entity, one animation manager per entity id.
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
	/** Both sides share one process here, so the trigger goes straight to this entity's controllers. */
	default void triggerAnim(@Nullable String controllerName, String animName) {
		getAnimatableInstanceCache().getManagerForId(((Entity) this).getId()).tryTriggerAnimation(controllerName, animName);
	}
}
