package dev.architectury.platform;

import java.nio.file.Path;

/** Stands in for Architectury's Platform: the config folder is {@code config} in the game folder. */
public final class Platform {
    private Platform() {}

    public static Path getConfigFolder() {
        return Path.of("config").toAbsolutePath();
    }
}
