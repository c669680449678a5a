package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Minecraft's KeyMapping: a named key that counts its presses. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        // The name and category are dropped here; Minecraft keeps both.
        this.key = key;
        ALL.add(this);
    }

    /** A key went down in game: every mapping bound to it counts a click. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Stands in for the key-binding category of the controls list. */
    public record Category(String id) {
        public static final Category MISC = new Category("misc");
    }
}
