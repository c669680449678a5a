package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/** Stands in for Minecraft's MultiPlayerGameMode: using a held block item places its block. */
public class MultiPlayerGameMode {
    /**
     * Unlike Minecraft's version, this only places the held block item's default state; the
     * clicked block never reacts, and nothing is sent to the server.
     */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.getItemInHand(hand);
        if (!(stack.getItem() instanceof BlockItem item)) return InteractionResult.PASS;
        BlockPos place = hit.getBlockPos().relative(hit.getDirection());
        if (!player.level().getBlockState(place).canBeReplaced()) return InteractionResult.FAIL;
        player.level().setBlock(place, item.getBlock().defaultBlockState(), 11);
        if (!player.isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
