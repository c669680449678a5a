/*
 * Lets a player knock leaves off a tree by jumping while crouching in front of a log. The work
 * runs only on the server and is limited by a per-player cooldown. It searches a short column in
 * front of the player for the lowest log and breaks up to two random neighbouring leaf blocks,
 * with drops.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;
import com.melbelio.util.Balance;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class TreeShakeMixin {

    @Inject(method = "jumpFromGround", at = @At("HEAD"))
    private void sunflower$treeShake(CallbackInfo ci) {
        // The injection targets every LivingEntity, so anything that is not a player exits here.
        if (!((Object) this instanceof Player player)) return;
        if (!SunflowerConfig.get().isFeatureEnabled("world.tree_shake")) return;
        if (!player.isCrouching() && !player.isShiftKeyDown()) return;
        Level level = player.level();
        // This runs only on the server side, where destroyBlock changes the world and spawns
        // drops.
        if (level.isClientSide()) return;
        // The cooldown is keyed by the feature name and the player's UUID with a length of 3000L;
        // when tryCooldown returns false, the jump does nothing.
        if (!Balance.tryCooldown("world.tree_shake", player.getUUID(), 3000L)) return;
        Direction facing = player.getDirection();
        // getDirection gives a horizontal facing, so look is the block beside the player's feet;
        // starting one below it, the loop checks from one block under foot level up to four above.
        BlockPos look = player.blockPosition().offset(facing.getStepX(), 0, facing.getStepZ());
        BlockPos down = look.offset(0, -1, 0);
        // Scan upward for the first log in front of the player and shake leaves around it
        for (int dy = 0; dy < 6; dy++) {
            BlockPos p = down.offset(0, dy, 0);
            BlockState state = level.getBlockState(p);
            if (state.is(BlockTags.LOGS)) {
                for (int i = 0; i < 2; i++) {
                    // The two picks are independent among all six directions, so the same face can
                    // come up twice and up or down can be chosen; zero, one or two leaves may
                    // break.
                    Direction dir = Direction.values()[level.getRandom().nextInt(6)];
                    BlockPos leafPos = p.relative(dir);
                    BlockState leaf = level.getBlockState(leafPos);
                    // Leaves with PERSISTENT set, such as player-placed ones, are skipped.
                    if (leaf.is(BlockTags.LEAVES) && !leaf.getValue(LeavesBlock.PERSISTENT)) {
                        level.destroyBlock(leafPos, true, player, 1);
                    }
                }
                // Only the first log found, the lowest one, is shaken.
                break;
            }
        }
    }
}
