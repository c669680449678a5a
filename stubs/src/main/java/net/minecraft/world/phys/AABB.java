package net.minecraft.world.phys;

/** Stands in for Minecraft's AABB: an axis-aligned box. */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB inflate(double d) {
        // Corners are stored exactly as given, so a negative inflate larger than half a side
        // leaves min above max; Minecraft's AABB constructor sorts each axis so min stays the
        // lower bound.
        return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
