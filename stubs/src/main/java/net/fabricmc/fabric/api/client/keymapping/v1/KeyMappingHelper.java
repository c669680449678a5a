package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

/** Stands in for Fabric API's KeyMappingHelper: the mapping is live once created. */
public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Not added to the controls list here, unlike Fabric API.
        return mapping;
    }
}
