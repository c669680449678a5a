/*
 * Breaks every connected log when a player outside creative mode breaks a log while the feature
 * key is on. From playerWillDestroy it runs a breadth-first search across face-adjacent logs. Each
 * log found is destroyed with drops, and the held tool is charged one durability point per extra
 * block. Felling stops after 128 extra blocks, when no logs remain, or when the tool can no longer
 * pay.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Block.class)
public class TreeTimberMixin {

    /**
     * Only face neighbours are searched, with no diagonals; this order decides which logs are
     * reached first when the 128 cap ends the search early.
     */
    private static final Direction[] DIRS = new Direction[]{
            Direction.DOWN, Direction.NORTH, Direction.SOUTH,
            Direction.EAST, Direction.WEST, Direction.UP
    };

    @Inject(method = "playerWillDestroy", at = @At("HEAD"))
    private void sunflower$timber(Level level, BlockPos pos, BlockState state, Player player, CallbackInfoReturnable<BlockState> cir) {
        if (!SunflowerConfig.get().isFeatureEnabled("world.tree_timber")) return;
        // Creative players break only the single block.
        if (player == null || player.isCreative()) return;
        if (!state.is(BlockTags.LOGS)) return;
        fellTree(level, pos, player);
    }

    // Damages the held tool by one; returns false once the tool is used up
    private static boolean sunflower$payForBlock(Level level, Player player) {
        // Outside a server level or server player no charge is made, and the block counts as paid.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return true;
        }
        ItemStack held = serverPlayer.getMainHandItem();
        // With an empty hand or an undamageable item, felling costs nothing.
        if (held.isEmpty() || !held.isDamageableItem()) {
            return true;
        }
        if (held.getDamageValue() >= held.getMaxDamage()) {
            return false;
        }
        // If this damage breaks the tool, the stack becomes empty and false is returned, so the
        // block being paid for is not destroyed.
        held.hurtAndBreak(1, serverLevel, serverPlayer, item -> {});
        return !held.isEmpty();
    }

    private static void fellTree(Level level, BlockPos start, Player player) {
        Queue<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> visited = new HashSet<>();
        queue.add(start);
        visited.add(start);
        // count covers only extra blocks and never the start block, and it is capped at 128.
        int count = 0;
        while (!queue.isEmpty() && count < 128) {
            BlockPos cur = queue.poll();
            // The start block is left to vanilla's own break, but its neighbours are still
            // expanded.
            if (!cur.equals(start)) {
                if (!sunflower$payForBlock(level, player)) {
                    return;
                }
                level.destroyBlock(cur, true, player, 1);
                count++;
            }
            for (Direction d : DIRS) {
                BlockPos next = cur.relative(d);
                // visited.add returns false for any position already seen, including non-log ones,
                // so each position is read once; a straight 5-log trunk broken at its base
                // destroys the four logs above and costs four durability.
                if (visited.add(next)) {
                    BlockState neighborState = level.getBlockState(next);
                    if (neighborState.is(BlockTags.LOGS)) queue.add(next);
                }
            }
        }
    }
}
