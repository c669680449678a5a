package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Stands in for Minecraft's LeavesBlock: leaves that decay unless PERSISTENT. */
public class LeavesBlock extends Block {
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");

    public LeavesBlock(String id) {
        super(id, true, false, 0, Set.of(BlockTags.LEAVES));
        // Only PERSISTENT here, while the game adds distance and waterlogged.
        registerDefaultState(new BlockState(this, Map.of(PERSISTENT, false)));
    }
}
