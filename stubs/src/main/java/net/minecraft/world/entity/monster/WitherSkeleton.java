/*
 * Extends Mob directly, unlike Minecraft, where it extends AbstractSkeleton.
 */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's WitherSkeleton. */
public class WitherSkeleton extends Mob {
    public WitherSkeleton(Level level) {
        super(level);
    }
}
