package net.minecraft.client;

/** Stands in for Minecraft's DeltaTracker: the partial tick of a frame. */
public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
