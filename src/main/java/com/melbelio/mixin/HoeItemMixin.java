/*
 * Extends a successful hoe use to the eight blocks around the clicked one, at the same height.
 * After vanilla useOn returns an action-consuming result, each neighbor is looked up in the hoe's
 * tillables table through HoeItemAccessor. It is then run through that entry's condition and
 * action with a synthetic upward-facing click, and on the server each tilled block costs one point
 * of durability.
 */
package com.melbelio.mixin;

import com.mojang.datafixers.util.Pair;
import com.melbelio.config.SunflowerConfig;
import com.melbelio.util.Balance;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Till Radius: when a hoe successfully tills the target block, additionally
 * tills the 8 surrounding blocks at the same height.
 */
@Mixin(HoeItem.class)
public class HoeItemMixin {

    @Inject(method = "useOn", at = @At("RETURN"))
    private void sunflower$till3x3(UseOnContext ctx, CallbackInfoReturnable<InteractionResult> cir) {
        if (!SunflowerConfig.get().isFeatureEnabled("world.till_radius")) return;
        Player player = ctx.getPlayer();
        if (player == null) return;
        InteractionResult result = cir.getReturnValue();
        // A non-consuming result means the centre was not tilled, so the neighbors are not touched
        // either.
        if (result == null || !result.consumesAction()) return;

        Level level = ctx.getLevel();
        BlockPos center = ctx.getClickedPos();
        InteractionHand hand = ctx.getHand();

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue; // the center has already been tilled
                // Checked before every neighbor, so tilling stops as soon as the hand is empty.
                if (player.getItemInHand(hand).isEmpty()) return; // the hoe itself may have broken

                tillNeighbor(level, player, hand, center.offset(dx, 0, dz));
            }
        }
    }

    /**
     * Tills a single neighbor, mimicking vanilla behavior, and damaging the
     * hoe. Returns whether it tilled.
     */
    private static boolean tillNeighbor(Level level, Player player, InteractionHand hand, BlockPos pos) {
        Block block = level.getBlockState(pos).getBlock();
        Pair<Predicate<UseOnContext>, Consumer<UseOnContext>> pair =
                HoeItemAccessor.sunflower$getTILLABLES().get(block);
        if (pair == null) return false;
        // The synthetic hit sits at the block centre on the top face, as if the player had clicked
        // each neighbor from above.
        UseOnContext neighborCtx = new UseOnContext(player, hand,
                new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
        if (!pair.getFirst().test(neighborCtx)) return false; // e.g. block above isn't air
        pair.getSecond().accept(neighborCtx);
        // On the client the tilling action still runs but no durability is taken; wear is applied
        // only for a server player.
        if (level instanceof ServerLevel && player instanceof ServerPlayer serverPlayer) {
            Balance.damageHeld(serverPlayer, 1);
        }
        return true;
    }
}
