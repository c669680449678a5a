package net.minecraft.core;

/** Stands in for Minecraft's registry Holder. */
public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
