/*
 * NeoForge entry point for mod "sunflower". On the client it registers the settings screen as the
 * mod's config screen.
 */
package com.melbelio.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("sunflower")
public final class SunflowerNeoForge {
    public SunflowerNeoForge(ModContainer container) {
        // Keeps the client-only class from being called on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SunflowerNeoForgeClient.registerConfigScreen(container);
        }
    }
}
