/*
 * Forces two client video options while their features are on: ambient occlusion is turned on and
 * GUI scale is set to 2, checked at the start of every client tick. Each static latch makes its
 * override apply once per enable. After that the player can change the option freely until the
 * feature is switched off, which clears the latch, and then on again.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class OptionOverrideMixin {
    private static boolean sunflower$aoSet;
    private static boolean sunflower$guiScaleSet;

    @Inject(method = "tick", at = @At("HEAD"))
    private void sunflower$optionOverrides(CallbackInfo ci) {
        Options opts = Minecraft.getInstance().options;
        if (SunflowerConfig.get().isFeatureEnabled("visuals.ao_toggle")) {
            if (!sunflower$aoSet) {
                OptionInstance<Boolean> ao = opts.ambientOcclusion();
                // The option is written only when it is not already true; the latch is set either
                // way.
                if (ao.get() == null || !ao.get()) ao.set(true);
                sunflower$aoSet = true;
            }
        } else {
            sunflower$aoSet = false;
        }

        if (SunflowerConfig.get().isFeatureEnabled("visuals.hud_scale")) {
            if (!sunflower$guiScaleSet) {
                OptionInstance<Integer> gs = opts.guiScale();
                // GUI scale is written only when it is not already 2, and then the latch stops
                // further checks.
                if (gs.get() == null || gs.get() != 2) gs.set(2);
                sunflower$guiScaleSet = true;
            }
        } else {
            sunflower$guiScaleSet = false;
        }
    }
}
