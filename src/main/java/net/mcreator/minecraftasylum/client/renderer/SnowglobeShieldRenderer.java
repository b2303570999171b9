/*
 * Renderer for SnowglobeShieldEntity that only overrides the texture lookup. With no render
 * override, drawing is left to the base EntityRenderer. The texture path lives in the mod's
 * namespace.
 */
package net.mcreator.minecraftasylum.client.renderer;

import net.mcreator.minecraftasylum.entity.SnowglobeShieldEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SnowglobeShieldRenderer extends EntityRenderer<SnowglobeShieldEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("minecraft_asylum:textures/entities/snowglobe_shield.png");

	public SnowglobeShieldRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation getTextureLocation(SnowglobeShieldEntity entity) {
		return TEXTURE;
	}
}
