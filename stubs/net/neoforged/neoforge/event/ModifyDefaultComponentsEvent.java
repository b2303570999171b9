// Stand-in for NeoForge's ModifyDefaultComponentsEvent: mods patch items' default components once, after registration.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModifyDefaultComponentsEvent extends Event implements IModBusEvent {
	public void modify(ItemLike item, Consumer<DataComponentPatch.Builder> patch) {
		DataComponentPatch.Builder builder = new DataComponentPatch.Builder();
		patch.accept(builder);
		Item target = item.asItem();
		builder.changes.forEach((type, value) -> {
			if (value.isPresent())
				target.components().put(type, value.get());
			else
				target.components().remove(type);
		});
	}
}
