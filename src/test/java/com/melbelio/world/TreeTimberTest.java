/*
 * Checks tree felling by stacking oak logs in a column at x 0, z 0 and calling playerWillDestroy
 * on the bottom log, as the game does when a player breaks it. Felling is judged only on the logs
 * above the bottom one, counting item drops and axe damage against the number of logs. These tests
 * set the feature directly on SunflowerConfig.get() and build a new level, player and axe for each
 * test.
 */
package com.melbelio.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class TreeTimberTest {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    /**
     * The same stack is put into slot 0, so its damage and emptiness are read straight off this
     * field.
     */
    private final ItemStack axe = new ItemStack(Items.IRON_AXE);

    private void breakBottomOfColumn(int height) {
        for (int y = 0; y < height; y++) level.setBlock(new BlockPos(0, y, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        player.getInventory().setItem(0, axe);
        BlockPos bottom = new BlockPos(0, 0, 0);
        BlockState state = level.getBlockState(bottom);
        state.getBlock().playerWillDestroy(level, bottom, state, player);
    }

    private int drops() {
        // Counts item entities in a box around the column, one per felled log.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, -5, -5, 5, 10, 5), e -> true).size();
    }

    @Test
    void breakingTheBottomLogFellsTheColumnAndWearsTheAxe() {
        SunflowerConfig.get().setFeature("world.tree_timber", true);
        breakBottomOfColumn(5);
        for (int y = 1; y < 5; y++) assertTrue(level.isEmptyBlock(new BlockPos(0, y, 0)));
        assertEquals(4, drops());
        // Four logs stand above the bottom one, giving four drops and four points of wear.
        assertEquals(4, axe.getDamageValue());
    }

    @Test
    void fellingStopsWhenTheAxeBreaks() {
        SunflowerConfig.get().setFeature("world.tree_timber", true);
        // At 248 damage the iron axe, which lasts 250 uses, is near its end. The log at y 1 is
        // felled and the axe breaks, so the log at y 2 stays.
        axe.setDamageValue(248);
        breakBottomOfColumn(5);
        assertTrue(axe.isEmpty());
        assertTrue(level.isEmptyBlock(new BlockPos(0, 1, 0)));
        assertTrue(level.getBlockState(new BlockPos(0, 2, 0)).is(Blocks.OAK_LOG));
    }

    @Test
    void aCreativePlayerFellsNothing() {
        SunflowerConfig.get().setFeature("world.tree_timber", true);
        player.setGameMode(GameType.CREATIVE);
        // In creative mode nothing above the bottom log is felled, even with the toggle on.
        breakBottomOfColumn(3);
        assertTrue(level.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.OAK_LOG));
    }

    @Test
    void switchedOffNothingElseBreaks() {
        SunflowerConfig.get().setFeature("world.tree_timber", false);
        breakBottomOfColumn(5);
        for (int y = 1; y < 5; y++) assertTrue(level.getBlockState(new BlockPos(0, y, 0)).is(Blocks.OAK_LOG));
        // With the toggle off, calling playerWillDestroy alone produces no drops and no wear.
        assertEquals(0, drops());
        assertEquals(0, axe.getDamageValue());
    }
}
