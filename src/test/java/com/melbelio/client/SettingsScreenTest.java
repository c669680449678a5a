/*
 * Drives the settings screen with click, move, scroll, type and key input lines at fixed GUI
 * coordinates. It then checks the drawn texts, the clipboard, the open screen and the config file
 * as read back with Gson. One Fabric-side game is shared through the static fields, so open()
 * resets the config, GUI scale 2, the English language and the open screen before pressing O.
 * Every click position assumes the scale-2 layout that open() restores.
 */
package com.melbelio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.melbelio.TestConfig;
import com.melbelio.config.SunflowerConfig;
import com.melbelio.config.SunflowerFeatures;

import dev.architectury.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 5-13: the settings screen opened with the Fabric key and driven by input lines (960x540). */
class SettingsScreenTest {
    private static Main game;
    private static Minecraft mc;

    @BeforeEach
    void open() throws Exception {
        TestConfig.fresh();
        if (game == null) {
            game = new Main("fabric", new PrintStream(new ByteArrayOutputStream()));
            mc = game.minecraft();
        }
        mc.options.guiScale().set(2);
        mc.options.languageCode = "en_us";
        // Any screen left open by the previous test is closed first, so the O key opens the
        // settings screen over the game.
        mc.setScreen(null);
        game.input("key O");
    }

    private List<String> shown() {
        return game.lastFrame().texts();
    }

    /** What config/sunflower.json holds now. */
    private SunflowerConfig reloaded() {
        try {
            // Gson reads the file straight into a new SunflowerConfig without going through
            // load(), so assertions see only what was written to disk.
            return new Gson().fromJson(Files.readString(Platform.getConfigFolder().resolve("sunflower.json")), SunflowerConfig.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void homeShowsTheCardsOnOrOffAndTheZoomCardOpensHud() {
        assertEquals(7, shown().stream().filter("ON"::equals).count()); // Zoom is on by default
        // The 7 ON and 5 OFF cards make the 12 counted in Enabled: 7/12.
        assertEquals(5, shown().stream().filter("OFF"::equals).count());
        assertTrue(shown().contains("Enabled: 7/12"));
        // Clicking the Zoom card switches the workspace to HUD.
        game.input("click 500 240");
        assertTrue(shown().contains("Workspace: HUD"));
    }

    @Test
    void theRailSelectsCountsShowsATooltipAndScrolls() {
        // On the left rail at x 100, y 140 is World, and its counter shows 3 of its 13 features
        // on.
        game.input("click 100 140");
        assertTrue(shown().contains("Workspace: World"));
        assertTrue(shown().contains("3/13"));
        // Hovering the HUD entry at y 180 shows a tooltip that lists the HUD features, marked [x]
        // when on and [ ] when off.
        game.input("move 100 180");
        assertTrue(shown().contains("HUD features:"));
        assertTrue(shown().contains("[x] Armor HUD"));
        assertTrue(shown().contains("[ ] Coordinates HUD"));

        mc.options.guiScale().set(3); // 640x360: the rail no longer fits
        game.input("move 50 150");
        // Scrolling the rail one notch down moves the entries, so the same point 50,150 now
        // selects HUD.
        game.input("scroll 50 150 -1");
        game.input("click 50 150");
        assertTrue(shown().contains("Workspace: HUD"));
    }

    @Test
    void clickingARowTogglesTheFeatureAndKeepsIt() {
        game.input("click 100 140");
        game.input("click 300 310"); // Auto Replant
        // Each toggle writes the file at once, so reloaded() sees the change with no separate save
        // step.
        assertTrue(shown().contains("Enabled Auto Replant"));
        assertTrue(shown().contains("4/13"));
        assertTrue(reloaded().isFeatureEnabled("world.auto_replant"));
        game.input("click 300 310");
        assertTrue(shown().contains("Disabled Auto Replant"));
        assertFalse(reloaded().isFeatureEnabled("world.auto_replant"));
    }

    @Test
    void searchFindsByNameDescriptionOrCategoryAcrossCategories() {
        // y 105 is the search box. Typing leavesx and then one backspace leaves leaves, and the
        // matches come from several categories, each tagged with its category name.
        game.input("click 400 105");
        game.input("type leavesx");
        game.input("key BACKSPACE");
        assertTrue(shown().containsAll(List.of(
                "Fast Leaf Decay  [World]", "Choppable Logs  [Utility]", "Tree Shake  [World]")));
        game.input("key ENTER");
        game.input("type x"); // the box lost focus on Enter
        // The stray x typed after Enter was not added, so the box still reads leaves.
        assertTrue(shown().contains("leaves"));

        game.input("click 100 300"); // Visuals clears the search
        game.input("click 400 105");
        game.input("type custom");
        assertTrue(shown().containsAll(List.of("Clean Debug  [Custom]", "Custom Sky Override")));
    }

    @Test
    void theCopyChipPutsTheIdOnTheClipboard() {
        game.input("click 100 140");
        // The chip at 570,155 copies the feature id of the Tree Timber row.
        game.input("click 570 155");
        assertEquals("world.tree_timber", mc.keyboardHandler.getClipboard());
        assertTrue(shown().contains("Copied to clipboard"));
    }

    @Test
    void presetsSwitchEverythingOffOnOrBackToDefaults() {
        game.input("click 100 380");
        game.input("click 300 150"); // Vanilla
        // Applying a preset returns to Home and writes every feature to the file.
        assertTrue(shown().contains("Workspace: Home"));
        // reloaded() is called once per feature, reading the file again each time.
        assertTrue(SunflowerFeatures.features().stream().noneMatch(f -> reloaded().isFeatureEnabled(f.id())));
        game.input("click 100 380");
        game.input("click 300 260"); // Everything On
        assertTrue(SunflowerFeatures.features().stream().allMatch(f -> reloaded().isFeatureEnabled(f.id())));
        game.input("click 100 380");
        // Cozy Default gives the same values that TestConfig.fresh starts from: tree timber on and
        // auto replant off.
        game.input("click 300 200"); // Cozy Default
        assertTrue(reloaded().isFeatureEnabled("world.tree_timber"));
        assertFalse(reloaded().isFeatureEnabled("world.auto_replant"));
    }

    @Test
    void bindKeepsTheNextKeyAsTheShortcut() {
        // The Bind button at 920,298 waits for the next key. G is stored as its GLFW code, 71, and
        // shown by name.
        game.input("click 920 298");
        game.input("key G");
        assertEquals(71, reloaded().openSettingsKey());
        assertTrue(shown().contains("G"));
        assertTrue(shown().contains("Shortcut set to G"));
    }

    @Test
    void theLanguageDropdownKeepsTheChoiceAndAutoFollowsTheGame() {
        // 800,312 opens the language dropdown. Entries are picked by y: Auto at 325 and Deutsch at
        // 390.
        game.input("click 800 312");
        game.input("click 800 390"); // Deutsch
        assertEquals("de_de", reloaded().language());
        assertTrue(shown().contains("Fertig"));
        game.input("click 800 312");
        game.input("click 800 325"); // Auto
        // With Auto chosen, the UI follows the game's language code once the next frame is drawn,
        // so the French label for Done appears.
        mc.options.languageCode = "fr_fr";
        game.input("move 0 0");
        assertTrue(shown().contains("Terminé"));
    }

    @Test
    void doneAndEscapeCloseAndTheOtherButtonsShowTheirToasts() {
        String[][] buttons = {
            {"100 430", "Import - choose a file (coming soon)"},
            {"100 470", "Export - choose a location (coming soon)"},
            {"100 508", "Ko-fi link not set yet"},
            {"820 27", "Gear menu - coming soon"},
            {"842 27", "Star menu - coming soon"}};
        // Each of these buttons only shows a toast and leaves the screen open for the next click.
        for (String[] b : buttons) {
            game.input("click " + b[0]);
            assertTrue(shown().contains(b[1]), b[1]);
        }
        game.input("click 100 140"); // on Home the card grid takes every click, Discord's too
        game.input("click 800 500");
        assertTrue(shown().contains("Discord link not set yet"));
        // 900,27 is Done. The screen was opened over no other screen, so closing it returns to the
        // game.
        game.input("click 900 27");
        assertNull(mc.screen);
        game.input("key O");
        game.input("key ESCAPE");
        assertNull(mc.screen);
    }
}
