/*
 * Once per death, on the first server tick where the player's death timer has started, puts a
 * stone-brick block in the space under the player's position and sends its coordinates in a chat
 * message. A per-player flag blocks repeats while the player is dying and is cleared once the
 * player is alive again.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gravestone (world.gravestone): after death, leaves a stone-brick block just
 * below the death site and tells you where it is.
 */
@Mixin(ServerPlayer.class)
public class GravestoneMixin {

    private boolean sunflower$gravestonePlaced = false;

    @Inject(method = "tick", at = @At("HEAD"))
    private void sunflower$gravestone(CallbackInfo ci) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        if (self.level().isClientSide()) return;
        if (!SunflowerConfig.get().isFeatureEnabled("world.gravestone")) return;

        // The flag is set even if nothing gets placed, so a blocked spot is not retried during the
        // same death.
        if (!sunflower$gravestonePlaced && self.deathTime >= 1) {
            sunflower$gravestonePlaced = true;
            Level level = self.level();
            BlockPos marker = self.blockPosition().below();
            if (level.isEmptyBlock(marker) || level.getBlockState(marker).canBeReplaced()) {
                level.setBlock(marker, Blocks.STONE_BRICKS.defaultBlockState(), Block.UPDATE_ALL);
                // The § codes colour the label yellow and the coordinates white.
                self.sendSystemMessage(Component.literal(
                        "§e☠ Gravestone §f" + marker.getX() + " " + marker.getY() + " " + marker.getZ()));
            }
        } else if (sunflower$gravestonePlaced && self.isAlive()) {
            sunflower$gravestonePlaced = false;
        }
    }
}
