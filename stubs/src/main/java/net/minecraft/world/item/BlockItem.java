package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** Stands in for Minecraft's BlockItem: an item that places its block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(String id, Block block) {
        super(id);
        this.block = block;
        registerBlockItem(block, this);
    }

    public Block getBlock() {
        return block;
    }
}
