/*
 * Starts one NeoForge-side game shared by both tests and checks two ways of opening the settings
 * screen there: the mod list's config button and the /sunflower client command. The first test
 * also checks that Escape returns to the exact screen the settings were opened over.
 */
package com.melbelio.start;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melbelio.TestConfig;
import com.melbelio.client.screen.SunflowerSettingsScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 2 and 3 through the NeoForge start. */
class NeoForgeStartTest {
    private static Main game;
    private static Minecraft mc;

    @BeforeEach
    void start() throws Exception {
        TestConfig.fresh();
        if (game == null) {
            game = new Main("neoforge", new PrintStream(new ByteArrayOutputStream()));
            mc = game.minecraft();
        }
        mc.setScreen(null);
    }

    @Test
    void theModListConfigButtonOpensTheScreenOverTheCurrentOne() {
        OptionsScreen modList = new OptionsScreen();
        mc.setScreen(modList);
        game.input("config");
        assertInstanceOf(SunflowerSettingsScreen.class, mc.screen);
        game.input("key ESCAPE");
        // assertSame checks identity and not just the type, because closing sets the stored parent
        // screen back.
        assertSame(modList, mc.screen);
    }

    @Test
    void theClientCommandOpensTheScreen() {
        game.input("chat /sunflower");
        assertInstanceOf(SunflowerSettingsScreen.class, mc.screen);
    }
}
