package net.mcreator.minecraftasylum.init;

import net.mcreator.minecraftasylum.item.AchievementItemItem;
import net.mcreator.minecraftasylum.item.ArrowtankItem;
import net.mcreator.minecraftasylum.item.BlessingsOfTheSageItem;
import net.mcreator.minecraftasylum.item.BraceletOfMemoriesItem;
import net.mcreator.minecraftasylum.item.DashPokerItem;
import net.mcreator.minecraftasylum.item.DashShieldItem;
import net.mcreator.minecraftasylum.item.ExplodyniteIngotItem;
import net.mcreator.minecraftasylum.item.ExplodyniteOreItem;
import net.mcreator.minecraftasylum.item.ExplodyniteShardItem;
//TEMPimport net.mcreator.minecraftasylum.item.ThornRingItem;
import net.mcreator.minecraftasylum.item.TraumatizedSwordItem;
import net.mcreator.minecraftasylum.item.ShenxianzhuanItem;
import net.mcreator.minecraftasylum.item.SteelWingItem;
import net.mcreator.minecraftasylum.item.TowerShieldItem;
import net.mcreator.minecraftasylum.item.ExplodyniteSledgehammerItem;
import net.mcreator.minecraftasylum.item.ExplodyniteSniperRifleItem;
import net.mcreator.minecraftasylum.item.ManaShieldItem;
import net.mcreator.minecraftasylum.item.PinkCandy330Item;
import net.mcreator.minecraftasylum.item.RunnersGloveItem;
import net.mcreator.minecraftasylum.item.FlashlightItem;
import net.mcreator.minecraftasylum.item.LostTechFlashlightItem;
import net.mcreator.minecraftasylum.item.UltraGenSurvivingFlashlightItem;
import net.mcreator.minecraftasylum.item.WhitePureEyltraItem;
import net.mcreator.minecraftasylum.item.WhitePureItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftAsylumModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("minecraft_asylum");
	public static final DeferredItem<Item> ACHIEVEMENT_ITEM = REGISTRY.register("achievement_item", AchievementItemItem::new);
	public static final DeferredItem<Item> EXPLODYNITE_INGOT = REGISTRY.register("explodynite_ingot", ExplodyniteIngotItem::new);
	public static final DeferredItem<Item> EXPLODYNITE_ORE = REGISTRY.register("explodynite_ore", ExplodyniteOreItem::new);
	public static final DeferredItem<Item> EXPLODYNITE_SHARD = REGISTRY.register("explodynite_shard", ExplodyniteShardItem::new);
	public static final DeferredItem<Item> BLESSINGS_OF_THE_SAGE = REGISTRY.register("blessings_of_the_sage", BlessingsOfTheSageItem::new);
	public static final DeferredItem<Item> TRAUMATIZED_SWORD = REGISTRY.register("traumatized_sword", TraumatizedSwordItem::new);
//TEMP	public static final DeferredItem<Item> THORN_RING = REGISTRY.register("thorn_ring", ThornRingItem::new);
	public static final DeferredItem<Item> BRACELET_OF_MEMORIES = REGISTRY.register("bracelet_of_memories", BraceletOfMemoriesItem::new);
	public static final DeferredItem<Item> SHENXIANZHUAN = REGISTRY.register("shenxianzhuan", ShenxianzhuanItem::new);
	public static final DeferredItem<Item> DASH_SHIELD = REGISTRY.register("dash_shield", DashShieldItem::new);
	public static final DeferredItem<Item> DASH_POKER = REGISTRY.register("dash_poker", DashPokerItem::new);
	public static final DeferredItem<Item> STEEL_WINGS = REGISTRY.register("steel_wings", SteelWingItem::new);
	public static final DeferredItem<Item> ARROWTANK = REGISTRY.register("arrowtank", ArrowtankItem::new);
	public static final DeferredItem<Item> TOWER_SHIELD = REGISTRY.register("tower_shield", TowerShieldItem::new);
	public static final DeferredItem<Item> MANA_SHIELD = REGISTRY.register("mana_shield", ManaShieldItem::new);
	public static final DeferredItem<Item> PINK_CANDY_330 = REGISTRY.register("pink_candy_330", PinkCandy330Item::new);
	public static final DeferredItem<Item> EXPLODYNITE_SLEDGEHAMMER = REGISTRY.register("explodynite_sledgehammer", ExplodyniteSledgehammerItem::new);
	public static final DeferredItem<Item> EXPLODYNITE_SNIPER_RIFLE = REGISTRY.register("explodynite_sniper_rifle", ExplodyniteSniperRifleItem::new);
	public static final DeferredItem<Item> RUNNERS_GLOVE = REGISTRY.register("runners_glove", RunnersGloveItem::new);
	public static final DeferredItem<Item> FLASHLIGHT = REGISTRY.register("flashlight", FlashlightItem::new);
	public static final DeferredItem<Item> ULTRA_GEN_SURVIVING_FLASHLIGHT = REGISTRY.register("ultra_gen_surviving_flashlight", UltraGenSurvivingFlashlightItem::new);
	public static final DeferredItem<Item> LOST_TECH_FLASHLIGHT = REGISTRY.register("lost_tech_flashlight", LostTechFlashlightItem::new);
	public static final DeferredItem<Item> WHITE_PURE_HELMET = REGISTRY.register("white_pure_helmet", WhitePureItem.Helmet::new);
	public static final DeferredItem<Item> WHITE_PURE_CHESTPLATE = REGISTRY.register("white_pure_chestplate", WhitePureItem.Chestplate::new);
	public static final DeferredItem<Item> WHITE_PURE_LEGGINGS = REGISTRY.register("white_pure_leggings", WhitePureItem.Leggings::new);
	public static final DeferredItem<Item> WHITE_PURE_BOOTS = REGISTRY.register("white_pure_boots", WhitePureItem.Boots::new);
	public static final DeferredItem<Item> WHITE_PURE_EYLTRA_HELMET = REGISTRY.register("white_pure_eyltra_helmet", WhitePureEyltraItem.Helmet::new);
	public static final DeferredItem<Item> WHITE_PURE_EYLTRA_CHESTPLATE = REGISTRY.register("white_pure_eyltra_chestplate", WhitePureEyltraItem.Chestplate::new);
	public static final DeferredItem<Item> WHITE_PURE_EYLTRA_LEGGINGS = REGISTRY.register("white_pure_eyltra_leggings", WhitePureEyltraItem.Leggings::new);
	public static final DeferredItem<Item> WHITE_PURE_EYLTRA_BOOTS = REGISTRY.register("white_pure_eyltra_boots", WhitePureEyltraItem.Boots::new);
	public static final DeferredItem<Item> FL_1 = block(MinecraftAsylumModBlocks.FL_1);
	public static final DeferredItem<Item> FL_2 = block(MinecraftAsylumModBlocks.FL_2);
	public static final DeferredItem<Item> FL_3 = block(MinecraftAsylumModBlocks.FL_3);
	public static final DeferredItem<Item> FL_4 = block(MinecraftAsylumModBlocks.FL_4);
	public static final DeferredItem<Item> FL_5 = block(MinecraftAsylumModBlocks.FL_5);
	public static final DeferredItem<Item> FL_6 = block(MinecraftAsylumModBlocks.FL_6);
	public static final DeferredItem<Item> EXPLODYNITE_ORE_BLOCK = block(MinecraftAsylumModBlocks.EXPLODYNITE_ORE_BLOCK);
	public static final DeferredItem<Item> DEEPSLATE_EXPLODYNITE_ORE_BLOCK = block(MinecraftAsylumModBlocks.DEEPSLATE_EXPLODYNITE_ORE_BLOCK);

	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
