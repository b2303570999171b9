/*
 * Mixin accessor that generates a setter for the Camera's detached flag, so other code can toggle
 * it directly.
 */
package net.mcreator.minecraftasylum.mixin;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Camera.class)
public interface CameraAccessor {

    @Accessor
    void setDetached(boolean detached);

}
