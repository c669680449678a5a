package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** Stands in for Minecraft's ServerPlayer: the server's side of a player, ticked by the server. */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public void tick() {
        super.tick();
    }
}
