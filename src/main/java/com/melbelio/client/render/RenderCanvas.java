package com.melbelio.client.render;

/**
 * Minimal 2D draw surface modelled on {@code GuiGraphics}. This is the
 * seam between shared UI logic and the per-version Minecraft API.
 */
public interface RenderCanvas {

    int width();

    int height();

    void fill(int x1, int y1, int x2, int y2, int color);

    void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom);

    void hLine(int x1, int x2, int y, int color);

    void vLine(int x, int y1, int y2, int color);

    /** A filled panel with a border colour. */
    void panel(int x1, int y1, int x2, int y2, int color, int border);

    void scissor(int x1, int y1, int x2, int y2);

    void noScissor();

    void blit(String texture, int x, int y, int u, int v, int width, int height);

    void text(String text, int x, int y, int color, boolean shadow);

    void centeredText(String text, int centerX, int y, int color, boolean shadow);

    void rightText(String text, int rightX, int y, int color, boolean shadow);

    int textWidth(String text);

    int fontHeight();

    /** Trims {@code text} to fit {@code maxWidth}, ending it with "..." when cut. */
    default String fit(String text, int maxWidth) {
        if (textWidth(text) <= maxWidth) {
            return text;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Each step measures the whole prefix so far, so the number of measured characters
            // grows with the square of the text length.
            String candidate = b + String.valueOf(text.charAt(i));
            // Keeps 10 pixels free for the "..." suffix; if even the first character does not fit,
            // the result is just "...".
            if (textWidth(candidate) > maxWidth - 10) {
                return b + "...";
            }
            b.append(text.charAt(i));
        }
        return text;
    }
}
