package net.minecraft.core.particles;

/** Stands in for Minecraft's ParticleGroup: particles that share a limit. */
public class ParticleGroup {
    private final int limit;

    public ParticleGroup(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
