package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Stands in for Minecraft's Block: an id, tags, solidity and light, and its default state. */
public class Block extends BlockBehaviour {
    /** The setBlock flag that updates neighbours and clients. */
    public static final int UPDATE_ALL = 3;

    private final String id;
    private final boolean solid;
    private final boolean replaceable;
    private final int lightEmission;
    private final Set<TagKey<Block>> tags;
    private BlockState defaultState;

    /**
     * Tags are fixed at construction here, while the game loads them from data packs.
     */
    public Block(String id, boolean solid, boolean replaceable, int lightEmission, Set<TagKey<Block>> tags) {
        this.id = id;
        this.solid = solid;
        this.replaceable = replaceable;
        this.lightEmission = lightEmission;
        this.tags = tags;
        this.defaultState = new BlockState(this, Map.of());
    }

    public Block(String id) {
        this(id, true, false, 0, Set.of());
    }

    protected void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    public int getLightEmission() {
        return lightEmission;
    }

    public Item asItem() {
        return Item.byBlock(this, Items.AIR);
    }

    /** Called by the game just before a player breaks the block at {@code pos}. */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Only returns the state, while the game's version also spawns break particles and angers
        // piglins near guarded blocks.
        return state;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + id + "}";
    }
}
