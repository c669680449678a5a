package net.minecraft.resources;

/** Stands in for Minecraft's ResourceLocation: a namespaced path. */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation parse(String location) {
        int i = location.indexOf(':');
        // Characters are not checked, unlike the game's, which throws on an invalid location.
        return i < 0 ? new ResourceLocation("minecraft", location)
                : new ResourceLocation(location.substring(0, i), location.substring(i + 1));
    }
}
