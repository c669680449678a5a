/*
 * When the but_less_debug feature is on, the game and system information lists on the debug
 * overlay are cut down to their first nine entries. Both return-value hooks pass the vanilla list
 * through one shared shortening helper.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Custom: "But Less Debug" trims the debug screen's game and system columns
 * to their first nine lines.
 */
@Mixin(DebugScreenOverlay.class)
public class DebugCleanMixin {

    /**
     * Lists of nine or fewer entries, and null, come back unchanged; longer lists are copied, so
     * the result does not share storage with the original.
     */
    private List<String> sunflower$shorten(List<String> lines) {
        if (lines != null && lines.size() > 9) {
            return new ArrayList<>(lines.subList(0, 9));
        }
        return lines;
    }

    @Inject(method = "getGameInformation", at = @At("RETURN"), cancellable = true)
    private void sunflower$cleanGame(CallbackInfoReturnable<List<String>> cir) {
        if (SunflowerConfig.get().isFeatureEnabled("custom.but_less_debug")) {
            cir.setReturnValue(sunflower$shorten(cir.getReturnValue()));
        }
    }

    @Inject(method = "getSystemInformation", at = @At("RETURN"), cancellable = true)
    private void sunflower$cleanSystem(CallbackInfoReturnable<List<String>> cir) {
        if (SunflowerConfig.get().isFeatureEnabled("custom.but_less_debug")) {
            cir.setReturnValue(sunflower$shorten(cir.getReturnValue()));
        }
    }
}
