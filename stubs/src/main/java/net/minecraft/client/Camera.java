package net.minecraft.client;

/** Stands in for Minecraft's Camera. */
public class Camera {
}
