// Stand-in for Minecraft's Items: the vanilla items this mod and its runs name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item AIR = registerBlock(Blocks.AIR);
	public static final Item STONE = registerBlock(Blocks.STONE);
	public static final Item OAK_LEAVES = registerBlock(Blocks.OAK_LEAVES);
	/**
	 * Registered as a plain item here, as are TNT, honey block, sniffer egg and heavy core below,
	 * so none places a block or enters BY_BLOCK; in Minecraft each is a block item.
	 */
	public static final Item BEEHIVE = register("beehive", new Item(new Item.Properties()));
	public static final Item SHEARS = register("shears", new ShearsItem(new Item.Properties().durability(238)));
	public static final Item COAL = plain("coal", 64);
	public static final Item CHARCOAL = plain("charcoal", 64);
	public static final Item SNOWBALL = plain("snowball", 16);
	public static final Item EGG = plain("egg", 16);
	public static final Item SNIFFER_EGG = plain("sniffer_egg", 64);
	public static final Item HEAVY_CORE = plain("heavy_core", 64);
	public static final Item TNT = plain("tnt", 64);
	/**
	 * Cooked beef, golden carrot, both golden apples and honey bottle carry no food component
	 * here, so Item.use passes and nothing is eaten, unlike in Minecraft.
	 */
	public static final Item COOKED_BEEF = plain("cooked_beef", 64);
	public static final Item GOLDEN_CARROT = plain("golden_carrot", 64);
	public static final Item GOLDEN_APPLE = plain("golden_apple", 64);
	public static final Item ENCHANTED_GOLDEN_APPLE = plain("enchanted_golden_apple", 64);
	public static final Item HONEY_BOTTLE = plain("honey_bottle", 16);
	public static final Item HONEY_BLOCK = plain("honey_block", 64);
	public static final Item MILK_BUCKET = plain("milk_bucket", 1);
	public static final Item SPLASH_POTION = plain("splash_potion", 1);
	public static final Item NETHERITE_INGOT = plain("netherite_ingot", 64);
	public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = plain("netherite_upgrade_smithing_template", 64);
	public static final Item ARROW = plain("arrow", 64);
	public static final Item STICK = plain("stick", 64);
	public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));
	public static final Item TOTEM_OF_UNDYING = plain("totem_of_undying", 1);
	/**
	 * Swords, bows, crossbow, trident, armour and elytra are plain unstackable items with no
	 * durability or attribute modifiers here, unlike Minecraft's.
	 */
	public static final Item WOODEN_SWORD = plain("wooden_sword", 1);
	public static final Item STONE_SWORD = plain("stone_sword", 1);
	public static final Item IRON_SWORD = plain("iron_sword", 1);
	public static final Item DIAMOND_SWORD = plain("diamond_sword", 1);
	public static final Item NETHERITE_SWORD = plain("netherite_sword", 1);
	public static final Item BOW = plain("bow", 1);
	public static final Item CROSSBOW = plain("crossbow", 1);
	public static final Item TRIDENT = plain("trident", 1);
	public static final Item LEATHER_HELMET = plain("leather_helmet", 1);
	public static final Item LEATHER_CHESTPLATE = plain("leather_chestplate", 1);
	public static final Item LEATHER_LEGGINGS = plain("leather_leggings", 1);
	public static final Item LEATHER_BOOTS = plain("leather_boots", 1);
	public static final Item GOLDEN_HELMET = plain("golden_helmet", 1);
	public static final Item GOLDEN_CHESTPLATE = plain("golden_chestplate", 1);
	public static final Item GOLDEN_LEGGINGS = plain("golden_leggings", 1);
	public static final Item GOLDEN_BOOTS = plain("golden_boots", 1);
	public static final Item IRON_HELMET = plain("iron_helmet", 1);
	public static final Item IRON_CHESTPLATE = plain("iron_chestplate", 1);
	public static final Item IRON_LEGGINGS = plain("iron_leggings", 1);
	public static final Item IRON_BOOTS = plain("iron_boots", 1);
	public static final Item DIAMOND_HELMET = plain("diamond_helmet", 1);
	public static final Item DIAMOND_CHESTPLATE = plain("diamond_chestplate", 1);
	public static final Item DIAMOND_LEGGINGS = plain("diamond_leggings", 1);
	public static final Item DIAMOND_BOOTS = plain("diamond_boots", 1);
	public static final Item ELYTRA = plain("elytra", 1);
	public static final Item REDSTONE = plain("redstone", 64);
	public static final Item COPPER_INGOT = plain("copper_ingot", 64);

	static {
		// chainmail and netherite armour is only looked up by id
		for (String material : new String[] { "chainmail", "netherite" })
			for (String piece : new String[] { "helmet", "chestplate", "leggings", "boots" })
				plain(material + "_" + piece, 1);
	}
	public static final Item WRITTEN_BOOK = register("written_book", new Item(new Item.Properties().stacksTo(16)));
	public static final Item END_CRYSTAL = register("end_crystal", new EndCrystalItem(new Item.Properties()));

	private static Item registerBlock(Block block) {
		return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
	}

	private static Item plain(String name, int maxStackSize) {
		return register(name, new Item(new Item.Properties().stacksTo(maxStackSize)));
	}

	private static Item register(String name, Item item) {
		BuiltInRegistries.ITEM.registerMapping(ResourceKey.create(BuiltInRegistries.ITEM.key(), ResourceLocation.withDefaultNamespace(name)), item);
		return item;
	}
}
