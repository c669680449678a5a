package com.melbelio.client.screen;

import com.melbelio.Sunflower;
import com.melbelio.client.render.GuiGraphicsCanvas;
import com.melbelio.client.ui.SunflowerUi;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Minecraft screen that hosts {@link SunflowerUi}: it hands drawing and
 * input to the UI, and Done or Escape return to the screen it opened over.
 */
public final class SunflowerSettingsScreen extends Screen {
    private final Screen parent;
    private final SunflowerUi ui;

    public SunflowerSettingsScreen(Screen parent) {
        super(Component.literal(Sunflower.MOD_NAME));
        this.parent = parent;
        // The clipboard lambda reads the minecraft field when it runs, not here. The field is
        // still unset while the constructor runs.
        this.ui = new SunflowerUi(this::onClose,
                link -> Util.getPlatform().openUri(link),
                text -> minecraft.keyboardHandler.setClipboard(text));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // GuiGraphics comes with each render call, so the canvas is wrapped again every frame and
        // not kept.
        ui.draw(new GuiGraphicsCanvas(g, font), mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        ui.mouseClicked(mouseX, mouseY, button);
        // Returning true claims every click, so nothing falls through to the default Screen
        // handling.
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only vertical scroll reaches the UI; horizontal scroll is dropped.
        ui.mouseScrolled(mouseX, mouseY, scrollY);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The UI takes keys first (search box, shortcut capture); Escape otherwise closes.
        return ui.keyPressed(keyCode, scanCode, modifiers) || super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Modifiers are not passed on, and every typed character counts as handled.
        ui.charTyped(codePoint);
        return true;
    }

    @Override
    public void onClose() {
        // The parent is null when the screen was opened from gameplay, and setting null returns to
        // the game.
        minecraft.setScreen(parent);
    }
}
