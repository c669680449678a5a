package net.minecraft.world.level.block;

/** Stands in for Minecraft's CarrotBlock. */
public class CarrotBlock extends CropBlock {
    public CarrotBlock(String id) {
        super(id);
    }
}
