package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleGroup;

/** Stands in for Minecraft's Particle: one particle, maybe in a limited group. */
public class Particle {
    private final ParticleGroup group;

    public Particle(ParticleGroup group) {
        this.group = group;
    }

    /**
     * Null when there is no group, unlike the game's, which returns an Optional.
     */
    public ParticleGroup getParticleGroup() {
        return group;
    }
}
