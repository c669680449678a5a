package net.minecraft.core.component;

/** Stands in for Minecraft's DataComponentType: a typed key for item data. */
public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
