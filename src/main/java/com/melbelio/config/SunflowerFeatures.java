/*
 * Builds a fixed, in-memory registry of categories, features and dashboard cards once, in a static
 * initialiser, and exposes it through read-only queries. The private category, feature and card
 * helpers append records in call order, and feature also files each record under its category
 * string in a per-category index. Public accessors hand back unmodifiable copies, so callers can't
 * alter the registry, while the lookups by id scan linearly and return null when nothing matches.
 * Nothing checks ids for uniqueness, or that a card or feature names a registered category.
 */
package com.melbelio.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry of every Sunflower category, feature and dashboard card.
 *
 * <p>Pure data, no Minecraft imports.</p>
 */
public final class SunflowerFeatures {

    /**
     * One selectable section; id is the key used by the per-category index and matched by card
     * keys, while name and description are display text.
     */
    public record Category(String id, String name, String description) {
    }

    /**
     * A single toggle; category holds the owning category id, which need not match the id prefix,
     * e.g. perf.smooth_zoom belongs to performance.
     */
    public record Feature(String id, String category, String name, String description) {
    }

    /** Dashboard feature card. */
    public record Card(String key, String name, String description) {
    }

    /**
     * These fields must stay above the static block: static initialisers run in textual order, so
     * if they were moved below it, the helpers called from the block would find them null and
     * throw.
     */
    private static final List<Category> CATEGORIES = new ArrayList<>();
    private static final List<Feature> FEATURES = new ArrayList<>();
    private static final List<Card> CARDS = new ArrayList<>();
    /**
     * Insertion-ordered index from category id to its features, filled only by feature; categories
     * with no features, such as home and presets, get no entry here.
     */
    private static final Map<String, List<Feature>> BY_CATEGORY = new LinkedHashMap<>();

    /** Virtual "Home" pseudo-category that drives the main dashboard. */
    public static final String HOME = "home";

    static {
        // Home is registered first and so comes first in categories(); it has no features, and
        // workspaces() filters it out.
        category(HOME, "Home", "Feature overview and quick actions");

        category("world", "World", "Tree cutting and farming helpers");
        category("hud", "HUD", "On-screen info and zoom");
        category("utility", "Utility", "Handy survival tools");
        category("performance", "Performance", "Smoother frames, lighter load");
        category("visuals", "Visuals", "Look and feel of the client");
        category("custom", "Custom", "Menu and splash extras");
        category("presets", "Presets", "One-click configuration presets");

        // ---- World ----
        feature("world.tree_timber", "world", "Tree Timber",
                "Break one log, fell the whole tree");
        feature("world.fast_leaf_decay", "world", "Fast Leaf Decay",
                "Leaves vanish quickly after timber");
        feature("world.grass_harvest", "world", "Grass Harvest Right Click",
                "Right-click crops to harvest");
        feature("world.auto_replant", "world", "Auto Replant",
                "Replant crops automatically after harvest");
        feature("world.till_radius", "world", "Till More",
                "Hoe tills a 3x3 area at once");
        feature("world.tree_shake", "world", "Tree Shake",
                "Sneak-jump against a tree to drop leaves");
        feature("world.vein_miner", "world", "Vein Miner",
                "Mine an entire ore vein in one go");
        feature("world.auto_smelt", "world", "Auto Smelt",
                "Smelt ores as you mine them");
        feature("world.user_friendly_explosions", "world", "Creeper Safe",
                "Creepers never destroy blocks");
        feature("world.mob_head_drops", "world", "Mob Head Drops",
                "Mobs rarely drop their heads");
        feature("world.keep_keep_inv", "world", "Keep Inventory",
                "Don't drop items on death");
        feature("world.xp_grab", "world", "Experience Magnet",
                "Pull nearby xp orbs towards you");
        feature("world.gravestone", "world", "Gravestone",
                "Leave a gravestone with your items");

        // ---- HUD ----
        feature("hud.armor_hud", "hud", "Armor HUD",
                "Armour icons shown next to the hotbar");
        feature("hud.tool_durability", "hud", "Tool Durability",
                "Durability bar on your held tool");
        feature("hud.shulker_preview", "hud", "Shulker Preview",
                "Preview shulker contents on hover");
        feature("hud.zoom", "hud", "Zoom",
                "Zoom on the keybind (C)");
        feature("hud.coordinates", "hud", "Coordinates HUD",
                "Show your current position");
        feature("hud.compass", "hud", "Compass HUD",
                "Show a heading compass on screen");
        feature("hud.fps", "hud", "FPS Counter",
                "Show frames per second");
        feature("hud.ping", "hud", "Ping HUD",
                "Show connection ping (multiplayer)");
        feature("hud.potion_hud", "hud", "Potion Status HUD",
                "List active effects with timers");
        feature("hud.item_tooltip", "hud", "Item Info Tooltip",
                "Extra details when hovering items");
        feature("hud.clock_hud", "hud", "Time HUD",
                "Show the current in-game time");

        // ---- Utility ----
        feature("utility.spawner_silk_touch", "utility", "Spawner Silk Touch",
                "Mines spawners with Silk Touch");
        feature("utility.silk_touch_chopper", "utility", "Choppable Logs",
                "Chop trees without breaking leaves");
        feature("utility.chest_hint", "utility", "Filled Chest Hint",
                "Mark looted chests in world");
        feature("utility.deepslate_dig", "utility", "Fast Deepslate",
                "Mine deepslate a little faster");
        feature("utility.more_xp", "utility", "Bonus XP",
                "Slightly more xp from kills and ores");
        feature("utility.auto_torch", "utility", "Auto Torch",
                "Place a torch when it gets dark");

        // ---- Performance ----
        feature("perf.smooth_zoom", "performance", "Smooth Zoom",
                "Interpolated zoom levels");
        feature("perf.cull_hidden", "performance", "Frustum Culling",
                "Skip off-screen rendering");
        feature("perf.particles", "performance", "Optimized Particles",
                "Cap ambient particle counts");
        feature("perf.entity_cull", "performance", "Entity Culling",
                "Skip rendering distant entities");
        feature("perf.chunk_cull", "performance", "Smart Chunk Culling",
                "Skip hidden chunk faces");
        feature("perf.fast_mipmap", "performance", "Fast Mipmaps",
                "Generate mipmaps faster");
        feature("perf.lazy_textures", "performance", "Lazy Textures",
                "Load textures on demand only");

        // ---- Visuals ----
        feature("visuals.hud_scale", "visuals", "HUD Scale 100%",
                "Force crisp pixel HUD");
        feature("visuals.cozy_tint", "visuals", "Cozy Warm Tint",
                "A slight warm colour grade");
        feature("visuals.clear_water", "visuals", "Clear Water",
                "See further under water");
        feature("visuals.fancy_sky", "visuals", "Fancy Sky",
                "Rich, saturated sky colours");
        feature("visuals.better_foliage", "visuals", "Better Foliage",
                "Fuller trees and bushes");
        feature("visuals.custom_sky", "visuals", "Custom Sky Override",
                "Replace sky with your own");
        feature("visuals.ao_toggle", "visuals", "Smooth Ambient Occlusion",
                "Softer block shadows");

        // ---- Custom ----
        feature("custom.but_less_debug", "custom", "Clean Debug",
                "Hide cluttered debug info");

        // Dashboard cards.
        card("world", "World", "Tree timber & harvest helpers");
        card("hud", "HUD", "Armor, durability, shulker, zoom");
        card("utility", "Utility", "Spawner & mining utilities");
        // The zoom card's key matches no registered category, so category("zoom") gives null and
        // featuresIn("zoom") is empty.
        card("zoom", "Zoom", "OptiFine-style zoom keybind");
        card("performance", "Performance", "FPS & smoothness tweaks");
        card("visuals", "Visuals", "Look & feel extras");
        card("presets", "Presets", "Quick config presets");
        card("custom", "Custom", "Menu & splash tweaks");
        // Keys may repeat: this second world card shares its key with the first, so anything that
        // keys enabled state by card key treats both cards alike.
        card("world", "Farming", "Auto replant & harvest helpers");
        card("utility", "Mining", "Vein miner, auto-smelt & more");
        card("custom", "Menu", "Logo, panorama & splash tweaks");
        card("visuals", "Immersion", "Sky, water & world look");
    }

    /**
     * Overloads the public category(String) lookup by arity; it appends without checking whether
     * the id is already present.
     */
    private static void category(String id, String name, String description) {
        CATEGORIES.add(new Category(id, name, description));
    }

    private static void feature(String id, String category, String name, String description) {
        Feature f = new Feature(id, category, name, description);
        FEATURES.add(f);
        // computeIfAbsent creates the category's list on its first feature, so each list keeps
        // registration order.
        BY_CATEGORY.computeIfAbsent(category, k -> new ArrayList<>()).add(f);
    }

    private static void card(String key, String name, String description) {
        CARDS.add(new Card(key, name, description));
    }

    public static List<Category> categories() {
        // List.copyOf returns an unmodifiable snapshot, so a caller's add or remove throws instead
        // of changing the registry; each call allocates a new copy.
        return List.copyOf(CATEGORIES);
    }

    public static List<Feature> features() {
        return List.copyOf(FEATURES);
    }

    public static List<Card> cards() {
        return List.copyOf(CARDS);
    }

    public static List<Feature> featuresIn(String category) {
        // Unknown or featureless categories fall back to an empty list, so callers get an empty
        // result rather than null; e.g. featuresIn("presets") has size 0 while
        // featuresIn("custom") has size 1.
        return List.copyOf(BY_CATEGORY.getOrDefault(category, List.of()));
    }

    /**
     * Linear scan in registration order; with duplicate ids the first wins, and an unknown id
     * gives null, so callers must check the result.
     */
    public static Feature feature(String id) {
        for (Feature f : FEATURES) {
            if (f.id().equals(id)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Same linear, first-match scan as feature(String), returning null when no category has the
     * id.
     */
    public static Category category(String id) {
        for (Category c : CATEGORIES) {
            if (c.id().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Falls back to the raw id when no feature matches, e.g. name("hud.fps") gives "FPS Counter"
     * but name("hud.unknown") gives "hud.unknown".
     */
    public static String name(String id) {
        Feature f = feature(id);
        return f == null ? id : f.name();
    }

    /** Workspace categories = every category except Home. */
    public static List<Category> workspaces() {
        // Stream.toList yields an unmodifiable list in registration order, here the seven
        // categories after home.
        return CATEGORIES.stream().filter(c -> !HOME.equals(c.id())).toList();
    }
}
