// Stand-in for Minecraft's LayerDefinition: with no model files it bakes an empty part tree.
package net.minecraft.client.model.geom.builders;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
	/**
	 * Always empty here; Minecraft bakes the defined parts.
	 */
	public ModelPart bakeRoot() {
		return new ModelPart(Map.of());
	}
}
