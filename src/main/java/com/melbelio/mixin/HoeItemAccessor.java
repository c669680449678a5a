package com.melbelio.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@code HoeItem#TILLABLES} so Till More can till the blocks around
 * the one the hoe was used on.
 */
@Mixin(HoeItem.class)
public interface HoeItemAccessor {

    /**
     * Mixin supplies this body. Each map entry pairs a condition that must hold with the action
     * that tills the block.
     */
    @Accessor("TILLABLES")
    static Map<Block, Pair<Predicate<UseOnContext>, Consumer<UseOnContext>>> sunflower$getTILLABLES() {
        // This only runs if the accessor was never applied.
        throw new AssertionError();
    }
}
