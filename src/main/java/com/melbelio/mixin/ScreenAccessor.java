/*
 * Lets outside code read a screen's Minecraft client field and call its protected
 * addRenderableWidget, so widgets can be added to an existing screen.
 */
package com.melbelio.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Accessor("minecraft")
    Minecraft sunflower$client();

    /**
     * The bound requires the widget to be a listener, a renderable and a narratable entry at once,
     * and the added widget comes back typed as T.
     */
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T sunflower$addRenderableWidget(T widget);
}
