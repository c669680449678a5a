package net.minecraft.client.multiplayer;

/** Stands in for Minecraft's PlayerInfo: a tab-list entry with its latency. */
public class PlayerInfo {
    private final int latency;

    public PlayerInfo(int latency) {
        this.latency = latency;
    }

    public int getLatency() {
        return latency;
    }
}
