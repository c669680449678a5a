/*
 * Client-side wiring for the settings screen. Opening the mod's config from the mod list passes
 * the current screen as parent. The nested subscriber registers a client command, "/sunflower",
 * which opens the same screen. Both paths build a new SunflowerSettingsScreen each time.
 */
package com.melbelio.neoforge;

import com.melbelio.client.screen.SunflowerSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class SunflowerNeoForgeClient {
    private SunflowerNeoForgeClient() {}

    /**
     * Called from the mod constructor on the client only.
     */
    public static void registerConfigScreen(ModContainer container) {
        container.registerExtensionPoint(
            IConfigScreenFactory.class,
            (modContainer, parent) -> new SunflowerSettingsScreen(parent)
        );
    }

    /**
     * The annotation subscribes this class to the game event bus on the client distribution, so no
     * manual registration is needed.
     */
    @EventBusSubscriber(modid = "sunflower", value = Dist.CLIENT)
    public static final class CommandRegistration {
        @SubscribeEvent
        public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
            event.getDispatcher().register(Commands.literal("sunflower")
                .executes(ctx -> {
                    // The parent is null because a command has no screen to return to. Returning 1
                    // reports success to the dispatcher.
                    Minecraft.getInstance().setScreen(new SunflowerSettingsScreen(null));
                    return 1;
                }));
        }
    }
}
