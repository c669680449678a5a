package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

/** Stands in for the game window: a handle and a size, scaled by the GUI scale option. */
public final class Window {
    private final Minecraft minecraft;
    private final int width;
    private final int height;

    public Window(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
    }

    public long getWindow() {
        return 1L;
    }

    private int scale() {
        // A scale of 0 means automatic in Minecraft; this stub treats it as 1.
        return Math.max(1, minecraft.options.guiScale().get());
    }

    public int getGuiScaledWidth() {
        return width / scale();
    }

    public int getGuiScaledHeight() {
        return height / scale();
    }
}
