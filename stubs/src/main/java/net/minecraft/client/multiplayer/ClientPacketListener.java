package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stands in for Minecraft's ClientPacketListener: the connection's list of players. */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) {
        return players.get(id);
    }

    public void addPlayerInfo(UUID id, PlayerInfo info) {
        players.put(id, info);
    }
}
