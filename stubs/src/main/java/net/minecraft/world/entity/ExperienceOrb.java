package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stands in for Minecraft's ExperienceOrb: an orb worth some experience that drifts each tick. */
public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void tick() {
        // Only drifts, unlike the game's orbs, which also fall, merge and follow players.
        super.tick();
    }
}
