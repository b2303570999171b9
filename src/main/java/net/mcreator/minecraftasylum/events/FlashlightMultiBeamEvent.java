package net.mcreator.minecraftasylum.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minecraftasylum.item.FlashlightItem;
import net.mcreator.minecraftasylum.item.LostTechFlashlightItem;
import net.mcreator.minecraftasylum.item.UltraGenSurvivingFlashlightItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Shows a flashlight beam as six item-display markers spread along the player's line of sight, on
 * the server side.
 */
@EventBusSubscriber(modid = "minecraft_asylum")
public class FlashlightMultiBeamEvent {

	// Maps player UUID to a list of their beam entities
	private static final Map<UUID, List<Display.ItemDisplay>> playerBeams = new HashMap<>();

	private static final int BEAM_SEGMENTS = 6;

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		Level level = player.level();

		if (level.isClientSide())
			return;

		UUID uuid = player.getUUID();

		// Use the flashlight in the main hand, otherwise the one in the off hand
		ItemStack mainHand = player.getMainHandItem();
		ItemStack offHand = player.getOffhandItem();

		boolean isFlashlightActive = false;
		float beamRange = 30.0f;
		ItemStack activeStack = ItemStack.EMPTY;

		// The main hand takes priority, and the on state and range are read from that stack's
		// custom data.
		if (mainHand.getItem() instanceof FlashlightItem || mainHand.getItem() instanceof UltraGenSurvivingFlashlightItem
				|| mainHand.getItem() instanceof LostTechFlashlightItem) {
			activeStack = mainHand;
		} else if (offHand.getItem() instanceof FlashlightItem
				|| offHand.getItem() instanceof UltraGenSurvivingFlashlightItem
				|| offHand.getItem() instanceof LostTechFlashlightItem) {
			activeStack = offHand;
		}

		if (!activeStack.isEmpty()) {
			CustomData customData = activeStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			CompoundTag tag = customData.copyTag();
			if (tag.getBoolean("IsOn")) {
				isFlashlightActive = true;
				if (tag.contains("BeamRangeMax"))
					beamRange = tag.getFloat("BeamRangeMax");
			}
		}

		List<Display.ItemDisplay> markers = playerBeams.computeIfAbsent(uuid, k -> new ArrayList<>());

		// Markers left in another level (the player changed dimension) are discarded below, as
		// for a light turned off, and built again in the player's level on the next tick.
		if (isFlashlightActive && (markers.isEmpty() || markers.get(0).level() == level)) {
			Vec3 eyePos = player.getEyePosition();
			Vec3 lookVec = player.getLookAngle();

			Vec3 maxEndPos = eyePos.add(lookVec.x * beamRange, lookVec.y * beamRange, lookVec.z * beamRange);
			// Only block colliders stop the beam, and fluids are ignored.
			ClipContext context = new ClipContext(eyePos, maxEndPos, ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE, player);
			HitResult hitResult = level.clip(context);

			double actualDistance = eyePos.distanceTo(hitResult.getLocation());
			// Markers sit at equal steps up to the hit point, so a 24-block hit places them 4
			// blocks apart.
			double interval = actualDistance / BEAM_SEGMENTS;

			// Ensure we have 6 markers
			while (markers.size() < BEAM_SEGMENTS) {
				int index = markers.size();
				Display.ItemDisplay newMarker = EntityType.ITEM_DISPLAY.create(level);
				if (newMarker != null) {
					CompoundTag tag = new CompoundTag();
					// The marker's item is set by saving, patching and reloading its NBT, with
					// segment i showing the item fl_(i+1).
					newMarker.saveWithoutId(tag);

					CompoundTag itemTag = new CompoundTag();
					itemTag.putString("id", "minecraft_asylum:fl_" + (index + 1));
					itemTag.putInt("count", 1);
					tag.put("item", itemTag);
					newMarker.load(tag);

					level.addFreshEntity(newMarker);
					markers.add(newMarker);
				}
			}

			// This expects all six markers to be present, which the loop above guarantees.
			for (int i = 0; i < BEAM_SEGMENTS; i++) {
				double distance = (i + 1) * interval;
				Vec3 pos = eyePos.add(lookVec.x * distance, lookVec.y * distance, lookVec.z * distance);

				Display.ItemDisplay marker = markers.get(i);
				marker.setPos(pos.x, pos.y, pos.z);
			}

		} else {
			// Discard markers if flashlight is turned off, or if they are in another level
			for (Display.ItemDisplay marker : markers) {
				// Turning the light off or putting it away discards every marker, and they are
				// rebuilt the next time it is on.
				marker.discard();
			}
			markers.clear();
		}
	}

	// Markers are saved with the world, so a player logging out (a stopping server logs every
	// player out) takes them away rather than leaving them behind for good.
	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		List<Display.ItemDisplay> markers = playerBeams.remove(event.getEntity().getUUID());
		if (markers != null)
			markers.forEach(Display.ItemDisplay::discard);
	}
}
