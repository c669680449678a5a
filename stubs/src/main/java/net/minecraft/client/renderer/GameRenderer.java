package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Stands in for Minecraft's GameRenderer: one frame is the field of view, the world (drawn as
 * plain sky), the HUD, then the screen.
 */
public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double getFov(Camera camera, float partialTick, boolean changingFov) {
        // Ignores its arguments, unlike the game's, which changes the value for sprinting, effects
        // and water.
        return minecraft.options.fov().get();
    }

    public void render(GuiGraphics g, int mouseX, int mouseY) {
        getFov(mainCamera, 1.0f, true);
        if (minecraft.level != null) g.fill(0, 0, g.guiWidth(), g.guiHeight(), 0xFF78A7FF);
        minecraft.gui.render(g, DeltaTracker.ONE);
        if (minecraft.screen != null) minecraft.screen.render(g, mouseX, mouseY, 1.0f);
    }
}
