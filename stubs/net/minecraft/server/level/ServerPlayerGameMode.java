// Stand-in for Minecraft's ServerPlayerGameMode: the player's game mode and block breaking (the break event fires first).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameType = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public GameType getGameModeForPlayer() {
		return gameType;
	}

	/**
	 * Abilities change but nothing is sent to the client, unlike Minecraft.
	 */
	public boolean changeGameModeForPlayer(GameType type) {
		if (type == gameType)
			return false;
		gameType = type;
		player.getAbilities().instabuild = type.isCreative();
		player.getAbilities().mayfly = type.isCreative() || type == GameType.SPECTATOR;
		player.getAbilities().invulnerable = type.isCreative() || type == GameType.SPECTATOR;
		return true;
	}

	/** A right click with an item, as the host runs it: nothing while the item cools down; the use's resulting stack goes into the hand. */
	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		if (gameType == GameType.SPECTATOR || player.getCooldowns().isOnCooldown(stack.getItem()))
			return InteractionResult.PASS;
		InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
		if (result.getObject() != stack)
			player.setItemInHand(hand, result.getObject());
		return result.getResult();
	}

	/** A right click on a block with the item in a hand, as the host runs it: NeoForge's event first, then the item's useOn. */
	public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
		var event = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
		if (event.isCanceled())
			return event.getCancellationResult();
		return player.getItemInHand(hand).useOn(new net.minecraft.world.item.context.UseOnContext(player, hand, hit));
	}

	/** Breaks a block as a player would: the break event may cancel it; otherwise the block is removed. */
	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = player.serverLevel();
		BlockState state = level.getBlockState(pos);
		if (state.isAir())
			return false;
		if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled())
			return false;
		return level.removeBlock(pos, false);
	}
}
