package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemContainerContents;

/** Stands in for Minecraft's DataComponents. */
public final class DataComponents {
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>();

    private DataComponents() {}
}
