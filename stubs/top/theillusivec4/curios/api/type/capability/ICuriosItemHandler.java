// Stand-in for Curios' ICuriosItemHandler: one entity's curio slots by identifier, the ones the data packs give its type (CuriosApi).
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
	private final LivingEntity entity;
	private final Map<String, ItemStack> slots = new LinkedHashMap<>();
	private final Map<String, Multimap<Holder<Attribute>, AttributeModifier>> applied = new LinkedHashMap<>();

	public ICuriosItemHandler(LivingEntity entity, List<String> identifiers) {
		this.entity = entity;
		identifiers.forEach(id -> slots.put(id, ItemStack.EMPTY));
	}

	/** The host's part (the inventory screen): puts a stack into a slot if its item is tagged for that slot. */
	public boolean setEquippedCurio(String identifier, int index, ItemStack stack) {
		// Only index 0 is accepted because this stub keeps a single stack per identifier, unlike
		// Curios, whose slot types can hold more than one stack.
		if (!slots.containsKey(identifier) || index != 0)
			return false;
		if (!stack.isEmpty() && !stack.is(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", identifier))))
			return false;
		slots.put(identifier, stack);
		return true;
	}

	public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
		for (Map.Entry<String, ItemStack> slot : slots.entrySet())
			if (!slot.getValue().isEmpty() && filter.test(slot.getValue()))
				return Optional.of(new SlotResult(new SlotContext(slot.getKey(), entity, 0, false, true), slot.getValue()));
		return Optional.empty();
	}

	/** Each tick: curioTick of the worn curios, and their attribute modifiers replace last tick's. */
	public void tick() {
		for (Map.Entry<String, ItemStack> slot : slots.entrySet()) {
			Multimap<Holder<Attribute>, AttributeModifier> old = applied.remove(slot.getKey());
			if (old != null)
				entity.getAttributes().removeAttributeModifiers(old);
			ItemStack stack = slot.getValue();
			if (!stack.isEmpty() && stack.getItem() instanceof ICurioItem curio) {
				// Contexts here always carry index 0, non-cosmetic and visible, because this stub
				// has no cosmetic or extra slots, unlike Curios.
				SlotContext context = new SlotContext(slot.getKey(), entity, 0, false, true);
				curio.curioTick(context, stack);
				Multimap<Holder<Attribute>, AttributeModifier> modifiers = curio.getAttributeModifiers(context,
						ResourceLocation.fromNamespaceAndPath("curios", slot.getKey() + "_0"), stack);
				entity.getAttributes().addTransientAttributeModifiers(modifiers);
				applied.put(slot.getKey(), modifiers);
			}
		}
	}
}
