package net.minecraft.server.level;

import net.minecraft.world.level.Level;

/** Stands in for Minecraft's ServerLevel: the server's side of a world. */
public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }
}
