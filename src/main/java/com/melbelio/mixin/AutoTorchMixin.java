package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Auto Torch: places a torch automatically in dark spots.
 */
@Mixin(Minecraft.class)
public class AutoTorchMixin {

    /**
     * Starts at 0, so the first tick decrements to -1 and checks immediately.
     */
    private int sunflower$cooldown = 0;

    @Inject(method = "tick()V", at = @At("HEAD"))
    private void sunflower$autoTorch(CallbackInfo ci) {
        // The counter is reset before any early return, so even a disabled or idle check waits the
        // full 20 ticks (one second at 20 ticks per second).
        if (--sunflower$cooldown > 0) return;
        sunflower$cooldown = 20; // re-check once a second

        Minecraft mc = (Minecraft) (Object) this;
        if (!SunflowerConfig.get().isFeatureEnabled("utility.auto_torch")) return;
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;
        if (player.isCreative()) return;

        BlockPos feet = player.blockPosition();
        // Light levels 0 to 4 count as dark; 5 or more skips placement.
        if (mc.level.getMaxLocalRawBrightness(feet) >= 5) return; // bright enough

        // Find a torch in the hotbar
        int torchSlot = torchSlot(player.getInventory());
        // Only hotbar torches are used; torches elsewhere in the inventory are ignored.
        if (torchSlot < 0) return;

        BlockPos target = findTarget(player);
        if (target == null) return;

        // Place the torch on top of the chosen solid block.
        BlockPos placePos = target.above();
        if (!canPlaceHere(player, placePos)) return;

        // The torch is used from the main hand, so the selected slot must point at it first. The
        // previous selection is not restored.
        player.getInventory().selected = torchSlot;

        Vec3 loc = new Vec3(placePos.getX() + 0.5, placePos.getY() + 0.5, placePos.getZ() + 0.5);
        // Targets the top face of the solid block, so the torch lands at placePos =
        // target.above().
        BlockHitResult hit = new BlockHitResult(loc, Direction.UP, target, false);
        MultiPlayerGameMode gameMode = mc.gameMode;
        if (gameMode != null) {
            gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
        }
    }

    /** Hotbar slot (0-8) holding a regular torch, or -1. */
    private static int torchSlot(Inventory inv) {
        // Slots 0 to 8 are the hotbar.
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = inv.getItem(slot);
            if (!stack.isEmpty() && stack.is(Items.TORCH)) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Where to place the torch: prefers the solid block ahead at foot level,
     * otherwise falls back to the ground beneath.
     */
    private static BlockPos findTarget(LocalPlayer player) {
        BlockPos feet = player.blockPosition();
        Direction facing = player.getDirection();
        // Only the horizontal step is applied, so "ahead" stays at foot level.
        BlockPos ahead = feet.offset(facing.getStepX(), 0, facing.getStepZ());
        BlockState aheadState = player.level().getBlockState(ahead);
        // The block ahead must be solid and have free space above it for the torch.
        boolean aheadOk = aheadState.isSolid() && canPlaceHere(player, ahead.above());
        if (aheadOk) return ahead;

        // Fallback: solid block below, place torch on top of it.
        BlockPos below = feet.below();
        if (player.level().getBlockState(below).isSolid() && canPlaceHere(player, below.above())) {
            return below;
        }
        return null;
    }

    /** True if the block space is air or replaceable (tall grass, snow, etc.). */
    private static boolean canPlaceHere(LocalPlayer player, BlockPos pos) {
        BlockState s = player.level().getBlockState(pos);
        return s.isAir() || s.canBeReplaced();
    }
}
