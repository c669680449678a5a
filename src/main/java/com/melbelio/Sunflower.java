/*
 * Holds the mod's id, display name, version and author strings as constants, plus empty common and
 * client initialisation hooks.
 */
package com.melbelio;

/**
 * Static mod metadata.
 */
public final class Sunflower {
    public static final String MOD_ID = "sunflower";
    public static final String MOD_NAME = "SUNFLOWER";
    public static final String MOD_VERSION = "1.4";
    public static final String MOD_AUTHORS = "example_author";

    /**
     * Private, so the class is never instantiated.
     */
    private Sunflower() {
    }

    /** Common initialisation (both sides). */
    public static void init() {
    }

    /** Client-only initialisation. */
    public static void initClient() {
    }
}
