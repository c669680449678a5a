/*
 * Adds a global ceiling on live particles to the particle engine's limit check while the
 * performance feature is on. It sums the per-group counts in the engine's tracked map, and once
 * the total reaches 4000 the check answers false. Below that total, or with the feature off,
 * vanilla's own per-group check runs unchanged.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleGroup;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParticleEngine.class)
public class ParticleCapMixin {
    private static final int SUNFLOWER$MAX_PARTICLES = 4000;

    @Shadow @Final
    private Object2IntOpenHashMap<ParticleGroup> trackedParticleCounts;

    @Inject(method = "hasSpaceInParticleLimit", at = @At("HEAD"), cancellable = true)
    private void sunflower$capTotal(CallbackInfoReturnable<Boolean> cir) {
        if (!SunflowerConfig.get().isFeatureEnabled("perf.particles")) {
            return;
        }
        int total = 0;
        // All groups are summed on every call, and only particles counted in this map are included
        // in the total.
        for (int count : trackedParticleCounts.values()) {
            total += count;
        }
        if (total >= SUNFLOWER$MAX_PARTICLES) {
            cir.setReturnValue(false);
        }
    }
}
