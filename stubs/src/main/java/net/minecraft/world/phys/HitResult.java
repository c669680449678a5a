package net.minecraft.world.phys;

/** Stands in for Minecraft's HitResult: what the crosshair points at. */
public abstract class HitResult {
}
