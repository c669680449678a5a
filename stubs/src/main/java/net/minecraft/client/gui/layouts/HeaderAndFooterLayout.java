package net.minecraft.client.gui.layouts;

/** Stands in for Minecraft's HeaderAndFooterLayout. */
public class HeaderAndFooterLayout {
}
