package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's Zombie. */
public class Zombie extends Mob {
    public Zombie(Level level) {
        super(level);
    }
}
