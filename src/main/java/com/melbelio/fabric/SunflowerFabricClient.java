/*
 * Registers a client key mapping that defaults to the O key. At the end of each client tick, it
 * drains that key's pending presses and opens the settings screen over whatever screen is showing.
 */
package com.melbelio.fabric;

import com.melbelio.client.screen.SunflowerSettingsScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public final class SunflowerFabricClient implements ClientModInitializer {
	public static final String KEY_CATEGORY = "key.category.sunflower";
	public static final String KEY_OPEN_SETTINGS = "key.sunflower.open_settings";

	/**
	 * Assigned in onInitializeClient before the tick listener is registered, so the listener never
	 * reads it unset.
	 */
	private KeyMapping openSettingsKey;

	@Override
	public void onInitializeClient() {
		openSettingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				KEY_OPEN_SETTINGS,
				GLFW.GLFW_KEY_O,
				KeyMapping.Category.MISC
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Looping until consumeClick returns false uses up every press queued this tick, so
			// none carry into later ticks.
			while (openSettingsKey.consumeClick()) {
				// Passes the screen open at that moment, which may be null, to the new settings
				// screen.
				client.setScreen(new SunflowerSettingsScreen(client.screen));
			}
		});
	}
}
