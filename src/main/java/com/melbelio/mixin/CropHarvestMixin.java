/*
 * Lets a player harvest a fully grown crop by right-clicking it with no item, acting on the server
 * side only. The hook reads the crop's age through CropBlockAccessor, gates each harvest with a
 * per-player cooldown from Balance, wears the held item, and breaks the block so vanilla loot
 * drops. If replanting is on and a seed can be paid, it then puts back an age-0 crop in the same
 * spot, and returning CONSUME cancels the vanilla interaction.
 */
package com.melbelio.mixin;

import com.melbelio.config.SunflowerConfig;
import com.melbelio.util.Balance;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeetrootBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarrotBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PotatoBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Crop Harvest (grass_harvest): right-click a mature crop to harvest it, and
 * — with Auto Replant on — automatically replant the seed.
 */
@Mixin(BlockBehaviour.class)
public class CropHarvestMixin {

    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void sunflower$rightClickHarvest(BlockState state, Level level, BlockPos pos,
                                             Player player, BlockHitResult hit,
                                             CallbackInfoReturnable<InteractionResult> cir) {
        if (level.isClientSide()) return;
        if (!(state.getBlock() instanceof CropBlock crop)) return;
        // Clicks on the bottom face are ignored
        if (hit.getDirection() == Direction.DOWN) {
            return;
        }
        if (!SunflowerConfig.get().isFeatureEnabled("world.grass_harvest")) return;

        // The crop's own age property is read, so a crop with a different age range is compared
        // against its own getMaxAge.
        IntegerProperty ageProp = ((CropBlockAccessor) crop).sunflower$getAgeProperty();
        int age = state.getValue(ageProp);
        if (age < crop.getMaxAge()) return; // not ready

        // The cooldown is tracked per feature key and player UUID; while it is active, the click
        // falls through to vanilla handling.
        if (!Balance.tryCooldown("world.grass_harvest", player.getUUID(), 500L)) {
            return; // still on cooldown
        }

        // Harvesting wears the held item; loot drops through the vanilla block.
        if (level instanceof ServerLevel && player instanceof ServerPlayer serverPlayer) {
            Balance.damageHeld(serverPlayer, 2);
        }
        // Drops are enabled so the block's loot supplies the harvest, with the player passed as
        // the breaking entity. The spot is empty afterwards, which is why replanting can simply
        // set a new state there.
        level.destroyBlock(pos, true, player, 1);

        // Auto Replant: reset to age 0 and consume a seed from the inventory.
        boolean replant = SunflowerConfig.get().isFeatureEnabled("world.auto_replant");
        // Seed payment only happens for a server player; otherwise replant stays true and the crop
        // is reset without taking a seed.
        if (replant && level instanceof ServerLevel && player instanceof ServerPlayer replantPlayer) {
            replant = sunflower$takeSeed(replantPlayer, crop);
        }
        if (replant) {
            level.setBlock(pos, crop.getStateForAge(0), Block.UPDATE_ALL);
        }

        cir.setReturnValue(InteractionResult.CONSUME);
    }

    /** Consumes one seed for the crop. False = no seed available. */
    private static boolean sunflower$takeSeed(ServerPlayer player, CropBlock crop) {
        // A null seed means the crop is not one of the four known types, and it is replanted for
        // free.
        Item seed = sunflower$seedFor(crop);
        if (seed == null) {
            return true; // unknown crop, no need to look for seeds
        }
        // Every inventory index is scanned, and the first matching stack loses one item in place.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(seed)) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }

    /**
     * Carrot, potato and beetroot are matched by class, wheat by block identity; any other
     * CropBlock yields null.
     */
    private static Item sunflower$seedFor(CropBlock crop) {
        if (crop instanceof CarrotBlock) {
            return Items.CARROT;
        } else if (crop instanceof PotatoBlock) {
            return Items.POTATO;
        } else if (crop instanceof BeetrootBlock) {
            return Items.BEETROOT_SEEDS;
        } else if (crop == Blocks.WHEAT) {
            return Items.WHEAT_SEEDS;
        }
        return null;
    }
}
