/*
 * On every tick of an experience orb, while "world.xp_grab" is enabled, this pulls the orb toward
 * the nearest player who is not a spectator within its bounding box grown by 8 blocks. The push is
 * added to the orb's existing motion, so it builds up over successive ticks.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import java.util.List;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ExperienceOrb.class)
public class XpGrabMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void sunflower$xpgrab(CallbackInfo ci) {
        if (!SunflowerConfig.get().isFeatureEnabled("world.xp_grab")) return;
        ExperienceOrb self = (ExperienceOrb) (Object) this;
        List<Player> players = self.level().getEntitiesOfClass(
            Player.class, self.getBoundingBox().inflate(8),
            entity -> !entity.isSpectator()
        );
        if (players.isEmpty()) return;
        // A linear scan for the smallest squared distance. On a tie, the earlier player in the
        // list stays.
        Player nearest = players.get(0);
        for (Player candidate : players) {
            if (candidate.distanceToSqr(self) < nearest.distanceToSqr(self)) {
                nearest = candidate;
            }
        }
        Vec3 offset = new Vec3(
            nearest.getX() - self.getX(),
            nearest.getY() + 0.5 - self.getY(),
            nearest.getZ() - self.getZ()
        );
        double dist = offset.length();
        // Skips the push when the orb already sits on the target point, where there is no
        // direction to normalise.
        if (dist < 0.01) return;
        // Adds a velocity of 0.3 toward the player on each tick, whatever the distance.
        self.setDeltaMovement(self.getDeltaMovement().add(offset.normalize().scale(0.3)));
    }
}
