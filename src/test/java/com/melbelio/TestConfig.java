package com.melbelio;

import com.melbelio.config.SunflowerConfig;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Puts the mod back at its first start: no config file, the built-in defaults. A load without a
 * file keeps the settings already loaded in this run, so they are set back to the defaults too.
 */
public final class TestConfig {
    private TestConfig() {}

    public static SunflowerConfig fresh() {
        try {
            // With no file, the next load behaves like a first start and writes the defaults.
            Files.deleteIfExists(Platform.getConfigFolder().resolve("sunflower.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SunflowerConfig.load();
        SunflowerConfig config = SunflowerConfig.get();
        // Settings loaded earlier in this run survive a load without a file, so they are reset by
        // hand.
        config.applyPreset("preset.cozy");
        config.setLanguage("auto");
        // 298 is F9, the default shortcut that FabricStartTest presses.
        config.setOpenSettingsKey(298);
        return config;
    }
}
