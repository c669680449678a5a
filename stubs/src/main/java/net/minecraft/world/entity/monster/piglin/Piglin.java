package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's Piglin. */
public class Piglin extends Mob {
    public Piglin(Level level) {
        super(level);
    }
}
