// Stand-in for Minecraft's DefaultPlayerSkin: the built-in skin a player without a custom one gets (wide or slim by UUID).
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
	public static PlayerSkin get(UUID uuid) {
		// Only two skins, unlike Minecraft's several.
		boolean slim = (uuid.hashCode() & 1) == 1;
		String path = slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png";
		return new PlayerSkin(ResourceLocation.withDefaultNamespace(path), null, null, null, slim ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE, true);
	}
}
