package net.minecraft.world.level.block.state.properties;

/** Stands in for Minecraft's IntegerProperty (an age, a level). */
public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name) {
        super(name);
    }

    /**
     * min and max are ignored in this stub; Minecraft's IntegerProperty keeps that range as the
     * allowed values and rejects a bad one.
     */
    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name);
    }
}
