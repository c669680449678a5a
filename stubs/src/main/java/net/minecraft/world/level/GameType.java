package net.minecraft.world.level;

/** Stands in for Minecraft's GameType. */
public enum GameType {
    /**
     * No ADVENTURE mode here.
     */
    SURVIVAL, CREATIVE, SPECTATOR
}
