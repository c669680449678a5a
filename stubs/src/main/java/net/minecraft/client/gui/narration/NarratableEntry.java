package net.minecraft.client.gui.narration;

/** Stands in for Minecraft's NarratableEntry. */
public interface NarratableEntry {
}
