/*
 * Adapts the RenderCanvas drawing calls to the game's GuiGraphics and Font. Most calls pass
 * straight through. panel fills and then outlines, centred and right-aligned text are shifted by
 * the font's measured width, and blit turns the texture string into a ResourceLocation. Each
 * instance holds one GuiGraphics, so the settings screen builds a new one around the graphics
 * object it is handed every frame.
 */
package com.melbelio.client.render;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * {@link RenderCanvas} over the game's {@code GuiGraphics} and {@code Font}.
 */
public final class GuiGraphicsCanvas implements RenderCanvas {
    private final GuiGraphics g;
    private final Font font;

    public GuiGraphicsCanvas(GuiGraphics g, Font font) {
        this.g = g;
        this.font = font;
    }

    @Override
    public int width() {
        return g.guiWidth();
    }

    @Override
    public int height() {
        return g.guiHeight();
    }

    @Override
    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.fill(x1, y1, x2, y2, color);
    }

    @Override
    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        g.fillGradient(x1, y1, x2, y2, colorTop, colorBottom);
    }

    @Override
    public void hLine(int x1, int x2, int y, int color) {
        g.hLine(x1, x2, y, color);
    }

    @Override
    public void vLine(int x, int y1, int y2, int color) {
        g.vLine(x, y1, y2, color);
    }

    @Override
    public void panel(int x1, int y1, int x2, int y2, int color, int border) {
        g.fill(x1, y1, x2, y2, color);
        // renderOutline takes a width and height rather than a second corner, so the corners are
        // converted. For 10,10 to 50,30 it gets width 40 and height 20. Drawing it after the fill
        // keeps the border on top of the fill colour.
        g.renderOutline(x1, y1, x2 - x1, y2 - y1, border);
    }

    @Override
    public void scissor(int x1, int y1, int x2, int y2) {
        g.enableScissor(x1, y1, x2, y2);
    }

    @Override
    public void noScissor() {
        g.disableScissor();
    }

    @Override
    public void blit(String texture, int x, int y, int u, int v, int width, int height) {
        // The string is parsed as a namespace:path location on every call, so callers pass texture
        // paths as plain strings.
        g.blit(ResourceLocation.parse(texture), x, y, u, v, width, height);
    }

    @Override
    public void text(String text, int x, int y, int color, boolean shadow) {
        g.drawString(font, text, x, y, color, shadow);
    }

    @Override
    public void centeredText(String text, int centerX, int y, int color, boolean shadow) {
        // Integer halving rounds the offset down. A string 15 pixels wide centred at x 100 starts
        // at 100 - 7 = 93.
        g.drawString(font, text, centerX - font.width(text) / 2, y, color, shadow);
    }

    @Override
    public void rightText(String text, int rightX, int y, int color, boolean shadow) {
        // The text ends at rightX. A string 20 pixels wide with rightX 200 starts at x 180.
        g.drawString(font, text, rightX - font.width(text), y, color, shadow);
    }

    @Override
    public int textWidth(String text) {
        return font.width(text);
    }

    @Override
    public int fontHeight() {
        return font.lineHeight;
    }
}
