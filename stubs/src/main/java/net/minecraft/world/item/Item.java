package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

/** Stands in for Minecraft's Item: an id, a display name and a durability. */
public class Item {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final String id;
    private final int maxDamage;

    public Item(String id, int maxDamage) {
        this.id = id;
        this.maxDamage = maxDamage;
    }

    public Item(String id) {
        this(id, 0);
    }

    protected static void registerBlockItem(Block block, Item item) {
        BY_BLOCK.put(block, item);
    }

    public static Item byBlock(Block block, Item fallback) {
        return BY_BLOCK.getOrDefault(block, fallback);
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public String getDescriptionId() {
        return "item.minecraft." + id;
    }

    /** English display name: the id in title case. */
    public String getName() {
        StringBuilder b = new StringBuilder();
        for (String word : id.split("_")) {
            if (b.length() > 0) b.append(' ');
            b.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return b.toString();
    }

    /** Stands in for the tooltip's lookup context. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
