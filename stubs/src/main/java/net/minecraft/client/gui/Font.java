package net.minecraft.client.gui;

/** Stands in for Minecraft's Font: six pixels a character, nine a line; format codes take no room. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return 6 * GuiGraphics.plain(text).length();
    }
}
