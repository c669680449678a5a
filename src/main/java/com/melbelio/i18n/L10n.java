package com.melbelio.i18n;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melbelio.config.SunflowerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;

/**
 * Tiny translation helper backed by per-language JSON files in
 * {@code assets/sunflower/lang/<code>.json}. If a language file is missing or
 * empty, the English file is used instead.
 * <p>
 * {@link #t(String, String)} keeps the original hardcoded text as an in-code
 * fallback, so even if a JSON file fails to load, the UI stays readable.
 */
public final class L10n {

    /** Every supported language code. */
    public static final List<String> CODES = List.of(
            "auto", "en_us", "pl_pl", "ru_ru", "fr_fr", "de_de",
            "es_es", "zh_cn", "it_it", "cs_cz", "pt_br", "la_la");

    /** Language code that means "follow the game's language". */
    public static final String AUTO = "auto";
    /**
     * Target of normalize for null or unknown codes, and the file used when another language's
     * file is missing or empty.
     */
    public static final String DEFAULT = "en_us";

    private static final Gson GSON = new Gson();
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();
    /**
     * One parsed map per language code, filled lazily. Two threads missing the same code may both
     * parse it, and either result is kept.
     */
    private static final Map<String, Map<String, String>> CACHE = new ConcurrentHashMap<>();

    private L10n() {
    }

    /** Display name of a language. */
    public static String label(String code) {
        // Codes outside this list are shown as the raw code.
        return switch (code) {
            case "auto" -> "Auto";
            case "en_us" -> "English";
            case "pl_pl" -> "Polski";
            case "ru_ru" -> "Русский";
            case "fr_fr" -> "Français";
            case "de_de" -> "Deutsch";
            case "es_es" -> "Español";
            case "zh_cn" -> "中文";
            case "it_it" -> "Italiano";
            case "cs_cz" -> "Čeština";
            case "pt_br" -> "Português";
            case "la_la" -> "Latina";
            default -> code;
        };
    }

    /** The effective language code, resolving {@link #AUTO} against the game's language. */
    public static String code() {
        // A null or "auto" setting follows the game; anything else is validated the same way.
        String configured = SunflowerConfig.get().language();
        if (configured == null || AUTO.equals(configured)) {
            return normalize(detectGameLanguage());
        }
        return normalize(configured);
    }

    /** Lowercases and snaps an unknown code back to the default. */
    private static String normalize(String code) {
        if (code == null) {
            return DEFAULT;
        }
        // Matching ignores case, so "EN_US" resolves to "en_us".
        String c = code.toLowerCase();
        for (String known : CODES) {
            if (c.equals(known)) {
                return c;
            }
        }
        // A game or config language not in CODES, e.g. "ja_jp", ends up as English.
        return DEFAULT;
    }

    /**
     * Reads the language code Minecraft itself is set to (Options → Language),
     * e.g. {@code es_es}.
     */
    private static String detectGameLanguage() {
        try {
            String lang = Minecraft.getInstance().options.languageCode;
            return (lang == null || lang.isBlank()) ? DEFAULT : lang.toLowerCase();
        } catch (Throwable ignored) {
            return DEFAULT;
        }
    }

    /** Translation for {@code key}, defaulting to {@code fallback} if missing. */
    public static String t(String key, String fallback) {
        String value = translations(code()).get(key);
        // An empty string in the JSON counts as missing, so the in-code fallback is shown.
        return (value == null || value.isEmpty()) ? fallback : value;
    }

    /** Translation for {@code key}, falling back to the key itself. */
    public static String t(String key) {
        // A missing key displays as the key itself.
        return t(key, key);
    }

    /**
     * Returns a single file's map with no per-key merge: a key absent from a non-English file gets
     * the in-code fallback, not the English text.
     */
    private static Map<String, String> translations(String code) {
        if (DEFAULT.equals(code)) {
            return load(DEFAULT);
        }
        // Another language first; if its file is missing or empty, use English.
        Map<String, String> ours = load(code);
        Map<String, String> english = load(DEFAULT);
        // English replaces our map only when our file is absent, unparseable or empty.
        return (ours == english || ours.isEmpty()) ? english : ours;
    }

    private static Map<String, String> load(String code) {
        Map<String, String> cached = CACHE.get(code);
        if (cached != null) {
            return cached;
        }
        // Left empty when the resource is missing, so callers always get a non-null map.
        Map<String, String> map = new HashMap<>();
        String path = "/assets/sunflower/lang/" + code + ".json";
        try (InputStream in = L10n.class.getResourceAsStream(path)) {
            if (in != null) {
                // Gson returns null for an empty stream, hence the null check below.
                Map<String, String> parsed = GSON.fromJson(
                        new InputStreamReader(in, StandardCharsets.UTF_8), STRING_MAP);
                if (parsed != null) {
                    map.putAll(parsed);
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // Malformed or unreadable resource: cache an empty map so fallbacks apply.
        }
        // Empty results are cached too, so a missing file is probed only once per code.
        CACHE.put(code, map);
        return map;
    }
}
