/*
 * Stops fluid currents from pushing a player whose legs slot holds a WhitePureItem or
 * WhitePureEyltraItem. It injects at the head of Entity.isPushedByFluid and forces the result to
 * false; other entities, and players wearing anything else there, fall through to the unchanged
 * method.
 */
package net.mcreator.minecraftasylum.mixin;

import net.mcreator.minecraftasylum.item.WhitePureEyltraItem;
import net.mcreator.minecraftasylum.item.WhitePureItem;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class AntiWaterPushMixin {

	@Inject(method = "isPushedByFluid", at = @At("HEAD"), cancellable = true)
	private void asylum$preventFluidPush(CallbackInfoReturnable<Boolean> cir) {
		// The double cast through Object is needed because the mixin class is not an Entity at
		// compile time.
		Entity entity = (Entity) (Object) this;

		if (entity instanceof Player player) {
			ItemStack legs = player.getItemBySlot(EquipmentSlot.LEGS);
			if (legs.getItem() instanceof WhitePureItem || legs.getItem() instanceof WhitePureEyltraItem) {
				cir.setReturnValue(false);
			}
		}
	}
}
