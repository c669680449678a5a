package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;

/** Stands in for Minecraft's Blocks: the blocks of the stand-in world. */
public final class Blocks {
    public static final Block AIR = new Block("air", false, true, 0, Set.of());
    public static final Block STONE = new Block("stone");
    public static final Block DIRT = new Block("dirt");
    public static final Block GRASS_BLOCK = new Block("grass_block");
    public static final Block FARMLAND = new Block("farmland");
    public static final Block STONE_BRICKS = new Block("stone_bricks");
    public static final Block SHORT_GRASS = new Block("short_grass", false, true, 0, Set.of());
    /**
     * No axis property here, unlike the game's rotating log.
     */
    public static final Block OAK_LOG = new Block("oak_log", true, false, 0, Set.of(BlockTags.LOGS));
    public static final Block OAK_LEAVES = new LeavesBlock("oak_leaves");
    public static final Block IRON_ORE = new Block("iron_ore");
    public static final Block COAL_ORE = new Block("coal_ore");
    public static final Block TORCH = new Block("torch", false, false, 14, Set.of());
    /**
     * A plain block with no block entity, unlike the game's chest.
     */
    public static final Block CHEST = new Block("chest");
    public static final Block SHULKER_BOX = new ShulkerBoxBlock("shulker_box");
    public static final CropBlock WHEAT = new CropBlock("wheat");
    public static final CropBlock CARROTS = new CarrotBlock("carrots");
    public static final CropBlock POTATOES = new PotatoBlock("potatoes");
    public static final CropBlock BEETROOTS = new BeetrootBlock("beetroots");

    private Blocks() {}
}
