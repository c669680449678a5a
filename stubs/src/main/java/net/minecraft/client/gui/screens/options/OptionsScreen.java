package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stands in for Minecraft's Options screen. */
public class OptionsScreen extends Screen {
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout();

    /**
     * Unlike Minecraft's OptionsScreen, this constructor takes no parent screen or game options.
     */
    public OptionsScreen() {
        super(Component.literal("Options"));
    }
}
