// Stand-in for Minecraft's ClientLevel: the client's copy of a level (both sides run in one process; it shares the server's registries).
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(server, dimension, true);
	}

	@Override
	public List<AbstractClientPlayer> players() {
		return entitiesOf(AbstractClientPlayer.class);
	}

	/** Recorded, and made by the particle engine, as the level renderer hands it on. */
	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		super.addParticle(particle, x, y, z, dx, dy, dz);
		// Made at any distance here; Minecraft skips particles by distance and settings.
		Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
	}

	/** Ticks the client's entities, as the client does each frame tick. */
	public void tickEntities() {
		gameTime++;
		for (Entity e : getAllEntities())
			if (!e.isRemoved()) {
				e.tickCount++;
				e.tick();
			}
	}
}
