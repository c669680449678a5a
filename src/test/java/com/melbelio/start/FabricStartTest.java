/*
 * Starts one Fabric-side game shared by both tests. It checks that O and the settings shortcut
 * open SunflowerSettingsScreen and that Escape closes it. Each test first resets the config, which
 * puts the shortcut back to F9, and clears the open screen.
 */
package com.melbelio.start;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.melbelio.TestConfig;
import com.melbelio.client.screen.SunflowerSettingsScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 4 through the Fabric start. */
class FabricStartTest {
    private static Main game;
    private static Minecraft mc;

    @BeforeEach
    void start() throws Exception {
        TestConfig.fresh();
        if (game == null) {
            game = new Main("fabric", new PrintStream(new ByteArrayOutputStream()));
            mc = game.minecraft();
        }
        mc.setScreen(null);
    }

    @Test
    void keyOOpensTheSettingsScreenAndEscapeReturnsToTheGame() {
        game.input("key O");
        assertInstanceOf(SunflowerSettingsScreen.class, mc.screen);
        game.input("key ESCAPE");
        assertNull(mc.screen);
    }

    @Test
    void theShortcutOpensTheScreenFromGameplayAndCanBeRebound() {
        game.input("key F9");
        assertInstanceOf(SunflowerSettingsScreen.class, mc.screen);
        // Bind at 920,298 takes the next key, G, as the new shortcut. After that, F9 no longer
        // opens the screen and G does.
        game.input("click 920 298"); // Bind
        game.input("key G");
        game.input("key ESCAPE");
        assertNull(mc.screen);
        game.input("key F9");
        assertNull(mc.screen);
        game.input("key G");
        assertInstanceOf(SunflowerSettingsScreen.class, mc.screen);
    }
}
