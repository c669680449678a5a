package net.minecraft.world.level.block;

/** Stands in for Minecraft's ShulkerBoxBlock. */
public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock(String id) {
        super(id);
    }
}
