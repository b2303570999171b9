// Stand-in for Minecraft's WorldData: the world's saved data (here the End dragon fight's).
package net.minecraft.world.level.storage;

import net.minecraft.world.level.dimension.end.EndDragonFight;

public class WorldData {
	private EndDragonFight.Data endDragonFightData = EndDragonFight.Data.DEFAULT;

	public EndDragonFight.Data endDragonFightData() {
		return endDragonFightData;
	}

	public void setEndDragonFightData(EndDragonFight.Data data) {
		endDragonFightData = data;
	}
}
