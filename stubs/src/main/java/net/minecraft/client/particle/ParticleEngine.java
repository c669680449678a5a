package net.minecraft.client.particle;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleGroup;

/** Stands in for Minecraft's ParticleEngine: adds particles while their group has room. */
public class ParticleEngine {
    private final Object2IntOpenHashMap<ParticleGroup> trackedParticleCounts = new Object2IntOpenHashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public void add(Particle particle) {
        ParticleGroup group = particle.getParticleGroup();
        if (group != null) {
            if (!hasSpaceInParticleLimit(group)) return;
            // Counts never go down here, because particles are never removed; in Minecraft a
            // group's count drops when its particle expires.
            trackedParticleCounts.addTo(group, 1);
        }
        particles.add(particle);
    }

    private boolean hasSpaceInParticleLimit(ParticleGroup group) {
        return trackedParticleCounts.getInt(group) < group.getLimit();
    }

    public String countParticles() {
        return String.valueOf(particles.size());
    }
}
