// Stand-in for Minecraft's EndDragonFight: the End's dragon fight state and its saved data (exit portal place, whether a dragon was killed).
package net.minecraft.world.level.dimension.end;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class EndDragonFight {
	private final boolean previouslyKilled;

	public EndDragonFight(Data data) {
		this.previouslyKilled = data.previouslyKilled();
	}

	public boolean hasPreviouslyKilledDragon() {
		return previouslyKilled;
	}

	public record Data(boolean previouslyKilled, Optional<BlockPos> exitPortalLocation) {
		public static final Data DEFAULT = new Data(false, Optional.empty());
	}
}
