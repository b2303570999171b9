// Stand-in for Minecraft's ServerLevel: ticks time and its entities with NeoForge's tick events.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(server, dimension, false);
	}

	@Override
	public List<ServerPlayer> players() {
		return entitiesOf(ServerPlayer.class);
	}

	private final java.util.Set<net.minecraft.world.level.ChunkPos> forcedChunks = new java.util.LinkedHashSet<>();
	private net.minecraft.world.level.dimension.end.EndDragonFight dragonFight;

	/** Keeps a chunk loaded (ticking) with no player near; returns whether that changed anything. */
	public boolean setChunkForced(int x, int z, boolean forced) {
		net.minecraft.world.level.ChunkPos pos = new net.minecraft.world.level.ChunkPos(x, z);
		return forced ? forcedChunks.add(pos) : forcedChunks.remove(pos);
	}

	public java.util.Set<net.minecraft.world.level.ChunkPos> getForcedChunks() {
		return java.util.Set.copyOf(forcedChunks);
	}

	/** The End's dragon fight, made from the saved fight data; other dimensions have none. */
	public net.minecraft.world.level.dimension.end.EndDragonFight getDragonFight() {
		if (dragonFight == null && dimension() == END)
			dragonFight = new net.minecraft.world.level.dimension.end.EndDragonFight(server.getWorldData().endDragonFightData());
		return dragonFight;
	}

	/** Adds an entity and lets it and the level's players see each other (tracking range is not kept). */
	@Override
	public boolean addFreshEntity(Entity entity) {
		if (!super.addFreshEntity(entity))
			return false;
		for (Entity other : getAllEntities())
			if (other != entity && entity instanceof ServerPlayer player)
				other.startSeenByPlayer(player);
			else if (other != entity && other instanceof ServerPlayer player)
				entity.startSeenByPlayer(player);
		return true;
	}

	@Override
	public void removeEntity(Entity entity) {
		super.removeEntity(entity);
		for (Entity other : getAllEntities())
			if (entity instanceof ServerPlayer player)
				other.stopSeenByPlayer(player);
			else if (other instanceof ServerPlayer player)
				entity.stopSeenByPlayer(player);
	}

	public Entity getEntity(UUID uuid) {
		return getEntityByUUID(uuid);
	}

	/** Sends particles to the players near them (recorded here too). Returns how many were sent. */
	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		record("particle", BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()));
		for (ServerPlayer player : players())
			toClient(player, 32, particle, x, y, z, count, dx, dy, dz, speed);
		return players().size();
	}

	/** Sends particles to one player (forced: past the normal view range), recorded here too. */
	public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy,
			double dz, double speed) {
		record("particle", BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()));
		toClient(player, force ? 512 : 32, particle, x, y, z, count, dx, dy, dz, speed);
		return true;
	}

	/** The particle packet reaches the client if the player is its player, in range: count 0 is one particle moving by the offsets times speed, more are spread by the offsets. */
	private void toClient(ServerPlayer player, double range, ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.level == null || !mc.player.getUUID().equals(player.getUUID()) || player.distanceToSqr(x, y, z) > range * range)
			return;
		if (count == 0)
			mc.level.addParticle(particle, x, y, z, dx * speed, dy * speed, dz * speed);
		for (int i = 0; i < count; i++)
			mc.level.addParticle(particle, x + mc.level.random.nextGaussian() * dx, y + mc.level.random.nextGaussian() * dy, z + mc.level.random.nextGaussian() * dz,
					mc.level.random.nextGaussian() * speed, mc.level.random.nextGaussian() * speed, mc.level.random.nextGaussian() * speed);
	}

	/** As the /weather command sets it: clear, rain, or rain with thunder (the times are not counted down here). */
	public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		this.raining = raining;
		this.thundering = thundering;
	}

	public void addNewPlayer(ServerPlayer player) {
		addFreshEntity(player);
	}

	/**
	 * Only advances time and ticks entities; Minecraft's tick also runs weather, chunks, block
	 * ticks and raids.
	 */
	public void tick() {
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
		gameTime++;
		dayTime++;
		for (Entity entity : getAllEntities()) {
			if (entity.isRemoved() || entity.level() != this)
				continue;
			entity.tickCount++;
			if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
				entity.tick();
				NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
			}
		}
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
	}
}
