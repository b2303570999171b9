// Stand-in for Curios' CuriosApi: each entity's curio inventory, with the slots the data packs give its type, ticked after the entity (curioTick, attribute modifiers while worn).
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
	private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
	private static final Map<EntityType<?>, List<String>> SLOTS = new HashMap<>();
	private static List<JsonObject> ENTITY_FILES;

	static {
		NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> {
			ICuriosItemHandler inventory = INVENTORIES.get(event.getEntity());
			if (inventory != null && !event.getEntity().level().isClientSide())
				inventory.tick();
		});
	}

	private CuriosApi() {
	}

	/** An entity has the curio slots that the data packs' curios/entities files give its type; with none it has no inventory. A client's player sees its server player's (as synced). */
	public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		// Client side, only players get one, read from the server player here; Curios keeps a
		// synced inventory on the client entity.
		if (entity.level().isClientSide()) {
			Player server = entity instanceof Player ? entity.level().getServer().getPlayerList().getPlayer(entity.getUUID()) : null;
			return server == null ? Optional.empty() : getCuriosInventory(server);
		}
		List<String> slots = SLOTS.computeIfAbsent(entity.getType(), CuriosApi::slotsOf);
		return slots.isEmpty() ? Optional.empty() : Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler(e, slots)));
	}

	/** data/<ns>/curios/entities/<name>.json: {"entities": [ids or #tags], "slots": [identifiers]}; the files are read once, each type's slots worked out once. */
	private static List<String> slotsOf(EntityType<?> type) {
		if (ENTITY_FILES == null)
			ENTITY_FILES = List.copyOf(ModLoader.get().dataPacks().list("curios/entities").values());
		Set<String> slots = new TreeSet<>();
		for (JsonObject file : ENTITY_FILES)
			for (JsonElement entry : file.getAsJsonArray("entities")) {
				String id = entry.getAsString();
				if (id.startsWith("#") ? type.is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse(id.substring(1))))
						: ResourceLocation.parse(id).equals(BuiltInRegistries.ENTITY_TYPE.getKey(type)))
					file.getAsJsonArray("slots").forEach(slot -> slots.add(slot.getAsString()));
			}
		return List.copyOf(slots);
	}
}
