/*
 * Adds two independent experience-orb tweaks, each behind its own feature flag. At the start of
 * every orb tick, an orb within 16 blocks of the nearest non-spectator player has its motion
 * replaced by a vector pointing at that player. Every read of the orb's value is raised by about a
 * quarter.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * More XP (utility.more_xp) + XP Grab (world.xp_grab).
 */
@Mixin(ExperienceOrb.class)
public class ExperienceOrbMixin {

    private static final double MAGNET_RADIUS = 16.0;     // blocks
    private static final double CATCH_RADIUS = 2.5;       // blocks - inside this the pull is gentler

    @Inject(method = "tick()V", at = @At("HEAD"))
    private void sunflower$pullTowardPlayer(CallbackInfo ci) {
        if (!SunflowerConfig.get().isFeatureEnabled("world.xp_grab")) return;
        ExperienceOrb self = (ExperienceOrb) (Object) this;
        Level level = self.level();
        if (level == null) return;

        Player player = level.getNearestPlayer(self, MAGNET_RADIUS);
        if (player == null || player.isSpectator()) return;

        double dx = player.getX() - self.getX();
        // The aim point is halfway up the player's eye height, roughly mid-body.
        double dy = (player.getY() + player.getEyeHeight() * 0.5) - self.getY();
        double dz = player.getZ() - self.getZ();
        double distSq = dx * dx + dy * dy + dz * dz;
        // Within 0.01 blocks the direction is undefined, so the orb is left alone rather than
        // dividing by a near-zero distance.
        if (distSq <= 1.0e-4) return;
        double dist = Math.sqrt(distSq);

        if (distSq < CATCH_RADIUS * CATCH_RADIUS) {
            // Close to the player: slower pull with a slight lift
            double v = 0.35;
            self.setDeltaMovement(dx / dist * v, dy / dist * v + 0.02, dz / dist * v);
        } else {
            // Farther away: faster pull
            double v = 0.90;
            self.setDeltaMovement(dx / dist * v, dy / dist * v, dz / dist * v);
        }
    }

    @Inject(method = "getValue()I", at = @At("RETURN"), cancellable = true)
    private void sunflower$moreXp(CallbackInfoReturnable<Integer> cir) {
        if (!SunflowerConfig.get().isFeatureEnabled("utility.more_xp")) {
            return;
        }
        int value = cir.getReturnValue();
        if (value > 0) {
            // Integer bonus of a quarter, at least one: 1 becomes 2, 7 becomes 8, 10 becomes 12;
            // zero or negative values stay as they are.
            cir.setReturnValue(value + Math.max(1, value / 4));
        }
    }
}
