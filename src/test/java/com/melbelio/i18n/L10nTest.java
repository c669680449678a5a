/*
 * Checks which language code L10n settles on and how it falls back to English text, setting the
 * language through a freshly reset config.
 */
package com.melbelio.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melbelio.TestConfig;

import org.junit.jupiter.api.Test;

/** Job 15: the translation rules. The test class path holds an empty la_la.json. */
class L10nTest {
    @Test
    void anUnknownCodeSnapsToEnglish() {
        TestConfig.fresh().setLanguage("xx_yy");
        // An unknown code reports en_us, so the English strings are used.
        assertEquals("en_us", L10n.code());
        assertEquals("Open Sunflower Settings", L10n.t("key.sunflower.open_settings"));
    }

    @Test
    void anEmptyLanguageFileFallsBackToEnglish() {
        TestConfig.fresh().setLanguage("la_la");
        // A code with a file is kept even when that file has no entries, and every key is then
        // looked up in English.
        assertEquals("la_la", L10n.code());
        assertEquals("Open Sunflower Settings", L10n.t("key.sunflower.open_settings"));
        assertEquals("Done", L10n.t("sunflower.ui.done", "Done"));
    }
}
