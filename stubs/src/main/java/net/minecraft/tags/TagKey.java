package net.minecraft.tags;

/** Stands in for Minecraft's TagKey: the name of a group of blocks or items. */
public record TagKey<T>(String location) {
}
