/*
 * Multiplies the field of view returned by GameRenderer.getFov by a zoom factor. The factor aims
 * at 0.16 while "hud.zoom" is enabled and the C key is held, and at 1.0 otherwise. With
 * "perf.smooth_zoom" it eases toward that target over calls, otherwise it jumps straight to it.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
public class ZoomMixin {
    /**
     * The current factor is kept between calls so smoothing can continue. It starts at 1, meaning
     * no zoom.
     */
    private static float sunflower$zoomFactor = 1.0f;

    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void sunflower$zoom(Camera camera, float partialTick, boolean changingFov,
                                CallbackInfoReturnable<Double> cir) {
        // For example, a field of view of 70 at full zoom becomes 70 × 0.16 = 11.2.
        cir.setReturnValue(cir.getReturnValue() * sunflower$factor());
    }

    private static float sunflower$factor() {
        Minecraft mc = Minecraft.getInstance();
        float target = 1.0f;
        if (SunflowerConfig.get().isFeatureEnabled("hud.zoom")
                && GLFW.glfwGetKey(mc.getWindow().getWindow(), GLFW.GLFW_KEY_C) == GLFW.GLFW_PRESS) {
            target = 0.16f;
        }
        if (SunflowerConfig.get().isFeatureEnabled("perf.smooth_zoom")) {
            // Each call closes 18% of the remaining gap. From 1.0 toward 0.16, one call gives 1 −
            // 0.84 × 0.18 = 0.8488. The speed therefore depends on how often getFov is called.
            sunflower$zoomFactor += (target - sunflower$zoomFactor) * 0.18f;
        } else {
            sunflower$zoomFactor = target;
        }
        return sunflower$zoomFactor;
    }
}
