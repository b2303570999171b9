// Stand-in for Curios' CuriosApi: each player's curio inventory, ticked after the player (curioTick, attribute modifiers while worn).
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
	private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

	static {
		NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> {
			ICuriosItemHandler inventory = INVENTORIES.get(event.getEntity());
			if (inventory != null && !event.getEntity().level().isClientSide())
				inventory.tick();
		});
	}

	private CuriosApi() {
	}

	/** Players have curio slots (one per slot the data packs name); other entities none. A client's player sees its server player's (as synced). */
	public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		if (!(entity instanceof Player))
			return Optional.empty();
		if (entity.level().isClientSide()) {
			Player server = entity.level().getServer().getPlayerList().getPlayer(entity.getUUID());
			return server == null ? Optional.empty() : getCuriosInventory(server);
		}
		return Optional.of(INVENTORIES.computeIfAbsent(entity, ICuriosItemHandler::new));
	}
}
