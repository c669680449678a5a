package com.melbelio.util;

/**
 * Shared ARGB colour palette for the Sunflower UI.
 */
public final class Colors {
    /**
     * Values are 0xAARRGGBB. The top byte is alpha, and 0xFF means fully opaque.
     */
    private Colors() {}

    // Surfaces
    public static final int BG           = 0xFFD6D6D6; // light grey canvas
    public static final int BG_BOTTOM    = 0xFFB8B8B8; // darker grey, bottom of the background
    public static final int PANEL        = 0xFFD4A017; // gold panel
    /**
     * Same value as PANEL but a separate constant, so changing one leaves the other as it is.
     */
    public static final int CARD         = 0xFFD4A017;
    public static final int ACTIVE_ROW   = 0xFFABABAB; // grey highlight for the active row

    // Accents
    public static final int ACCENT       = 0xFF2F2F2F; // dark grey (primary)
    public static final int TEXT         = 0xFF3F3F3F; // near-black
    public static final int MUTED        = 0xFF6F6F6F; // grey secondary
    public static final int SEARCH_BG    = 0xFF000000; // pure black
    public static final int HOVER        = 0xFFD9D9D9; // hover bg

    // Lines
    public static final int BORDER       = 0xFF4C4C4C;
    public static final int TILE         = 0xFFFFF8C6; // soft cream tile fill
    public static final int TILE_HOVER   = 0xFFFFF3A3;
    public static final int TILE_ACCENT  = 0xFF9C6B00; // amber
    public static final int TILE_BORDER  = 0xFFE8D88A;
    /**
     * Alpha 0xE8 makes this slightly translucent, unlike the opaque entries.
     */
    public static final int TILE_ICON_BG = 0xE8F9E7B1; // faint yellow circle under tile icons

    public static final int TAB_BG       = 0xFFD4A017; // side-tab panel (matches PANEL)

    /**
     * Alpha 0xBF, about 75% opaque, lets what lies beneath show through the gold.
     */
    public static final int HOME_OVERLAY = 0xBFD4A017;
    public static final int BG_TOP       = 0xFFE8E8E8;
    public static final int GOLD_DIM     = 0xFFB98D2D; // dim gold
    public static final int GRAD_TOP     = 0xFFF2C94C;
    public static final int GRAD_BOTTOM  = 0xFFFFD700;
    public static final int LOGO_CENTER  = 0xFFB8860B; // sunflower core tone
}
