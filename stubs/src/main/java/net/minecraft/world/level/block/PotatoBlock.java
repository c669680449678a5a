package net.minecraft.world.level.block;

/** Stands in for Minecraft's PotatoBlock. */
public class PotatoBlock extends CropBlock {
    public PotatoBlock(String id) {
        super(id);
    }
}
