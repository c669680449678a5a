/*
 * Checks how SunflowerConfig loads, keeps and repairs config/sunflower.json. Each test either
 * writes raw JSON to the file or resets it with TestConfig.fresh, then calls load and reads the
 * result through get. All tests share that one file and the loaded settings, so each one sets up
 * the file itself before loading.
 */
package com.melbelio.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbelio.TestConfig;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Job 14: the config rules. */
class SunflowerConfigTest {
    private final Path file = Platform.getConfigFolder().resolve("sunflower.json");

    /**
     * The parent folder is created first so the write cannot fail on a missing config folder.
     */
    private SunflowerConfig loadFrom(String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        SunflowerConfig.load();
        return SunflowerConfig.get();
    }

    @Test
    void aFirstStartWritesTheDefaultsAndAReloadKeepsWhatWasSet() {
        SunflowerConfig config = TestConfig.fresh();
        // The first load wrote the defaults to disk.
        assertTrue(Files.exists(file));
        assertTrue(config.isFeatureEnabled("world.tree_timber"));
        assertFalse(config.isFeatureEnabled("world.auto_replant"));
        assertEquals("auto", config.language());
        assertEquals(298, config.openSettingsKey());

        config.setFeature("world.tree_timber", false);
        config.setLanguage("de_de");
        // The setters saved to the file, so a reload reads back the changed values.
        SunflowerConfig.load();
        assertFalse(SunflowerConfig.get().isFeatureEnabled("world.tree_timber"));
        assertEquals("de_de", SunflowerConfig.get().language());
    }

    @Test
    void aStoredF3BecomesF9AndMissingKeysGetTheirDefaults() throws IOException {
        // A stored 292, the GLFW code for F3, is replaced by the default 298 (F9). Features
        // missing from the file keep their defaults, so tree timber is still on.
        SunflowerConfig config = loadFrom("{\"openSettingsKey\": 292, \"feature\": {\"world.vein_miner\": true}}");
        assertEquals(298, config.openSettingsKey());
        assertTrue(config.isFeatureEnabled("world.vein_miner"));
        assertTrue(config.isFeatureEnabled("world.tree_timber"));
        // Any other stored key, such as 71 for G, is kept.
        assertEquals(71, loadFrom("{\"openSettingsKey\": 71}").openSettingsKey());
    }

    @Test
    void aBrokenFileGivesTheDefaults() throws IOException {
        // A file that is not valid JSON loads as the defaults instead of failing.
        SunflowerConfig config = loadFrom("{ not json");
        assertTrue(config.isFeatureEnabled("world.tree_timber"));
        assertEquals(298, config.openSettingsKey());
    }
}
