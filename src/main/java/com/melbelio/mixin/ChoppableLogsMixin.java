/*
 * When a player starts breaking a log, each of the six face-adjacent leaf blocks that is not
 * already persistent is switched to its persistent state, so it stops decaying once the log is
 * gone. The hook runs at the head of playerWillDestroy, before the log is removed, and only while
 * the feature flag is enabled.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Choppable Logs: when a player breaks a log, directly adjacent leaves are
 * marked persistent so they stop decaying.
 */
@Mixin(Block.class)
public class ChoppableLogsMixin {

    /**
     * Face neighbors only; diagonal leaves are left alone.
     */
    private static final Direction[] DIRS = {
        Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH,
        Direction.EAST, Direction.WEST
    };

    @Inject(method = "playerWillDestroy", at = @At("HEAD"))
    private void sunflower$choppable(Level level, BlockPos pos, BlockState state,
                                     Player player, CallbackInfoReturnable<BlockState> cir) {
        if (!SunflowerConfig.get().isFeatureEnabled("utility.silk_touch_chopper")) return;
        if (!state.is(BlockTags.LOGS)) return;
        for (Direction d : DIRS) {
            BlockPos p = pos.relative(d);
            BlockState leaf = level.getBlockState(p);
            // Leaves that are already persistent are skipped, so no redundant block update is sent
            // for them.
            if (leaf.is(BlockTags.LEAVES) && !leaf.getValue(LeavesBlock.PERSISTENT)) {
                // flag 3 = notify clients + neighbors, like a normal block update.
                level.setBlock(p, leaf.setValue(LeavesBlock.PERSISTENT, true), Block.UPDATE_ALL);
            }
        }
    }
}
