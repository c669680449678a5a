package com.melbelio.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.melbelio.Sunflower;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

/**
 * Sunflower's single JSON config persisted under the platform config folder.
 *
 * <p>Every feature is an independent toggle. State is a flat enabled flag per
 * feature id plus one per category (home is virtual).
 */
public final class SunflowerConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Null until the first get(); every load() call replaces it.
     */
    private static SunflowerConfig instance;

    /** Per-category master enabled flags (home is virtual and always on). */
    private Map<String, Boolean> category = new LinkedHashMap<>();

    /** Flat per-feature enabled flags. */
    private Map<String, Boolean> feature = new LinkedHashMap<>();

    /** Selected UI language; {@code null} or blank means auto. */
    private String language;

    /** Key code that opens the in-game settings menu. Defaults to F9 (298). */
    private Integer openSettingsKey;

    private float version = 1.0f;

    private static final String HOME = "home";

    /**
     * The first call reads the file; later calls return the same object until load() runs again.
     */
    public static synchronized SunflowerConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /**
     * A missing file gives defaults that are then written out. An unreadable or unparsable file
     * gives defaults in memory only and leaves the file as it is. An empty file parses to null and
     * is treated like a missing one.
     */
    public static void load() {
        Path path = file();
        boolean unreadable = false;
        try {
            if (Files.exists(path)) {
                instance = GSON.fromJson(Files.readString(path), SunflowerConfig.class);
            }
        } catch (Exception e) {
            instance = null;
            unreadable = true;
        }
        if (instance == null) {
            instance = new SunflowerConfig();
        }
        // Runs for parsed configs too, so keys added since the file was written get their listed
        // defaults rather than reading as false.
        instance.ensureDefaults();
        if (!unreadable) {
            save(); // a file that could not be read is not overwritten with the defaults
        }
    }

    public static void save() {
        try {
            Path path = file();
            Files.createDirectories(path.getParent());
            // Write failures are dropped, so changes then live only in memory until a later save
            // succeeds.
            Files.writeString(path, GSON.toJson(get()));
        } catch (IOException ignored) {
        }
    }

    private static Path file() {
        return Platform.getConfigFolder().resolve(Sunflower.MOD_ID + ".json");
    }

    /** Seeds defaults for any keys an older/newer config is missing. */
    private void ensureDefaults() {
        for (SunflowerFeatures.Category c : SunflowerFeatures.categories()) {
            if (!HOME.equals(c.id()) && !category.containsKey(c.id())) {
                category.put(c.id(), DEFAULT_CATEGORY.getOrDefault(c.id(), false));
            }
        }
        // Adds flags such as "zoom" that are card keys but not registered categories; values
        // already stored are kept.
        DEFAULT_CATEGORY.forEach(category::putIfAbsent); // card keys with no category, such as zoom
        for (SunflowerFeatures.Feature f : SunflowerFeatures.features()) {
            // Only missing ids are seeded; stored values are kept, including those for ids no
            // longer registered.
            if (!feature.containsKey(f.id())) {
                feature.put(f.id(), DEFAULT_FEATURE.getOrDefault(f.id(), false));
            }
        }
        if (language == null || language.isBlank()) {
            language = "auto";
        }
        // A stored F3 (292) is replaced by the default F9 (298).
        if (openSettingsKey == null
                || openSettingsKey == GLFW.GLFW_KEY_F3) {
            openSettingsKey = GLFW.GLFW_KEY_F9;
        }
    }

    /**
     * Unknown ids read as disabled.
     */
    public boolean isFeatureEnabled(String id) {
        return feature.getOrDefault(id, false);
    }

    /**
     * Every setter writes the whole file at once.
     */
    public void setFeature(String id, boolean enabled) {
        feature.put(id, enabled);
        save();
    }

    public boolean isCategoryEnabled(String catId) {
        return category.getOrDefault(catId, false);
    }

    /** Persisted language code, or {@code "auto"} for system default. */
    public String language() {
        return language == null || language.isBlank() ? "auto" : language;
    }

    public void setLanguage(String code) {
        this.language = code;
        save();
    }

    /** Keyboard code that opens Sunflower settings from gameplay. */
    public int openSettingsKey() {
        return openSettingsKey == null
                ? GLFW.GLFW_KEY_F9 : openSettingsKey;
    }

    /**
     * A stored F3 reverts to F9 at the next load.
     */
    public void setOpenSettingsKey(int keyCode) {
        this.openSettingsKey = keyCode;
        save();
    }

    public void setCategoryEnabled(String catId, boolean enabled) {
        category.put(catId, enabled);
        save();
    }

    // ---- Dashboard helpers ----

    public int enabledIn(String catId) {
        int n = 0;
        for (SunflowerFeatures.Feature f : SunflowerFeatures.featuresIn(catId)) {
            if (feature.getOrDefault(f.id(), false)) {
                n++;
            }
        }
        return n;
    }

    public int totalIn(String catId) {
        return SunflowerFeatures.featuresIn(catId).size();
    }

    /**
     * Counts cards, not categories. With the defaults (world, hud, utility, zoom and performance
     * on), 7 of the 12 cards count, because Farming and Mining share keys with World and Utility.
     */
    public int enabledCards() {
        int n = 0;
        for (SunflowerFeatures.Card c : SunflowerFeatures.cards()) {
            if (cardEnabled(c.key())) {
                n++;
            }
        }
        return n;
    }

    /** Card enabled if its category is on, or its key is the virtual Home. */
    public boolean cardEnabled(String cardKey) {
        // Cards share the flag of the category with the same key, so the World and Farming cards
        // switch together.
        return HOME.equals(cardKey) || isCategoryEnabled(cardKey);
    }

    /** Comma-separated names of the enabled features. */
    public String summary() {
        StringBuilder sb = new StringBuilder();
        for (SunflowerFeatures.Feature f : SunflowerFeatures.features()) {
            if (feature.getOrDefault(f.id(), false)) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(f.name());
            }
        }
        return sb.toString();
    }

    // ---- Presets ----

    /** Applies a named preset to the category and feature flags. */
    public void applyPreset(String preset) {
        // The preset must not be null, because a switch on a null String throws. Unknown names
        // change nothing but still save.
        switch (preset) {
            case "preset.vanilla" -> {
                // Only keys already present change; this includes card-only keys such as "zoom"
                // and also "presets".
                category.replaceAll((k, v) -> false);
                feature.replaceAll((k, v) -> false);
            }
            case "preset.cozy" -> {
                // Clearing first makes ensureDefaults reseed every key, so features not listed in
                // DEFAULT_FEATURE end up off. Language and key are left as they are.
                category.clear();
                feature.clear();
                ensureDefaults(); // restore the built-in cozy defaults
            }
            case "preset.all" -> {
                category.replaceAll((k, v) -> true);
                feature.replaceAll((k, v) -> true);
            }
            default -> {
            }
        }
        save();
    }

    /**
     * Category ids missing here default to false; "home" is never stored.
     */
    private static final Map<String, Boolean> DEFAULT_CATEGORY = Map.of(
            "world", true,
            "hud", true,
            "utility", true,
            "zoom", true,
            "performance", true,
            "visuals", false,
            "presets", false,
            "custom", false);

    /**
     * Features not listed start disabled, for example "world.auto_replant".
     */
    private static final Map<String, Boolean> DEFAULT_FEATURE = Map.ofEntries(
            Map.entry("world.tree_timber", true),
            Map.entry("world.fast_leaf_decay", true),
            Map.entry("world.grass_harvest", true),
            Map.entry("hud.armor_hud", true),
            Map.entry("hud.tool_durability", true),
            Map.entry("hud.shulker_preview", true),
            Map.entry("hud.zoom", true),
            Map.entry("utility.spawner_silk_touch", true),
            Map.entry("perf.smooth_zoom", true),
            Map.entry("perf.cull_hidden", true),
            Map.entry("perf.particles", true),
            Map.entry("visuals.hud_scale", false),
            Map.entry("visuals.cozy_tint", true));
}
