package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** Stands in for Minecraft's BaseContainerBlockEntity: a chest-like block's slots. */
public class BaseContainerBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.create();

    /**
     * Concrete here with its own slots, while the game's class is abstract.
     */
    public BaseContainerBlockEntity(BlockPos pos, int size) {
        super(pos);
        for (int i = 0; i < size; i++) items.add(ItemStack.EMPTY);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }
}
