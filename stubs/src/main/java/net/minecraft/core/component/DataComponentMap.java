package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/** Stands in for Minecraft's DataComponentMap: the data an item stack carries. */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        values.put(type, value);
    }
}
