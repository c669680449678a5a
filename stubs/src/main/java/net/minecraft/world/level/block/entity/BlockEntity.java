package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

/** Stands in for Minecraft's BlockEntity: data kept at a block position. */
public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }
}
