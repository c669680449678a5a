/*
 * Appends extra lines to an item's finished tooltip after vanilla has built it. One feature key
 * adds remaining durability, or the description id for items without durability. A second key
 * lists the stacks stored in a shulker box item. Nothing is added when the tooltip is built
 * without a player.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemTooltipMixin {

    @Inject(method = "getTooltipLines", at = @At("RETURN"))
    private void sunflower$tooltip(Item.TooltipContext context, Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> cir) {
        if (player == null) return;
        // The double cast lets the mixin treat itself as the target ItemStack.
        ItemStack self = (ItemStack) (Object) this;
        // Lines are added to the returned list itself, so they appear below the vanilla lines; a
        // null list is left alone.
        List<Component> lines = cir.getReturnValue();
        if (lines == null) return;

        if (SunflowerConfig.get().isFeatureEnabled("hud.item_tooltip")) {
            if (self.isDamageableItem()) {
                // For example, a tool with max 250 and 40 damage shows 210/250.
                lines.add(Component.literal("§7Durability: " + (self.getMaxDamage() - self.getDamageValue()) + "/" + self.getMaxDamage()));
            } else {
                lines.add(Component.literal("§7" + self.getItem().getDescriptionId()));
            }
        }

        if (SunflowerConfig.get().isFeatureEnabled("hud.shulker_preview") &&
                self.getItem() instanceof BlockItem blockItem &&
                blockItem.getBlock() instanceof ShulkerBoxBlock) {
            // The container component holds the stored stacks; a shulker box item without that
            // component gets no list.
            ItemContainerContents contents = self.getComponents().get(DataComponents.CONTAINER);
            if (contents != null) {
                NonNullList<ItemStack> items = NonNullList.create();
                // The stored stacks are read into a local list so they can be iterated.
                contents.copyInto(items);
                int shown = 0;
                for (ItemStack stack : items) {
                    if (stack.isEmpty()) continue;
                    // shown counts every non-empty stack, but only the first nine get a line, so
                    // 12 non-empty stacks give nine lines and then "... 3 items".
                    if (++shown > 9) continue;
                    lines.add(Component.literal("  §7" + stack.getDisplayName().getString() + " x" + stack.getCount()));
                }
                if (shown > 9) lines.add(Component.literal("  §8... " + (shown - 9) + " items"));
            }
        }
    }
}
