package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's Creeper. */
public class Creeper extends Mob {
    public Creeper(Level level) {
        super(level);
    }
}
