// Stand-in for NeoForge's FinalizeSpawnEvent: fired before a new mob is finalized and added (natural spawns, spawners, eggs...); a listener may cancel the spawn.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.event.entity.EntityEvent;

public class FinalizeSpawnEvent extends EntityEvent {
	private final ServerLevelAccessor level;
	private final DifficultyInstance difficulty;
	private final MobSpawnType spawnType;
	private boolean spawnCancelled;

	public FinalizeSpawnEvent(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData) {
		super(mob);
		this.level = level;
		this.difficulty = difficulty;
		this.spawnType = spawnType;
	}

	@Override
	public Mob getEntity() {
		return (Mob) super.getEntity();
	}

	public ServerLevelAccessor getLevel() {
		return level;
	}

	public DifficultyInstance getDifficulty() {
		return difficulty;
	}

	public MobSpawnType getSpawnType() {
		return spawnType;
	}

	/** The mob is then neither finalized nor added to the level. */
	public void setSpawnCancelled(boolean cancel) {
		spawnCancelled = cancel;
	}

	public boolean isSpawnCancelled() {
		return spawnCancelled;
	}
}
