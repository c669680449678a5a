package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;

/** Stands in for Minecraft's Gui: the in-game HUD, here the debug overlay when it is shown. */
public class Gui {
    private final DebugScreenOverlay debugOverlay;

    public Gui(Minecraft minecraft) {
        this.debugOverlay = new DebugScreenOverlay(minecraft);
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public void render(GuiGraphics g, DeltaTracker deltaTracker) {
        if (debugOverlay.showDebugScreen()) debugOverlay.render(g);
    }
}
