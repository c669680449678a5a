/*
 * Exposes the options screen's private layout field through a generated getter, so callers can
 * reach its header-and-footer layout.
 */
package com.melbelio.mixin;

import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.options.OptionsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionsScreen.class)
public interface OptionsScreenAccessor {
    @Accessor("layout")
    HeaderAndFooterLayout sunflower$layout();
}
