package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

/** Stands in for Minecraft's Mob: a living entity that drops its equipment as death loot. */
public class Mob extends LivingEntity {
    public Mob(Level level) {
        super(level);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean playerKill) {
        super.dropCustomDeathLoot(level, source, playerKill);
        // Drops every equipped stack; Minecraft rolls each slot's drop chance.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!getItemBySlot(slot).isEmpty()) spawnAtLocation(getItemBySlot(slot));
        }
    }
}
