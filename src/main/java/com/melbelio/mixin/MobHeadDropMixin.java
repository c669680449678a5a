/*
 * Gives certain mobs a chance to drop their head when a player is the cause of death. At the start
 * of vanilla's death-loot step it checks the feature key, the killer, the mob type and a random
 * roll, in that order. It then spawns one head item at the mob, in addition to the normal loot.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobHeadDropMixin {

    /**
     * This is the chance per qualifying death: nextDouble returns a value in [0, 1), and a roll at
     * or below 0.05 passes, which is about one kill in twenty.
     */
    private static final double HEAD_CHANCE = 0.05;

    @Inject(method = "dropCustomDeathLoot", at = @At("HEAD"))
    private void sunflower$mobHeadDrop(ServerLevel level, DamageSource source, boolean playerKill, CallbackInfo ci) {
        if (!SunflowerConfig.get().isFeatureEnabled("world.mob_head_drops")) return;
        // getEntity is the causing entity, so an arrow shot by a player also counts.
        if (!(source.getEntity() instanceof Player)) return;
        Mob self = (Mob) (Object) this;
        Item head = headFor(self);
        if (head == null) return;
        if (level.getRandom().nextDouble() > HEAD_CHANCE) return;
        // The injection never cancels, so vanilla's custom loot still drops after this head.
        self.spawnAtLocation(new ItemStack(head));
    }

    /**
     * Returns null for mobs with no mapped head, which ends the drop; the checks run in order, so
     * the first matching type decides the head.
     */
    private static Item headFor(Mob mob) {
        if (mob instanceof WitherSkeleton) return Items.WITHER_SKELETON_SKULL;
        if (mob instanceof Skeleton) return Items.SKELETON_SKULL;
        if (mob instanceof Zombie) return Items.ZOMBIE_HEAD;
        if (mob instanceof Creeper) return Items.CREEPER_HEAD;
        if (mob instanceof Piglin) return Items.PIGLIN_HEAD;
        return null;
    }
}
