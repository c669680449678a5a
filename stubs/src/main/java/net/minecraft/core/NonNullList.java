package net.minecraft.core;

import java.util.ArrayList;

/** Stands in for Minecraft's NonNullList. */
public class NonNullList<E> extends ArrayList<E> {
    /**
     * Accepts null elements, unlike the game's, which rejects them.
     */
    public static <E> NonNullList<E> create() {
        return new NonNullList<>();
    }
}
