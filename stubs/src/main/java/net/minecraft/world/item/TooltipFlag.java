package net.minecraft.world.item;

/** Stands in for Minecraft's TooltipFlag (normal or advanced tooltips). */
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
