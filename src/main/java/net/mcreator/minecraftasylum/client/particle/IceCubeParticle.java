/*
 * A client-only particle that drifts at its spawn velocity with no gravity or collision. It is
 * drawn full-bright on the translucent sheet. The nested provider turns each spawn request into an
 * instance, passing one shared sprite set. Each tick sets alpha from the particle's age, so it
 * fades in and back out over its eight-tick life.
 */
package net.mcreator.minecraftasylum.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class IceCubeParticle extends TextureSheetParticle {
	private final SpriteSet spriteSet;

	public static IceCubeParticle.IceCubeParticleProvider provider(SpriteSet spriteSet) {
		return new IceCubeParticle.IceCubeParticleProvider(spriteSet);
	}

	public static class IceCubeParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public IceCubeParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new IceCubeParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	protected IceCubeParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.spriteSet = spriteSet;
		this.setSize(0.2F, 0.2F);
		this.quadSize = 0.27F;
		this.lifetime = 8;
		this.gravity = 0f;
		// With physics off, the particle passes through blocks instead of stopping on them.
		this.hasPhysics = false;
		this.xd = vx * 1;
		this.yd = vy * 1;
		this.zd = vz * 1;
		// One sprite is picked at random here, and nothing changes it later, so the image stays
		// fixed for the whole life.
		this.pickSprite(spriteSet);
		this.alpha = 0.25f;
	}

	@Override
	public int getLightColor(float partialTick) {
		return LightTexture.FULL_BRIGHT;
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		// The base tick advances age before the switch runs, so the switch sees ages from 1
		// upward.
		super.tick();
		// Alpha goes 0.25 at spawn, then 0.5, 0.75, full at ages 3 and 4, then 0.75, 0.5 and 0.25
		// at age 7. Any other age, such as 8, gives 0.
		switch (this.age) {
			case 1:
				this.alpha = 0.5f;
				break;
			case 2:
				this.alpha = 0.75f;
				break;
			case 3:
				this.alpha = 1f;
				break;
			case 4:
				this.alpha = 1f;
				break;
			case 5:
				this.alpha = 0.75f;
				break;
			case 6:
				this.alpha = 0.5f;
				break;
			case 7:
				this.alpha = 0.25f;
				break;
			default:
				this.alpha = 0f;
		}
	}
}
