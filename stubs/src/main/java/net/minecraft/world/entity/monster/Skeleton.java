package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's Skeleton. */
public class Skeleton extends Mob {
    public Skeleton(Level level) {
        super(level);
    }
}
