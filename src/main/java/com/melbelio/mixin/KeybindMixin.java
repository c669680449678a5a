/*
 * Opens the settings screen on the client tick when the configured key goes from released to
 * pressed, but only if no other screen is open. The static flag holds the previous tick's key
 * state, so holding the key opens the screen only once.
 */
package com.melbelio.mixin;

import com.melbelio.client.screen.SunflowerSettingsScreen;
import com.melbelio.config.SunflowerConfig;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class KeybindMixin {
    @Unique private static boolean sunflower$wasDown;

    @Inject(method = "tick", at = @At("HEAD"))
    private void sunflower$openSettingsKeybind(CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        int key = SunflowerConfig.get().openSettingsKey();
        // A key of -1 counts as unbound and never reads as down; the GLFW window is polled
        // directly on every tick.
        boolean down = key != -1 && GLFW.glfwGetKey(mc.getWindow().getWindow(), key) == GLFW.GLFW_PRESS;
        if (mc.screen == null && down && !sunflower$wasDown) {
            mc.setScreen(new SunflowerSettingsScreen(null));
        }
        // This is updated on every tick, even while a screen is open, so a key still held after
        // closing the screen does not reopen it.
        sunflower$wasDown = down;
    }
}
