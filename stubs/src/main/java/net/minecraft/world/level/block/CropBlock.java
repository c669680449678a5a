/*
 * No random-tick growth or bonemeal here, unlike the game's crops.
 */
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Stands in for Minecraft's CropBlock: a crop that grows through its ages. */
public class CropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(String id) {
        super(id, false, false, 0, Set.of());
        registerDefaultState(new BlockState(this, Map.of(getAgeProperty(), 0)));
    }

    protected IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int getMaxAge() {
        return 7;
    }

    public BlockState getStateForAge(int age) {
        return defaultBlockState().setValue(getAgeProperty(), age);
    }
}
