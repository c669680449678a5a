package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/** Stands in for Minecraft's KeyboardHandler: routes keys and characters, and holds the clipboard. */
public class KeyboardHandler {
    private static final int KEY_F3 = 292;

    private final Minecraft minecraft;
    /**
     * Held in this field, starting empty; the game uses the system clipboard through GLFW.
     */
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        if (action != GLFW.GLFW_PRESS) return;
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(key, scancode, modifiers);
        } else if (key == KEY_F3) {
            minecraft.gui.getDebugOverlay().toggleOverlay();
        } else {
            KeyMapping.click(key);
        }
    }

    public void charTyped(long window, int codePoint, int modifiers) {
        if (minecraft.screen != null) minecraft.screen.charTyped((char) codePoint, modifiers);
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        this.clipboard = text;
    }
}
