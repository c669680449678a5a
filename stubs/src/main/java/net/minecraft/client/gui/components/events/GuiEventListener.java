package net.minecraft.client.gui.components.events;

/** Stands in for Minecraft's GuiEventListener. */
public interface GuiEventListener {
}
