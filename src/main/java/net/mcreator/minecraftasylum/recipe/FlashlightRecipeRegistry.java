/*
 * Registers the flashlight repair recipe serializer on the mod event bus when the
 * recipe-serializer registry fires. The registered object is the same static instance that
 * FlashlightSmithingRecipe.getSerializer returns, so recipes of this type resolve back to one
 * serializer.
 */
package net.mcreator.minecraftasylum.recipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "minecraft_asylum", bus = EventBusSubscriber.Bus.MOD)
public class FlashlightRecipeRegistry {

    /**
     * Created once and shared. The recipe class refers to this field directly, so replacing it
     * would break the link between recipe and registry entry.
     */
    public static final FlashlightSmithingRecipe.Serializer SMITHING_REPAIR_SERIALIZER = new FlashlightSmithingRecipe.Serializer();

    @SubscribeEvent
    public static void registerSerializers(RegisterEvent event) {
        event.register(Registries.RECIPE_SERIALIZER, helper -> {
            // Recipes whose type names this id are decoded through SMITHING_REPAIR_SERIALIZER.
            helper.register(ResourceLocation.parse("minecraft_asylum:flashlight_smithing_repair"), SMITHING_REPAIR_SERIALIZER);
        });
    }
}
