package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Stands in for Minecraft's HoeItem: tills grass and dirt that have air above into farmland. */
public class HoeItem extends Item {
    /**
     * Covers only grass and dirt, while the game also tills dirt paths, coarse dirt and rooted
     * dirt.
     */
    private static final Map<Block, Pair<Predicate<UseOnContext>, Consumer<UseOnContext>>> TILLABLES = Map.of(
            Blocks.GRASS_BLOCK, Pair.of(HoeItem::onlyIfAirAbove, HoeItem::toFarmland),
            Blocks.DIRT, Pair.of(HoeItem::onlyIfAirAbove, HoeItem::toFarmland));

    public HoeItem(String id, int maxDamage) {
        super(id, maxDamage);
    }

    public InteractionResult useOn(UseOnContext ctx) {
        Block block = ctx.getLevel().getBlockState(ctx.getClickedPos()).getBlock();
        Pair<Predicate<UseOnContext>, Consumer<UseOnContext>> pair = TILLABLES.get(block);
        if (pair != null && ctx.getClickedFace() != Direction.DOWN && pair.getFirst().test(ctx)) {
            // No till sound or game event here, unlike the game.
            pair.getSecond().accept(ctx);
            if (ctx.getLevel() instanceof ServerLevel level && ctx.getPlayer() instanceof ServerPlayer player) {
                ctx.getItemInHand().hurtAndBreak(1, level, player, item -> {});
            }
            return ctx.getLevel().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
        }
        // As in the game, the method ends on the pass result; a till returns before it.
        return InteractionResult.PASS;
    }

    private static boolean onlyIfAirAbove(UseOnContext ctx) {
        return ctx.getLevel().getBlockState(ctx.getClickedPos().above()).isAir();
    }

    private static void toFarmland(UseOnContext ctx) {
        ctx.getLevel().setBlock(ctx.getClickedPos(), Blocks.FARMLAND.defaultBlockState(), 11);
    }
}
