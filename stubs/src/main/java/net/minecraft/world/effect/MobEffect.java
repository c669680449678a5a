package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

/** Stands in for Minecraft's MobEffect. */
public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    /**
     * This gives the name as stored, untranslated, unlike Minecraft's display name.
     */
    public Component getDisplayName() {
        return Component.literal(name);
    }
}
