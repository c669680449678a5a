package net.minecraft.core.component;

/** Stands in for Minecraft's DataComponentType: a typed key for item data. */
public final class DataComponentType<T> {
}
