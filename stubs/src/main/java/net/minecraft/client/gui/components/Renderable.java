package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Stands in for Minecraft's Renderable. */
public interface Renderable {
    void render(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
