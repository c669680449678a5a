/*
 * Server helpers shared by features: a cooldown timer per feature key and player, and a durability
 * charge on the main-hand item.
 */
package com.melbelio.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class Balance {
    /**
     * Maps "key|playerUUID" to the time in milliseconds of the last allowed use.
     */
    private static final Map<String, Long> COOLDOWNS = new ConcurrentHashMap<>();

    private Balance() {}

    /**
     * Returns true and restarts the timer if there is no earlier use or at least cooldownMs has
     * passed. With a 1000 ms cooldown last granted at 5000, a call at 5600 gets false and one at
     * 6000 gets true. Refused calls do not reset the timer.
     */
    public static boolean tryCooldown(String key, UUID player, long cooldownMs) {
        long now = System.currentTimeMillis();
        String mapKey = key + "|" + player;
        Long last = COOLDOWNS.get(mapKey);
        if (last != null && (now - last) < cooldownMs) return false;
        COOLDOWNS.put(mapKey, now);
        return true;
    }

    /**
     * True means the action may go ahead: the level is not a ServerLevel, the hand is empty or
     * undamageable, or the item survived the damage. False means the item was already at maximum
     * damage or broke from this charge.
     */
    public static boolean damageHeld(ServerPlayer player, int amount) {
        if (!(player.level() instanceof ServerLevel serverLevel)) return true;
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty() || !held.isDamageableItem()) return true;
        if (held.getDamageValue() >= held.getMaxDamage()) return false;
        held.hurtAndBreak(amount, serverLevel, player, stack -> {});
        return !held.isEmpty();
    }
}
