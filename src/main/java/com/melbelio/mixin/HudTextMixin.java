/*
 * Draws a column of HUD text at the top-left corner before each vanilla Gui render, and each line
 * has its own SunflowerConfig feature key. A shared y cursor starts at 4 and moves down only when
 * a line is actually drawn, so a disabled or inapplicable line leaves no gap. Effect lines step 9
 * pixels and the other lines step 10. The container hint sits at a fixed offset from the screen
 * bottom and ignores that cursor. Two static helpers turn effect durations and yaw into text.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import java.util.Collection;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class HudTextMixin {

    /**
     * Because the injection is at HEAD, this text is drawn before the vanilla HUD in the same
     * frame, so vanilla elements drawn later can cover it.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void sunflower$hudText(GuiGraphics g, DeltaTracker dt, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // This exits on screens shown before a world is joined, since the later steps read player
        // fields and the level time.
        if (player == null || mc.level == null) return;
        Font font = mc.font;
        // x stays at 4 for every stacked line, and y is always the next free row.
        int x = 4, y = 4;

        if (SunflowerConfig.get().isFeatureEnabled("hud.coordinates")) {
            String s = String.format("XYZ %.1f / %.1f / %.1f", player.getX(), player.getY(), player.getZ());
            g.drawString(font, s, x, y, 0xFFFFFFFF, true);
            y += 10;
        }
        if (SunflowerConfig.get().isFeatureEnabled("hud.fps")) {
            g.drawString(font, mc.getFps() + " FPS", x, y, 0xFFFFFFFF, true);
            y += 10;
        }
        if (SunflowerConfig.get().isFeatureEnabled("hud.clock_hud")) {
            long t = mc.level.getDayTime();
            // One in-game hour is 1000 ticks, and day time 0 is shown as 06:00, so t = 13500 gives
            // (13 + 6) % 24 = 19; t/1000 keeps growing across days, and % 24 wraps it.
            int hour = (int)(((t / 1000) + 6) % 24);
            // Minutes come from the remainder within the hour at about 16.67 ticks per minute, so
            // t = 13500 leaves 500, and 500 / 16.666 truncates to 30, which prints "Time 19:30".
            int minute = (int)((t % 1000) / 16.666);
            g.drawString(font, String.format("Time %02d:%02d", hour, minute), x, y, 0xFFFFFFFF, true);
            y += 10;
        }
        if (SunflowerConfig.get().isFeatureEnabled("hud.tool_durability")) {
            ItemStack held = player.getMainHandItem();
            // This shows remaining uses as max minus damage; an empty hand or an undamageable item
            // draws nothing and leaves y unchanged.
            if (held.isDamageableItem()) {
                int max = held.getMaxDamage();
                int dmg = held.getDamageValue();
                g.drawString(font, "Durability " + (max - dmg) + "/" + max, x, y, 0xFFFFFFFF, true);
                y += 10;
            }
        }
        if (SunflowerConfig.get().isFeatureEnabled("hud.armor_hud")) {
            // The four armor slots are summed into one figure, so a helmet with 263 of 363 left
            // and boots with 409 of 429 left give "Armor 672/792".
            int dmgSum = 0, maxSum = 0;
            for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                ItemStack armor = player.getItemBySlot(slot);
                if (armor.isDamageableItem()) {
                    maxSum += armor.getMaxDamage();
                    dmgSum += armor.getDamageValue();
                }
            }
            // maxSum stays 0 when no damageable armor is worn, and that hides the line.
            if (maxSum > 0) {
                g.drawString(font, "Armor " + (maxSum - dmgSum) + "/" + maxSum, x, y, 0xFFFFFFFF, true);
                y += 10;
            }
        }
        // The line appears only when there is a connection and the local player has an entry in
        // it; the latency is read from that entry.
        if (SunflowerConfig.get().isFeatureEnabled("hud.ping") && mc.getConnection() != null &&
                mc.getConnection().getPlayerInfo(player.getUUID()) != null) {
            int ping = mc.getConnection().getPlayerInfo(player.getUUID()).getLatency();
            g.drawString(font, "Ping " + ping + " ms", x, y, 0xFFFFFFFF, true);
            y += 10;
        }
        if (SunflowerConfig.get().isFeatureEnabled("hud.compass")) {
            g.drawString(font, "Facing " + heading(player.getYRot()), x, y, 0xFFFFFFFF, true);
            y += 10;
        }
        // Each active effect gets its own line with its remaining time, and these lines are
        // stacked 9 pixels apart.
        if (SunflowerConfig.get().isFeatureEnabled("hud.potion_hud")) {
            Collection<MobEffectInstance> effects = player.getActiveEffects();
            if (!effects.isEmpty()) {
                for (MobEffectInstance effect : effects) {
                    String name = effect.getEffect().value().getDisplayName().getString();
                    g.drawString(font, name + " " + ticksToTime(effect.getDuration()), x, y, 0xFF55FF55, true);
                    y += 9;
                }
            }
        }
        // hitResult is what the crosshair targets; only block hits are examined, and the hint
        // shows only when that block's entity is a container.
        if (SunflowerConfig.get().isFeatureEnabled("utility.chest_hint") && mc.hitResult instanceof BlockHitResult hr) {
            BlockEntity be = mc.level.getBlockEntity(hr.getBlockPos());
            if (be instanceof BaseContainerBlockEntity chest) {
                String hint = chest.isEmpty() ? "Chest: empty" : "Chest: has loot";
                // The hint is anchored 14 pixels above the bottom of the scaled GUI, so it does
                // not move with the number of lines stacked above.
                int hy = g.guiHeight() - 14;
                int color = chest.isEmpty() ? 0xFF55FF55 : 0xFFFFAA55;
                g.drawString(font, hint, 4, hy, color, true);
            }
        }
    }

    /**
     * Converts ticks to m:ss at 20 ticks per second, so 1250 ticks is 62 seconds and shows as
     * "1:02"; minutes are never folded into hours.
     */
    private static String ticksToTime(int ticks) {
        // A negative duration is shown as an infinity sign instead of a negative time.
        if (ticks < 0) return "∞";
        int seconds = ticks / 20;
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * Maps yaw to one of eight compass labels: yaw 0 gives "S", and each 45-degree increase moves
     * one entry along the array.
     */
    private static String heading(float yaw) {
        String[] dirs = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};
        // The double modulo brings any yaw, negatives included, into [0, 360); adding 0.5 before
        // floor rounds to the nearest sector, and % 8 folds index 8 back to "S". For yaw -90 this
        // gives 270, then 6.5, so index 6 is "E"; yaw 350 gives 8.28, index 8, which becomes "S".
        int idx = (int) Math.floor(((yaw % 360) + 360) % 360 / 45.0 + 0.5) % 8;
        return dirs[idx];
    }
}
