package com.melbelio.mixin;

import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code CropBlock#getAgeProperty()} so other mixins can read which
 * age property a crop uses.
 */
@Mixin(CropBlock.class)
public interface CropBlockAccessor {

    /**
     * Mixin generates the body; cast a CropBlock to this interface to call the protected getter.
     */
    @Invoker("getAgeProperty")
    IntegerProperty sunflower$getAgeProperty();
}
