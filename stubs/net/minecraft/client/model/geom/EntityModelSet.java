// Stand-in for Minecraft's EntityModelSet: bakes a layer from its registered definition, or an empty part tree.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.neoforge.client.ClientHooks;

public class EntityModelSet {
	public ModelPart bakeLayer(ModelLayerLocation layer) {
		LayerDefinition definition = ClientHooks.LAYER_DEFINITIONS.get(layer);
		// Unknown layers bake empty here; Minecraft throws.
		return definition != null ? definition.bakeRoot() : new ModelPart(Map.of());
	}
}
