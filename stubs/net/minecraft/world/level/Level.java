// Stand-in for Minecraft's Level: a sparse block map (air by default), the entities in it, time, and recorded sounds and particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));

	public final RandomSource random = RandomSource.create();
	public final boolean isClientSide;
	private final ResourceKey<Level> dimension;
	protected final MinecraftServer server;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
	protected long gameTime;
	protected long dayTime;
	protected boolean raining, thundering;
	/** What nothing reads back, recorded so a run can see it happened: sounds and particles, by name. */
	public final List<String> recorded = new ArrayList<>();

	protected Level(MinecraftServer server, ResourceKey<Level> dimension, boolean isClientSide) {
		this.server = server;
		this.dimension = dimension;
		this.isClientSide = isClientSide;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public RegistryAccess registryAccess() {
		return server.registryAccess();
	}

	public DamageSources damageSources() {
		return server.damageSources();
	}

	public GameRules getGameRules() {
		return server.getGameRules();
	}

	public net.minecraft.world.Difficulty getDifficulty() {
		return server.getDifficulty();
	}

	public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() {
		return server.getRecipeManager();
	}

	public net.minecraft.world.scores.Scoreboard getScoreboard() {
		return server == null ? null : server.getScoreboard();
	}

	public long getGameTime() {
		return gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long time) {
		dayTime = time;
	}

	/** Thunder needs rain as well. */
	public boolean isThundering() {
		return raining && thundering;
	}

	/** Nothing that blocks motion stands above the position in its column. */
	public boolean canSeeSky(BlockPos pos) {
		return getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY();
	}

	/** The dimension type's floor: the overworld's -64, the Nether's and the End's 0. */
	public int getMinBuildHeight() {
		return dimension.equals(OVERWORLD) ? -64 : 0;
	}

	/** The dimension type's ceiling: the overworld's 320, the Nether's and the End's 256. */
	public int getMaxBuildHeight() {
		return dimension.equals(OVERWORLD) ? 320 : 256;
	}

	// --- blocks ---

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	/**
	 * Flags are ignored, so none of Minecraft's neighbour updates, block callbacks, block entities
	 * or client sync happen here.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockPos key = pos.immutable();
		if (state.isAir())
			return blocks.remove(key) != null;
		return blocks.put(key, state) != state;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, 3);
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		// This always leaves air, whereas Minecraft leaves the block's fluid, so a waterlogged
		// block there becomes water.
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	/** Breaks a block; with drop, its item falls where it stood. */
	public boolean destroyBlock(BlockPos pos, boolean drop) {
		BlockState state = getBlockState(pos);
		if (state.isAir())
			return false;
		// The drop is one stack of the block's own item rather than a loot-table roll as in
		// Minecraft, so ore and silk-touch drop rules don't apply.
		if (drop && !isClientSide && state.getBlock().asItem() != net.minecraft.world.item.Items.AIR)
			addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new net.minecraft.world.item.ItemStack(state.getBlock())));
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	public boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).isAir();
	}

	/** One above the highest non-air block of the column, or the bottom of the world. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		int top = getMinBuildHeight();
		for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
			BlockPos p = e.getKey();
			// Every type but the two surface ones uses the motion-blocking test and fluids never
			// count, whereas Minecraft's MOTION_BLOCKING counts fluid blocks and
			// MOTION_BLOCKING_NO_LEAVES skips leaves.
			if (p.getX() == x && p.getZ() == z && p.getY() + 1 > top
					&& (type == Heightmap.Types.WORLD_SURFACE || type == Heightmap.Types.WORLD_SURFACE_WG || e.getValue().blocksMotion()))
				top = p.getY() + 1;
		}
		return top;
	}

	/** Full-cube boxes of the blocks that block motion within a box. */
	public List<AABB> getBlockCollisions(AABB box) {
		List<AABB> out = new ArrayList<>();
		int x0 = Mth.floor(box.minX), y0 = Mth.floor(box.minY), z0 = Mth.floor(box.minZ);
		int x1 = Mth.floor(box.maxX), y1 = Mth.floor(box.maxY), z1 = Mth.floor(box.maxZ);
		long volume = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
		if (volume > blocks.size()) {
			blocks.forEach((p, s) -> {
				// Each blocking block counts as a full cube rather than its real collision shape
				// as in Minecraft, so slabs and stairs collide as whole blocks.
				if (s.blocksMotion() && p.getX() >= x0 && p.getX() <= x1 && p.getY() >= y0 && p.getY() <= y1 && p.getZ() >= z0 && p.getZ() <= z1)
					out.add(new AABB(p));
			});
		} else {
			BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
			for (int x = x0; x <= x1; x++)
				for (int y = y0; y <= y1; y++)
					for (int z = z0; z <= z1; z++)
						if (getBlockState(p.set(x, y, z)).blocksMotion())
							out.add(new AABB(p));
		}
		return out;
	}

	public Iterable<net.minecraft.world.phys.shapes.VoxelShape> getBlockCollisions(Entity entity, AABB box) {
		return getBlockCollisions(box).stream().map(net.minecraft.world.phys.shapes.VoxelShape::new).toList();
	}

	public boolean noCollision(AABB box) {
		return getBlockCollisions(box.deflate(1.0E-7)).isEmpty();
	}

	public boolean noCollision(Entity entity, AABB box) {
		// The entity is ignored, whereas Minecraft also checks hard-colliding entities and the
		// world border.
		return noCollision(box);
	}

	/** Walks the ray block by block; the first block that stops it (by the context's mode) is hit. */
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom(), to = context.getTo();
		Vec3 d = to.subtract(from);
		double len = d.length();
		int steps = Math.max(1, (int) Math.ceil(len / 0.05));
		BlockPos last = null;
		for (int i = 0; i <= steps; i++) {
			Vec3 p = from.add(d.scale((double) i / steps));
			BlockPos pos = BlockPos.containing(p);
			if (pos.equals(last))
				continue;
			last = pos;
			BlockState state = getBlockState(pos);
			// The fluid mode is never consulted, and non-COLLIDER modes stop at any non-air block
			// as a full cube, where Minecraft uses each block's outline or visual shape.
			boolean stops = context.getBlock() == ClipContext.Block.COLLIDER ? state.blocksMotion() : !state.isAir();
			if (!stops)
				continue;
			var hit = new AABB(pos).clip(from, to);
			Vec3 at = hit.orElse(p);
			return new BlockHitResult(at, faceOf(pos, at), pos, hit.isEmpty());
		}
		return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
	}

	private static Direction faceOf(BlockPos pos, Vec3 at) {
		double[] dist = { at.y - pos.getY(), pos.getY() + 1 - at.y, at.z - pos.getZ(), pos.getZ() + 1 - at.z, at.x - pos.getX(), pos.getX() + 1 - at.x };
		int best = 0;
		for (int i = 1; i < 6; i++)
			if (dist[i] < dist[best])
				best = i;
		return Direction.values()[best];
	}

	// --- sounds and particles: recorded only ---

	protected void record(String what, Object id) {
		recorded.add(what + " " + id);
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		record("sound", sound.getLocation());
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
		record("sound", sound.getLocation());
	}

	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		record("particle", BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()));
	}

	// --- explosions ---

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT, TRIGGER
	}

	/** An explosion of the given power; every kind but NONE breaks blocks. Recorded as "explosion". */
	public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction != ExplosionInteraction.NONE);
		record("explosion", radius);
		explosion.explode();
		return explosion;
	}

	// --- entities ---

	/** Adds an entity; NeoForge's join event may cancel it. */
	public boolean addFreshEntity(Entity entity) {
		if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled())
			return false;
		entity.setLevel(this);
		// Entities are keyed by numeric id, so an entity with the same id replaces the first;
		// Minecraft's server level refuses an entity whose UUID is already present.
		entities.put(entity.getId(), entity);
		entity.onAddedToLevel();
		return true;
	}

	public void removeEntity(Entity entity) {
		if (entities.remove(entity.getId()) != null)
			entity.onRemovedFromLevel();
	}

	public Entity getEntity(int id) {
		return entities.get(id);
	}

	public Entity getEntityByUUID(UUID uuid) {
		for (Entity e : entities.values())
			if (e.getUUID().equals(uuid))
				return e;
		return null;
	}

	public List<Entity> getAllEntities() {
		return new ArrayList<>(entities.values());
	}

	public abstract List<? extends Player> players();

	/** The level's entities of one class, in the order they joined. */
	protected <T> List<T> entitiesOf(Class<T> clazz) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities.values())
			if (clazz.isInstance(e))
				out.add(clazz.cast(e));
		return out;
	}

	public Player getPlayerByUUID(UUID uuid) {
		for (Player p : players())
			if (p.getUUID().equals(uuid))
				return p;
		return null;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) {
		return getEntitiesOfClass(clazz, box, e -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : new ArrayList<>(entities.values()))
			if (clazz.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(clazz.cast(e)))
				out.add(clazz.cast(e));
		return out;
	}

	public List<Entity> getEntities(Entity except, AABB box) {
		return getEntities(except, box, e -> true);
	}

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
		return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
	}
}
