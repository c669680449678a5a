package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

/** Stands in for Minecraft's Items: the items of the stand-in world. */
public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item TORCH = new BlockItem("torch", Blocks.TORCH);
    public static final Item OAK_LOG = new BlockItem("oak_log", Blocks.OAK_LOG);
    public static final Item OAK_LEAVES = new BlockItem("oak_leaves", Blocks.OAK_LEAVES);
    public static final Item IRON_ORE = new BlockItem("iron_ore", Blocks.IRON_ORE);
    public static final Item COAL_ORE = new BlockItem("coal_ore", Blocks.COAL_ORE);
    public static final Item DIRT = new BlockItem("dirt", Blocks.DIRT);
    public static final Item SHULKER_BOX = new BlockItem("shulker_box", Blocks.SHULKER_BOX);
    public static final Item WHEAT_SEEDS = new BlockItem("wheat_seeds", Blocks.WHEAT);
    public static final Item CARROT = new BlockItem("carrot", Blocks.CARROTS);
    public static final Item POTATO = new BlockItem("potato", Blocks.POTATOES);
    public static final Item BEETROOT_SEEDS = new BlockItem("beetroot_seeds", Blocks.BEETROOTS);
    /**
     * These are plain Items here, so the axe strips no logs and the tools give no mining speed,
     * unlike the game.
     */
    public static final Item IRON_AXE = new Item("iron_axe", 250);
    public static final Item IRON_PICKAXE = new Item("iron_pickaxe", 250);
    public static final Item IRON_HOE = new HoeItem("iron_hoe", 250);
    public static final Item IRON_HELMET = new Item("iron_helmet", 165);
    public static final Item IRON_BOOTS = new Item("iron_boots", 195);
    /**
     * Plain items here, not the game's placeable head block items.
     */
    public static final Item ZOMBIE_HEAD = new Item("zombie_head");
    public static final Item SKELETON_SKULL = new Item("skeleton_skull");
    public static final Item WITHER_SKELETON_SKULL = new Item("wither_skeleton_skull");
    public static final Item CREEPER_HEAD = new Item("creeper_head");
    public static final Item PIGLIN_HEAD = new Item("piglin_head");

    private Items() {}
}
