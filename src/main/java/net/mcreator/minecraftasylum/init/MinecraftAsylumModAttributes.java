/*
 * Declares the mod's custom ranged attributes, each with a default, minimum and maximum and each
 * synced to clients. During attribute modification, block chance and guaranteed armor are added to
 * every entity type the event lists, while the five dash attributes are added only to players.
 */
package net.mcreator.minecraftasylum.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class MinecraftAsylumModAttributes {
	public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(BuiltInRegistries.ATTRIBUTE,
			"minecraft_asylum");

	/**
	 * Default 0, clamped to 0 through 100.
	 */
	public static final DeferredHolder<Attribute, Attribute> BLOCK_CHANCE = REGISTRY.register("block_chance",
			() -> new RangedAttribute("attribute.minecraft_asylum.block_chance", 0.0D, 0.0D, 100.0D).setSyncable(true));

	/**
	 * Read by the armor-floor tick handler, where the default of 0 means no floor applies; capped
	 * at 1024.
	 */
	public static final DeferredHolder<Attribute, Attribute> GUARANTEED_ARMOR = REGISTRY.register("guaranteed_armor",
			() -> new RangedAttribute("attribute.minecraft_asylum.guaranteed_armor", 0.0D, 0.0D, 1024.0D)
					.setSyncable(true));

	/**
	 * Players start with 5; values are clamped between 0 and 9999.
	 */
	public static final DeferredHolder<Attribute, Attribute> DASH_COUNT = REGISTRY.register("dash_count",
			() -> new RangedAttribute("attribute.minecraft_asylum.dash_count", 5.0D, 0.0D, 9999.0D).setSyncable(true));
	/**
	 * The negative sentiment marks higher values as unfavourable; default 2.5.
	 */
	public static final DeferredHolder<Attribute, Attribute> DASH_COOLDOWN = REGISTRY.register("dash_cooldown",
			() -> new RangedAttribute("attribute.minecraft_asylum.dash_cooldown", 2.5D, 0.0D, 9999.0D).setSyncable(true)
					.setSentiment(Attribute.Sentiment.NEGATIVE));
	/**
	 * The only attribute here whose range allows negative values, from -9999 to 9999.
	 */
	public static final DeferredHolder<Attribute, Attribute> DASH_SPEED = REGISTRY.register("dash_speed",
			() -> new RangedAttribute("attribute.minecraft_asylum.dash_speed", 7.0D, -9999.0D, 9999.0D)
					.setSyncable(true));
	/**
	 * Limited to the 0 to 1 range with neutral sentiment.
	 */
	public static final DeferredHolder<Attribute, Attribute> DASH_CHARGE = REGISTRY.register("dash_charge",
			() -> new RangedAttribute("attribute.minecraft_asylum.dash_charge", 0.0D, 0.0D, 1.0D).setSyncable(true)
					.setSentiment(Attribute.Sentiment.NEUTRAL));

	/**
	 * Default 0.5, clamped between 0 and 9999.
	 */
	public static final DeferredHolder<Attribute, Attribute> DASH_DAMAGE_MULT = REGISTRY.register("dash_damage_mult",
            () -> new RangedAttribute("attribute.minecraft_asylum.dash_damage_mult", 0.5D, 0.0D, 9999.0D).setSyncable(true));

	@SubscribeEvent
	public static void addAttributes(EntityAttributeModificationEvent event) {
		// getTypes lists the entity types that have attribute sets, so both attributes reach every
		// one of them.
		event.getTypes().forEach(entity -> event.add(entity, BLOCK_CHANCE));
		event.getTypes().forEach(entity -> event.add(entity, GUARANTEED_ARMOR));

		// These five attributes exist only on players; other entities return no instance for them.
		event.add(EntityType.PLAYER, DASH_COUNT);
		event.add(EntityType.PLAYER, DASH_COOLDOWN);
		event.add(EntityType.PLAYER, DASH_SPEED);
		event.add(EntityType.PLAYER, DASH_CHARGE);
		event.add(EntityType.PLAYER, DASH_DAMAGE_MULT);
	}
}
