/*
 * Draws a settings overlay onto a RenderCanvas each frame and turns raw mouse, wheel, key and
 * character events into selection changes, toasts and SunflowerConfig writes. draw first stores
 * the canvas size in dw/dh. Every geometry helper and click handler then derives its rectangles
 * from those two fields, so a click is tested against the layout of the last drawn frame; before
 * the first draw the 320x240 defaults apply. Each region has a draw method and a click method that
 * repeat the same arithmetic, and the two must be changed together. mouseClicked offers a click to
 * the regions in a fixed priority order, and the first handler that returns true ends the search.
 * Labels come from L10n with the built-in English text as fallback.
 */
package com.melbelio.client.ui;

import com.melbelio.Sunflower;
import com.melbelio.client.render.RenderCanvas;
import com.melbelio.config.SunflowerConfig;
import com.melbelio.config.SunflowerFeatures;
import com.melbelio.i18n.L10n;
import com.melbelio.util.Colors;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

/**
 * Settings overlay: a top bar, a left category rail, a middle panel that
 * becomes a card grid on Home and a searchable feature list on category tabs,
 * a right Profile panel, and per-feature copy chips.
 *
 * This class draws with a {@link RenderCanvas} and routes input by raw x/y.
 * Clipboard and link opening are supplied through constructor {@code Consumer}s.
 *
 * Layout is recomputed every frame from the canvas size.
 */
public final class SunflowerUi {

    /**
     * True only while the Home tab is selected, whatever the search text, so the Home background
     * stays translucent even while a search replaces the card grid.
     */
    public boolean isHomeTab() {
        return "home".equals(selected);
    }

    /** Close the menu (Done). */
    public interface CloseAction { void close(); }

    /**
     * A selectable bundle of settings; id builds both its translation keys and the name passed to
     * applyPreset.
     */
    private record Preset(String id, String name, String description) {}

    /**
     * Row order on the presets tab follows this list; the rows are not scrolled, so any entry past
     * the list bottom is neither drawn nor clickable.
     */
    private static final List<Preset> PRESETS = List.of(
            new Preset("vanilla", "Vanilla", "Everything off, plain Minecraft behaviour"),
            new Preset("cozy", "Cozy Default", "The recommended SUNFLOWER setup"),
            new Preset("all", "Everything On", "Turns every single toggle on"));

    /**
     * Fetched once at construction; every toggle, count, preset, shortcut and language read or
     * write in this class goes through this instance.
     */
    private final SunflowerConfig config = SunflowerConfig.get();
    /**
     * Invoked only by the Done button in the top bar.
     */
    private final CloseAction closeAction;
    /**
     * Called only on the branches that open a configured link from the bottom-left support button
     * or the right-panel community button.
     */
    private final Consumer<String> linkOpener;
    /**
     * Receives a feature id when its Copy ID chip is clicked; a null consumer is tolerated there
     * and the toast still shows.
     */
    private final Consumer<String> clipboard;

    // ---- selection / interaction state ----
    private String selected = "home";
    /**
     * While non-empty, the middle panel lists matchingFeatures across all categories in place of
     * the selected tab's content, and that includes Home.
     */
    private String search = "";
    /**
     * Gates keyPressed and charTyped, and also switches the search box border, magnifier and caret
     * to their focused look.
     */
    private boolean searchFocus;
    /**
     * Pixel offset of the feature list; typing, backspace, category changes and preset application
     * reset it to 0.
     */
    private int scroll;
    /**
     * Pixel offset of the category rail. Each draw clamps it to maxSideScroll so that the draw and
     * clickSidebar use the same offset.
     */
    private int catScroll;
    /**
     * Pixel offset of the Home card grid. It is kept across tab switches and clamped again on the
     * next drawCards.
     */
    private int cardScroll;
    /**
     * Current toast text; drawToast clears it to null once toastUntil has passed.
     */
    private String toast;
    /**
     * Expiry time in epoch milliseconds, taken from System.currentTimeMillis.
     */
    private long toastUntil;
    /**
     * Set during drawLeftPanel and read later in the same frame by drawTooltip, so the left panel
     * has to be drawn before the tooltip.
     */
    private String hoveredCat;
    /**
     * While true, the next keyPressed becomes the settings shortcut and charTyped ignores input.
     * Any click outside the shortcut and language rows cancels it.
     */
    private boolean capturingKey;
    /**
     * Open state of the language dropdown. mouseClicked lets the dropdown handle a click first
     * while this is set.
     */
    private boolean langOpen;

    // ---- layout (current canvas size, updated in draw) ----
    private int dw = 320;
    /**
     * These defaults apply until the first draw. mouseClicked ignores all clicks while dw is below
     * 10.
     */
    private int dh = 240;

    /**
     * Stores the three callbacks only; layout and state are set up by field initializers and the
     * first draw.
     */
    public SunflowerUi(CloseAction closeAction, Consumer<String> linkOpener, Consumer<String> clipboard) {
        this.closeAction = closeAction;
        this.linkOpener = linkOpener;
        this.clipboard = clipboard;
    }

    // ---- geometry (recomputed per frame from dw/dh) ----
    private int topBarH() { return 56; }
    /**
     * The side panels scale with the width and the middle takes what is left. At dw=1000, leftW is
     * 220 and rightW is 300, so the middle runs from x=220 with width 480.
     */
    private int leftW() { return (int) (dw * 0.22); }
    private int rightW() { return (int) (dw * 0.30); }
    private int midX() { return leftW(); }
    private int midW() { return dw - leftW() - rightW(); }
    // ---- shared category-list geometry -- single source of truth for draw + click ----
    private int catStartY() { return topBarH() + 28; }
    /**
     * dh-8-114 is the top of the Import button in drawBottomButtons; this limit sits a further 8
     * px above it. At dh=600 the rail rows must end by y=470.
     */
    private int catBottomLimit() { return dh - 8 - 114 - 8; }   // bottom buttons top minus gap
    /**
     * The search box spans topBarH()+38 to +64, so the card grid starts 12 px below it:
     * 56+38+26+12 = 132.
     */
    private int cardsY0() { return topBarH() + 38 + 26 + 12; }
    /**
     * Same base as the cards but 14 px under the search box: 56+38+26+14 = 134.
     */
    private int listY0() { return topBarH() + 38 + 26 + 14; }
    /**
     * Feature rows that start below this y are skipped, and the scroll range measures the visible
     * height up to it.
     */
    private int listBottom() { return dh - 24; }

    /**
     * Shared by the top bar tagline and the right-panel footer.
     */
    private String versionLine() { return "SUNFLOWER v" + Sunflower.MOD_VERSION; }

    // ---- translated labels (L10n falls back to the built-in English text) ----
    private static String t(String key, String fallback) { return L10n.t(key, fallback); }

    /**
     * Looks up sunflower.feat.<id> and falls back to the feature's built-in name; search and the
     * enabled summary both use this.
     */
    private String featureName(SunflowerFeatures.Feature f) {
        return t("sunflower.feat." + f.id(), f.name());
    }

    /**
     * Same key as the name with .desc appended, falling back to the built-in description.
     */
    private String featureDesc(SunflowerFeatures.Feature f) {
        return t("sunflower.feat." + f.id() + ".desc", f.description());
    }

    /**
     * An id that SunflowerFeatures does not know is shown as the raw id unless a translation
     * exists for it.
     */
    private String categoryName(String id) {
        SunflowerFeatures.Category c = SunflowerFeatures.category(id);
        return t("sunflower.cat." + id, c == null ? id : c.name());
    }

    /**
     * Card translation keys use the card's list position rather than its key, so reordering
     * SunflowerFeatures.cards() moves translations to other cards.
     */
    private String cardName(int index, SunflowerFeatures.Card card) {
        return t("sunflower.card." + index, card.name());
    }

    /**
     * Indexed like cardName, with .desc appended.
     */
    private String cardDesc(int index, SunflowerFeatures.Card card) {
        return t("sunflower.card." + index + ".desc", card.description());
    }

    /**
     * Uses the preset id, such as sunflower.preset.cozy.
     */
    private String presetName(Preset p) {
        return t("sunflower.preset." + p.id(), p.name());
    }

    /**
     * Preset descriptions use an underscore suffix (_desc), whereas features, categories and cards
     * use .desc.
     */
    private String presetDesc(Preset p) {
        return t("sunflower.preset." + p.id() + "_desc", p.description());
    }

    /** Comma-separated names of all enabled features, for the right panel. */
    private String enabledSummary() {
        // Features are collected in registry order and only enabled ones are kept. The result is
        // an empty string when none are on, and drawRightPanel replaces that with a placeholder.
        List<String> names = new ArrayList<>();
        for (SunflowerFeatures.Feature f : SunflowerFeatures.features()) {
            if (config.isFeatureEnabled(f.id())) names.add(featureName(f));
        }
        return String.join(", ", names);
    }

    /** Rough width estimate: CJK/full-width glyphs count 9, everything else 5. */
    private static int textWidthHeuristic(String s) {
        // Starts at 2 and adds 5 or 9 per char, so "Bind" gives 2+4*5 = 22. Chars above 0x2E80
        // count 9.
        int w = 2;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            w += ch > 0x2E80 ? 9 : 5;
        }
        return w;
    }

    /** Human-readable GLFW key name for the shortcut row. */
    private static String keyName(int code) {
        // Named special keys are matched first, then F-keys, letters and digits, then other
        // printable codes; anything left becomes "KEY" plus the code.
        switch (code) {
            case GLFW.GLFW_KEY_ESCAPE: return "ESC";
            case GLFW.GLFW_KEY_ENTER: return "ENTER";
            case GLFW.GLFW_KEY_TAB: return "TAB";
            case GLFW.GLFW_KEY_BACKSPACE: return "BACKSPACE";
            case GLFW.GLFW_KEY_INSERT: return "INS";
            case GLFW.GLFW_KEY_DELETE: return "DEL";
            case GLFW.GLFW_KEY_RIGHT: return "RIGHT";
            case GLFW.GLFW_KEY_LEFT: return "LEFT";
            case GLFW.GLFW_KEY_DOWN: return "DOWN";
            case GLFW.GLFW_KEY_UP: return "UP";
            case GLFW.GLFW_KEY_PAGE_UP: return "PGUP";
            case GLFW.GLFW_KEY_PAGE_DOWN: return "PGDN";
            case GLFW.GLFW_KEY_HOME: return "HOME";
            case GLFW.GLFW_KEY_END: return "END";
            case GLFW.GLFW_KEY_SPACE: return "SPACE";
            case GLFW.GLFW_KEY_LEFT_SHIFT: return "L-SHIFT";
            case GLFW.GLFW_KEY_RIGHT_SHIFT: return "R-SHIFT";
            case GLFW.GLFW_KEY_LEFT_CONTROL: return "L-CTRL";
            case GLFW.GLFW_KEY_RIGHT_CONTROL: return "R-CTRL";
            case GLFW.GLFW_KEY_LEFT_ALT: return "L-ALT";
            case GLFW.GLFW_KEY_RIGHT_ALT: return "R-ALT";
            case GLFW.GLFW_KEY_LEFT_SUPER: return "L-SUPER";
            case GLFW.GLFW_KEY_RIGHT_SUPER: return "R-SUPER";
            case GLFW.GLFW_KEY_MENU: return "MENU";
            default: break;
        }
        // GLFW numbers F1 to F12 consecutively, so F5 gives 5-1+1 and yields "F5".
        if (code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F12) return "F" + (code - GLFW.GLFW_KEY_F1 + 1);
        // Latin letters / digits: shown as the character itself.
        if (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z) return String.valueOf((char) code);
        // GLFW letter and digit codes equal their ASCII uppercase letters and digits, so a plain
        // cast yields the character.
        if (code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9) return String.valueOf((char) code);
        // Remaining printable codes in 32..126, such as punctuation keys, are cast directly and
        // upper-cased with the root locale.
        if (code >= 32 && code <= 126) return String.valueOf((char) code).toUpperCase(Locale.ROOT);
        // Codes outside every range above, such as keypad keys, show their number, for example
        // "KEY" followed by the code.
        return "KEY" + code;
    }

    // ---- drawing ----

    public void draw(RenderCanvas c, int mouseX, int mouseY) {
        // The size is captured before anything else, so every geometry helper in this frame, and
        // every click until the next frame, uses the same dw/dh.
        dw = c.width();
        dh = c.height();
        // Cleared every frame, so the tooltip shows only while drawLeftPanel finds the mouse over
        // an unselected row in this frame.
        hoveredCat = null;
        // Home view gets a translucent background; category tabs stay opaque.
        if (isHomeTab()) {
            c.fill(0, 0, dw, dh, Colors.HOME_OVERLAY);
        } else {
            c.fill(0, 0, dw, dh, Colors.PANEL);
        }

        // Calls are in painter's order, and later ones cover earlier ones: the dropdown goes over
        // the right panel, and the toast and tooltip go over everything.
        drawTopBar(c, mouseX, mouseY);
        drawLeftPanel(c, mouseX, mouseY);
        drawMiddlePanel(c, mouseX, mouseY);
        drawRightPanel(c, mouseX, mouseY);
        drawLangDropdown(c, mouseX, mouseY);   // topmost of the panels
        drawToast(c);
        drawTooltip(c, mouseX, mouseY);
    }

    public void mouseClicked(double x, double y, int button) {
        // Only the primary button is handled. A width under 10 means no usable layout has been
        // drawn yet.
        if (button != 0 || dw < 10) return;
        // Open dropdown must get first refusal on the click: its options overlap the
        // rows beneath it.
        if (langOpen) {
            // Any click inside the dropdown box is consumed by it. A click outside closes the
            // dropdown and then falls through to the regular handlers.
            if (clickLangDropdown(x, y)) return;
            langOpen = false;
        }
        // Settings-shortcut and language rows.
        if (clickShortcutRow(x, y)) { searchFocus = false; return; }
        if (clickLangRow(x, y)) { searchFocus = false; return; }
        // Capturing waits for any key; clicking elsewhere cancels it.
        capturingKey = false;
        // "Done" close button (top-right, compact), plus two future icon menus (gear/star).
        Rect done = new Rect(dw - 104, 13, 90, 28);
        // These must match drawTopBar. At dw=1000, Done spans x 896..986, the star 874..890 and
        // the gear 852..868, all at y 13..41.
        Rect gear = new Rect(dw - 104 - 16 - 6 - 16 - 6, 13, 16, 28);
        Rect star = new Rect(dw - 104 - 16 - 6, 13, 16, 28);
        // The close action runs and the method returns at once, so no other state changes on this
        // click.
        if (done.contains(x, y)) { closeAction.close(); return; }
        if (gear.contains(x, y)) { toast(t("sunflower.ui.gear_soon", "Gear menu - coming soon")); return; }
        if (star.contains(x, y)) { toast(t("sunflower.ui.star_soon", "Star menu - coming soon")); return; }
        // Bottom-left Import / Export / Ko-fi buttons.
        if (clickBottomButtons(x, y)) return;
        // Left category rail.
        if (clickSidebar(x, y)) return;
        // Middle panel: either the Home card grid or a clicked feature row / search box.
        if (clickMiddle(x, y)) return;
        // Right Discord button.
        if (clickDiscord(x, y)) return;
        // Any other click in the middle region focuses the search box.
        if (inMiddleRegion(x)) searchFocus = true;
    }

    /**
     * A scroll over the top bar or the right panel changes nothing.
     */
    public void mouseScrolled(double mouseX, double mouseY, double verticalAmount) {
        // Events over the top bar are dropped before any offset changes.
        if (mouseY < topBarH()) return;
        // A positive amount (wheel up) gives dir -1, which moves the content back toward its top.
        int dir = verticalAmount > 0 ? -1 : 1;
        // The rail moves 18 px per notch. The middle moves 20 px per notch for cards and 18 px for
        // the list. Each offset is clamped right away.
        if (mouseX < leftW()) {
            catScroll += dir * 18;
            clampCatScroll();
        } else if (inMiddleRegion(mouseX)) {
            // This is the same test drawMiddlePanel uses to pick the card grid, so the wheel
            // always moves the view that is shown.
            if ("home".equals(selected) && search.isEmpty()) {
                cardScroll += dir * 20;
                clampCardScroll();
            } else {
                scroll += dir * 18;
                clampScroll();
            }
        }
    }

    /**
     * Returns true when the key was used here, so the caller can treat it as handled.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (capturingKey) {
            // Capture: this key (ESC included) becomes the settings shortcut.
            capturingKey = false;
            // Any key is stored, ESC included. A stored code of 0 is shown as OFF in the shortcut
            // row.
            config.setOpenSettingsKey(keyCode);
            toast(t("sunflower.ui.key_set", "Shortcut set to ") + keyName(keyCode));
            return true;
        }
        // Without search focus, keys go back to the caller unhandled.
        if (!searchFocus) return false;
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            // Removes the last char and resets the list to the top; backspace on an empty query
            // does nothing.
            if (!search.isEmpty()) { search = search.substring(0, search.length() - 1); scroll = 0; }
        } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Enter, on the main keyboard or the keypad, only drops focus; the query stays.
            searchFocus = false;
        }
        // Every other key is reported as handled while the search box has focus.
        return true;
    }

    /**
     * Typed text arrives here separately from keyPressed. It is appended only while the search box
     * has focus and no key capture is running.
     */
    public void charTyped(char ch) {
        if (capturingKey) return;
        // Control chars below 32 and DEL (127) are dropped, so Enter and Backspace never become
        // part of the query.
        if (searchFocus && ch >= 32 && ch != 127) {
            search = search + ch;
            scroll = 0;
        }
    }

    // ---- top bar ----

    private void drawTopBar(RenderCanvas c, int mx, int my) {
        // The bar height is fixed at 56 px; the accent line is drawn inside its bottom two pixels.
        int h = topBarH();
        c.fill(0, 0, dw, h, Colors.PANEL);
        c.hLine(0, dw - 1, h - 1, Colors.BORDER);
        // accent line under the bar
        c.fill(0, h - 2, dw, h - 1, Colors.ACCENT);

        // left-aligned: "Sunflower" primary + "Options" secondary, then tagline + version line
        String title = "Sunflower";
        // The leading space plus a 6 px offset after the measured title keeps the two words apart.
        String subtitle = " " + t("sunflower.ui.options", "Options");
        int tx = 14;
        c.text(title, tx, 14, Colors.ACCENT, false);
        // The subtitle x comes from the canvas's real title width, so it stays right of
        // "Sunflower" at any font size.
        c.text(subtitle, tx + c.textWidth(title) + 6, 14, Colors.TEXT, false);
        c.text(t("sunflower.ui.tagline", "Make survival cozy") + "   |   " + versionLine(), tx, 34, Colors.MUTED, false);

        // right side: flat "Done" close button, plus two single-line icon menus (future features)
        Rect done = new Rect(dw - 104, 13, 90, 28);
        // This rectangle is rebuilt with the same numbers in mouseClicked, so the hover look and
        // the click area match.
        drawButton(c, done.x(), done.y(), done.w(), done.h(), done.contains(mx, my), Colors.PANEL, Colors.ACCENT,
                t("sunflower.ui.done", "Done"), Colors.ACCENT);

        // The icons are drawn 2 px right of and 6 px below their hit rectangles, which are 16 wide
        // and 28 tall.
        Rect gear = new Rect(dw - 104 - 16 - 6 - 16 - 6, 13, 16, 28);
        Rect star = new Rect(dw - 104 - 16 - 6, 13, 16, 28);
        drawGearIcon(c, gear.x() + 2, gear.y() + 6, gear.contains(mx, my));
        drawStarIcon(c, star.x() + 2, star.y() + 6, star.contains(mx, my));
    }

    /**
     * Each arm is 6 px long. The right and bottom arms are drawn at x+w and y+h, so the brackets
     * reach those edges inclusively.
     */
    private void drawCornerBrackets(RenderCanvas c, int x, int y, int w, int h, int color) {
        int s = 6;
        // top-left
        c.vLine(x, y, y + s, color);       c.hLine(x, x + s, y, color);
        // top-right
        c.vLine(x + w, y, y + s, color);   c.hLine(x + w - s, x + w, y, color);
        // bottom-left
        c.vLine(x, y + h - s, y + h, color); c.hLine(x, x + s, y + h, color);
        // bottom-right
        c.vLine(x + w, y + h - s, y + h, color); c.hLine(x + w - s, x + w, y + h, color);
    }

    /**
     * All five blocks use one color, which turns to the accent while the mouse is over the star's
     * hit rectangle.
     */
    private void drawStarIcon(RenderCanvas c, int x, int y, boolean hover) {
        int col = hover ? Colors.ACCENT : Colors.MUTED;
        // crude star built from overlapping blocks
        c.fill(x + 3, y + 1, x + 7, y + 5, col);    // top point
        c.fill(x + 9, y + 1, x + 13, y + 5, col);   // top-right point
        c.fill(x + 1, y + 3, x + 5, y + 7, col);    // left point
        c.fill(x + 11, y + 3, x + 15, y + 7, col);  // right point
        c.fill(x + 5, y + 5, x + 13, y + 13, col);  // bottom body
    }

    /**
     * A 10x10 body with four 3 px teeth fits a 16x16 box.
     */
    private void drawGearIcon(RenderCanvas c, int x, int y, boolean hover) {
        int col = hover ? Colors.ACCENT : Colors.MUTED;
        c.fill(x + 3, y + 3, x + 13, y + 13, col);  // body
        // The hole is painted in the background color over the body, so the body must be drawn
        // first.
        c.fill(x + 5, y + 6, x + 11, y + 11, Colors.BG); // hole
        c.fill(x + 6, y, x + 10, y + 3, col);       // top tooth
        c.fill(x + 6, y + 13, x + 10, y + 16, col); // bottom tooth
        c.fill(x, y + 6, x + 3, y + 10, col);       // left tooth
        c.fill(x + 13, y + 6, x + 16, y + 10, col); // right tooth
    }

    /** The rail's category list. Home first, then every registered workspace.
     *  Equal-height rows; the list scrolls when it outgrows the rail. */
    private List<SunflowerFeatures.Category> sideCategories() {
        // A new list is built on every call, with Home first. Drawing, clicking and maxSideScroll
        // each rebuild it, and all three therefore see the same order and count.
        List<SunflowerFeatures.Category> out = new ArrayList<>();
        out.add(new SunflowerFeatures.Category("home", categoryName("home"), t("sunflower.cat.home.desc", "Feature overview and quick actions")));
        for (SunflowerFeatures.Category c : SunflowerFeatures.workspaces()) {
            out.add(new SunflowerFeatures.Category(c.id(), categoryName(c.id()), t("sunflower.cat." + c.id() + ".desc", c.description())));
        }
        return out;
    }

    // ---- left category sidebar ----

    private void drawLeftPanel(RenderCanvas c, int mx, int my) {
        // The rail background covers from below the top bar to the canvas bottom, under the bottom
        // buttons too.
        c.fill(0, topBarH(), leftW(), dh, Colors.TAB_BG);

        c.text(t("sunflower.ui.categories", "CATEGORIES"), 14, topBarH() + 10, Colors.MUTED, false);

        // Row height and gap are repeated in clickSidebar and maxSideScroll, and all three must
        // stay equal.
        int rowH = 34;
        int gap = 6;
        List<SunflowerFeatures.Category> cats = sideCategories();
        int startY = catStartY();
        int bottomLimit = catBottomLimit();
        int max = maxSideScroll();
        // The stored offset is clamped here, so a resize that shrinks the range also corrects what
        // clickSidebar reads later.
        clampCatScrollTo(max);
        int cs = Math.min(catScroll, max);
        // The first row starts above startY by the scroll amount; rows in that zone are skipped
        // below.
        int y = startY - cs;
        for (SunflowerFeatures.Category cat : cats) {
            // Clip rows that would draw over the bottom buttons.
            if (y + rowH > bottomLimit) break;
            // A row that sits wholly above the list start is skipped, but y still moves on so
            // later rows keep their places.
            if (y + rowH < startY) { y += rowH + gap; continue; }
            boolean sel = selected.equals(cat.id());
            boolean hover = new Rect(8, y, leftW() - 16, rowH).contains(mx, my);
            // Only unselected rows set the hover id, so the selected category never shows a
            // tooltip.
            if (hover && !sel) hoveredCat = cat.id();
            Rect row = new Rect(8, y, leftW() - 16, rowH);
            c.fill(row.x(), row.y(), row.x2(), row.y2(), sel || hover ? Colors.TILE_HOVER : Colors.TILE);
            // The left stripe is 4 px wide in the accent color when the row is selected, and 1 px
            // in the border color otherwise.
            c.fill(row.x(), row.y(), row.x() + (sel ? 4 : 1), row.y2(), sel ? Colors.TILE_ACCENT : Colors.TILE_BORDER);
            // Icon tile
            int box = 20;
            int ib = row.x() + 8;
            int iy = row.y() + (rowH - box) / 2;
            c.panel(ib, iy, ib + box, iy + box, sel ? Colors.TILE : Colors.TILE_ICON_BG, sel ? Colors.TILE_ACCENT : Colors.TILE_BORDER);
            drawGlyph(c, cat.id(), ib + 3, iy + 3, sel ? Colors.TILE_ACCENT : Colors.MUTED);
            // 40 px is kept free on the right for the enabled/total count.
            int labelMax = row.w() - box - 8 - 40;       // leave room for the count
            c.text(c.fit(cat.name(), labelMax), ib + box + 10, row.y() + (rowH - 9) / 2, sel ? Colors.TILE_ACCENT : Colors.TEXT, false);
            // Home shows no count. For other rows, 5/5 is drawn in the accent color and 3/5 is
            // muted; a category with 0 features gives 0/0, which also counts as full.
            int count = "home".equals(cat.id()) ? 0 : config.enabledIn(cat.id());
            int total = "home".equals(cat.id()) ? 0 : config.totalIn(cat.id());
            if (!"home".equals(cat.id())) {
                c.rightText(count + "/" + total, row.x2() - 10, row.y() + (rowH - 9) / 2, count == total ? Colors.TILE_ACCENT : Colors.MUTED, false);
            }
            y += rowH + gap;
        }

        // The buttons are drawn after the rows, so they sit on top of anything near the limit.
        drawBottomButtons(c, mx, my);
    }

    /** Import / Export / Ko-fi buttons at the bottom of the left rail. */
    private void drawBottomButtons(RenderCanvas c, int mx, int my) {
        // The three buttons start at base, base+38 and base+76 and are 30 px tall each, so the
        // last ends at dh-16. At dh=600 they sit at 478, 516 and 554.
        int btnH = 30;
        int x = 14;
        int w = leftW() - 28;
        int base = dh - 8 - 114;
        drawButton(c, x, base, w, btnH, within(mx, my, x, base, w, btnH), Colors.PANEL, 0,
                c.fit(t("sunflower.ui.import", "Import"), w - 6), Colors.TEXT);
        drawButton(c, x, base + 38, w, btnH, within(mx, my, x, base + 38, w, btnH), Colors.PANEL, 0,
                c.fit(t("sunflower.ui.export", "Export"), w - 6), Colors.TEXT);
        drawButton(c, x, base + 76, w, btnH, within(mx, my, x, base + 76, w, btnH), Colors.PANEL, Colors.ACCENT,
                c.fit(t("sunflower.ui.kofi", "Support me on ko-fi"), w - 6), Colors.ACCENT);
    }

    /**
     * Repeats drawBottomButtons' geometry exactly; a click in an 8 px gap between buttons falls
     * through.
     */
    private boolean clickBottomButtons(double x, double y) {
        int btnH = 30;
        int bx = 14;
        int bw = leftW() - 28;
        int base = dh - 8 - 114;
        if (within(x, y, bx, base, bw, btnH)) {
            // Import and Export only post a toast here and read or write nothing.
            toast(t("sunflower.ui.import_soon", "Import - choose a file (coming soon)"));
            return true;
        }
        if (within(x, y, bx, base + 38, bw, btnH)) {
            toast(t("sunflower.ui.export_soon", "Export - choose a location (coming soon)"));
            return true;
        }
        if (within(x, y, bx, base + 76, bw, btnH)) {
            // No link is configured, so this only shows a toast.
            if ("".isBlank()) {
                toast(t("sunflower.ui.kofi_soon", "Ko-fi link not set yet"));
            } else {
                linkOpener.accept("");
            }
            return true;
        }
        return false;
    }

    /**
     * Walks the rows with the same clamped offset and the same limit as drawLeftPanel, so a hidden
     * row cannot be clicked.
     */
    private boolean clickSidebar(double x, double y) {
        int rowH = 34;
        int gap = 6;
        List<SunflowerFeatures.Category> cats = sideCategories();
        int startY = catStartY();
        int yy = startY - Math.min(catScroll, maxSideScroll());
        for (SunflowerFeatures.Category cat : cats) {
            // This matches the draw loop's break, so rows cut off above the bottom buttons never
            // react.
            if (yy + rowH > catBottomLimit()) break; // clipped as drawn
            // This is the inverse of the draw loop's skip test, so a row lying wholly above the
            // list start cannot be clicked.
            if (yy + rowH >= startY && within(x, y, 8, yy, leftW() - 16, rowH)) {
                // Changing tab clears the query and resets the list and rail offsets; cardScroll
                // is kept.
                selected = cat.id();
                search = "";
                scroll = 0;
                catScroll = 0;
                return true;
            }
            yy += rowH + gap;
        }
        return false;
    }

    /** Scroll range for the rail: how far the category list can travel before it clips. */
    private int maxSideScroll() {
        // Content height is the row count times 40. At dh=400 the visible span is 270-84 = 186, so
        // 7 categories (280 px) allow 94 px of scroll.
        int rowH = 34;
        int gap = 6;
        int content = sideCategories().size() * (rowH + gap);
        return Math.max(0, content - (catBottomLimit() - catStartY()));
    }

    private void clampCatScroll() {
        clampCatScrollTo(maxSideScroll());
    }

    /**
     * The result lies in [0, max]; a negative max would still give 0 because the lower bound is
     * applied last.
     */
    private void clampCatScrollTo(int max) {
        catScroll = Math.max(0, Math.min(catScroll, max));
    }

    // ---- middle panel: cards on Home, or a feature list on a category ----

    private void drawMiddlePanel(RenderCanvas c, int mx, int my) {
        // cat is null for Home and for an unknown id; the description then falls back to the
        // category name.
        SunflowerFeatures.Category cat = SunflowerFeatures.category(selected);
        String title = "home".equals(selected) ? t("sunflower.cat.home", "Home") : categoryName(selected);
        String desc = "home".equals(selected)
                ? t("sunflower.cat.home.desc", "Feature overview and quick actions")
                : (cat == null ? categoryName(selected) : t("sunflower.cat." + cat.id() + ".desc", cat.description()));

        // Header
        int tx = midX() + 14;
        c.text(title, tx, topBarH() + 10, Colors.TEXT, false);
        // The description line always has a period appended.
        c.text(desc + ".", tx, topBarH() + 22, Colors.MUTED, false);

        // Search box with magnifier
        int sy = topBarH() + 38;
        // Box geometry is repeated in clickMiddle, which puts focus in the box when it is clicked.
        int sh = 26;
        // Inset 14 px on both sides of the middle column.
        Rect searchBox = new Rect(midX() + 14, sy, midW() - 28, sh);
        boolean hovered = searchBox.contains(mx, my);
        c.fill(searchBox.x(), searchBox.y(), searchBox.x2(), searchBox.y2(), Colors.SEARCH_BG);
        // The four border lines are brighter while the box has focus.
        c.hLine(searchBox.x(), searchBox.x2() - 1, searchBox.y(), searchFocus ? 0xFFFFFFFF : 0xFF808080);
        c.hLine(searchBox.x(), searchBox.x2() - 1, searchBox.y2() - 1, searchFocus ? 0xFFFFFFFF : 0xFF808080);
        c.vLine(searchBox.x(), searchBox.y(), searchBox.y2() - 1, searchFocus ? 0xFFFFFFFF : 0xFF808080);
        c.vLine(searchBox.x2() - 1, searchBox.y(), searchBox.y2() - 1, searchFocus ? 0xFFFFFFFF : 0xFF808080);

        // Magnifier icon + placeholder / typed text
        int shx = searchBox.x() + 9;
        int shy = searchBox.y() + 6;
        // The magnifier also brightens on hover, while the border brightens only with focus.
        drawMagnifier(c, shx, shy, searchFocus || hovered ? 0xFFFFFFFF : 0xFF808080);
        int textX = shx + 14;
        if (search.isEmpty()) {
            c.text(t("sunflower.ui.search", "Search settings..."), textX, searchBox.y() + 9, 0xFFA0A0A0, false);
        } else {
            c.text(search, textX, searchBox.y() + 9, 0xFFFFFFFF, false);
        }
        // The caret shows during even half-seconds, so it blinks with a 1 s period as long as
        // frames keep being drawn.
        if (searchFocus && (System.currentTimeMillis() / 500) % 2 == 0) {
            // The caret is placed from the canvas's own width of the query, not from the heuristic
            // estimate.
            int caretX = textX + c.textWidth(search) + 2;
            c.fill(caretX, searchBox.y() + 2, caretX + 1, searchBox.y2() - 2, 0xFFFFFFFF);
        }

        // Content area: the card grid on Home, or the feature list for a category / search.
        if ("home".equals(selected) && search.isEmpty()) {
            // Cards appear only on Home with an empty query; any text switches Home to the search
            // list.
            drawCards(c, mx, my);
        } else {
            drawFeatureList(c, mx, my);
        }
    }

    // ---- Home: scrollable 2-column card grid ----

    private void drawCards(RenderCanvas c, int mx, int my) {
        // Geometry here is repeated in clickCards and clampCardScroll, and the three must stay
        // equal.
        int pad = 14;
        int gapX = 14, gapY = 14;
        // Two columns share the width minus the padding and one gap. A 480 px middle gives
        // (480-28-14)/2 = 219.
        int cardW = (midW() - 2 * pad - gapX) / 2;
        int cardH = 64;
        int y0 = cardsY0();
        int bottom = dh - 16;

        int cols = 2;
        List<SunflowerFeatures.Card> cards = SunflowerFeatures.cards();
        // This is ceiling division, so 5 cards need 3 rows.
        int rows = (cards.size() + cols - 1) / cols;
        int rowStep = cardH + gapY;
        // The last row has no gap after it. At dh=400 the visible span is 384-132 = 252; 7 cards
        // in 4 rows give 4*78-14 = 298, so the limit is 46.
        int maxScroll = Math.max(0, rows * rowStep - gapY - (bottom - y0));
        // The stored value is clamped so clickCards works with the same offset that was drawn.
        cardScroll = Math.max(0, Math.min(cardScroll, maxScroll));

        for (int i = 0; i < cards.size(); i++) {
            int col = i % cols, row = i / cols;
            int cx = midX() + pad + col * (cardW + gapX);
            int cy = y0 + row * rowStep - cardScroll;
            // Cards that are only partly inside y0..bottom are still drawn; only cards wholly
            // outside are skipped.
            if (cy + cardH < y0 || cy > bottom) continue;
            drawCard(c, cards.get(i), i, cx, cy, cardW, cardH, mx, my);
        }
        // Drawn on the middle column's right edge; drawScrollBar draws nothing when maxScroll is
        // 0.
        drawScrollBar(c, midX() + midW() - 5, y0, bottom, cardScroll, maxScroll);
    }

    private void drawCard(RenderCanvas c, SunflowerFeatures.Card card, int index, int cx, int cy, int cardW, int cardH, int mx, int my) {
        int cw2 = cx + cardW, ch2 = cy + cardH;
        Rect r = new Rect(cx, cy, cardW, cardH);
        boolean hover = r.contains(mx, my);
        // The card's ON/OFF state comes from config.cardEnabled by card key.
        boolean on = config.cardEnabled(card.key());
        boolean active = selected.equals(card.key());

        if (on) {
            // Enabled card gets an accent border plus a short accent mark in the top-left corner
            c.panel(cx, cy, cw2, ch2, hover ? Colors.TILE_HOVER : Colors.TILE, Colors.TILE_ACCENT);
            c.fill(cx + 2, cy + 2, cx + 10, cy + 3, Colors.TILE_ACCENT);
        } else {
            c.panel(cx, cy, cw2, ch2, hover ? Colors.TILE_HOVER : Colors.TILE, Colors.TILE_BORDER);
        }

        // Icon tile
        int tb = 10;
        int ts = 30;
        // The icon border turns to the accent on hover, when enabled, or when the card key equals
        // the selected tab.
        c.panel(cx + tb, cy + tb, cx + tb + ts, cy + tb + ts, Colors.TILE_ICON_BG, (hover || active || on) ? Colors.TILE_ACCENT : Colors.TILE_BORDER);
        drawGlyph(c, card.key(), cx + tb + 8, cy + tb + 8, on ? Colors.TILE_ACCENT : Colors.MUTED);

        int textX = cx + tb + ts + 10;
        c.text(cardName(index, card), textX, cy + 12, Colors.TEXT, false);

        // Status pill (ON solid / OFF bordered), top-right of the card
        String status = on ? t("sunflower.ui.toggle_on", "ON") : t("sunflower.ui.toggle_off", "OFF");
        // The pill is 16 px wider than its label and ends 14 px inside the card's right edge.
        int pw = c.textWidth(status) + 16;
        int pillX = cw2 - 14 - pw;
        int pillY = cy + 12;
        if (on) {
            c.fill(pillX, pillY, pillX + pw, pillY + 16, Colors.TILE_ACCENT);
            c.centeredText(status, pillX + pw / 2, pillY + 4, Colors.BG, false);
        } else {
            c.panel(pillX, pillY, pillX + pw, pillY + 16, Colors.PANEL, Colors.BORDER);
            c.centeredText(status, pillX + pw / 2, pillY + 4, Colors.MUTED, false);
        }

        // Description (single line)
        c.text(c.fit(cardDesc(index, card), cardW - (textX - cx) - 14), textX, cy + 30, Colors.MUTED, false);
    }

    /**
     * Recomputes each card's rectangle as drawCards does, using the cardScroll clamped during the
     * last draw, and acts on the first card that contains the point.
     */
    private void clickCards(double x, double y) {
        int pad = 14;
        int gapX = 14, gapY = 14;
        int cardW = (midW() - 2 * pad - gapX) / 2;
        int cardH = 64;
        int y0 = cardsY0();
        List<SunflowerFeatures.Card> cards = SunflowerFeatures.cards();
        for (int i = 0; i < cards.size(); i++) {
            int col = i % 2, row = i / 2;
            int cx = midX() + pad + col * (cardW + gapX);
            int cy = y0 + row * (cardH + gapY) - cardScroll;
            // Skips cards that were not drawn, so a point off the visible grid cannot select a
            // card.
            if (cy + cardH < y0 || cy > dh - 16) continue; // not drawn
            if (within(x, y, cx, cy, cardW, cardH)) {
                String key = cards.get(i).key();
                // The zoom card opens the hud tab; any other card key is used directly as the
                // category to select.
                selected = "zoom".equals(key) ? "hud" : key;
                // The search is already empty, since cards are only shown without a query.
                scroll = 0;
                return;
            }
        }
    }

    // ---- category / search feature list ----

    private String copyLabel() { return t("sunflower.ui.copy_id", "Copy ID"); }
    /**
     * "Copy ID" gives 2+7*5+12 = 49, which lies inside the 36..96 clamp.
     */
    private int copyWidth() {
        // Translated labels may be longer than "Copy ID"; size the chip to fit (capped so the
        // name is not squeezed out of the row).
        return Math.min(Math.max(textWidthHeuristic(copyLabel()) + 12, 36), 96);
    }

    /**
     * Rows come from the selected category, or from a search over all categories when a query
     * exists; clickFeatureList must build the same list.
     */
    private void drawFeatureList(RenderCanvas c, int mx, int my) {
        List<SunflowerFeatures.Feature> features = search.isEmpty()
                ? SunflowerFeatures.featuresIn(selected)
                : matchingFeatures();
        int y0 = listY0();
        int rowH = 46;
        int gap = 8;
        int bottom = listBottom();
        // Height available for rows; it is 0 on a canvas shorter than the list start.
        int visible = Math.max(0, bottom - y0);

        // Presets get their own rows in place of the feature list (clicking one APPLIES it).
        if (features.isEmpty() && search.isEmpty() && "presets".equals(selected)) {
            for (int i = 0; i < PRESETS.size(); i++) {
                Preset p = PRESETS.get(i);
                // Preset rows ignore scroll, so they always start at the list top.
                int y = y0 + i * (rowH + gap);
                if (y + rowH > bottom) break;
                drawPresetRow(c, p, y, rowH, within(mx, my, midX() + 14, y, midW() - 28, rowH));
            }
            return;
        }

        // 10 features take 10*54 = 540 px; at dh=400 the visible span is 376-134 = 242, so the
        // limit is 298.
        int maxScroll = Math.max(0, features.size() * (rowH + gap) - visible);
        // The stored offset is corrected here so clicks between frames use the same row positions.
        scroll = Math.max(0, Math.min(scroll, maxScroll));
        clampScrollTo(maxScroll);

        for (int i = 0; i < features.size(); i++) {
            int y = y0 + i * (rowH + gap) - scroll;
            // Rows partly visible are drawn; rows wholly above y0 or starting below the bottom are
            // skipped.
            if (y + rowH < y0 || y > bottom) continue;
            SunflowerFeatures.Feature f = features.get(i);
            Rect r = new Rect(midX() + 14, y, midW() - 28, rowH);
            boolean hover = r.contains(mx, my);
            boolean on = config.isFeatureEnabled(f.id());

            // Row: left accent when ON, plain card otherwise
            c.panel(r.x(), r.y(), r.x2(), r.y2(), hover ? Colors.HOVER : Colors.CARD, on ? Colors.ACCENT : Colors.BORDER);
            c.fill(r.x(), r.y(), r.x() + (on ? 4 : 1), r.y2(), on ? Colors.ACCENT : Colors.BORDER);

            // While searching across every workspace, tag each hit from another category with
            // that category's name.
            String rowTitle = featureName(f);
            // Search hits from a category other than the selected one get that category's name
            // appended in brackets.
            if (!search.isEmpty() && !selected.equals(f.category())) {
                rowTitle = rowTitle + "  [" + categoryName(f.category()) + "]";
            }
            // Title and description are fitted short of the row's right side, where the toggle and
            // copy chip sit.
            c.text(c.fit(rowTitle, r.w() - 150), r.x() + 12, r.y() + 8, Colors.TEXT, false);
            c.text(c.fit(featureDesc(f), r.w() - 140), r.x() + 12, r.y() + 28, Colors.MUTED, false);

            // Toggle switch
            int toggleX = r.x2() - 14 - 30;
            // The toggle is 30 px wide and ends 14 px inside the row, vertically centred in it.
            drawToggle(c, toggleX, r.y() + rowH / 2 - 8, on, hover);

            // Copy button (left of toggle)
            String label = copyLabel();
            int cw = copyWidth();
            // The chip sits 8 px left of the toggle; clickFeatureList repeats this arithmetic.
            int cx = toggleX - 8 - cw;
            int cy2 = r.y() + rowH / 2 - 9;
            // The chip is 18 px tall and centred, spanning from 9 px above the row's middle to 9
            // px below it.
            boolean copyHover = within(mx, my, cx, cy2, cw, 18);
            c.panel(cx, cy2, cx + cw, cy2 + 18, copyHover ? Colors.HOVER : Colors.PANEL, copyHover ? Colors.ACCENT : Colors.BORDER);
            c.centeredText(label, cx + cw / 2, cy2 + 5, copyHover ? Colors.ACCENT : Colors.MUTED, false);
        }

        // Shares the card grid's right-edge position; it is hidden when everything fits.
        drawScrollBar(c, midX() + midW() - 5, y0, bottom, scroll, maxScroll);
    }

    /** One preset: left-accented card with the name, a desc line, and an APPLY hint. */
    private void drawPresetRow(RenderCanvas c, Preset p, int y, int rowH, boolean hover) {
        // Uses the same inset and width as the feature rows, so clickFeatureList's preset hit test
        // lines up with it.
        int rx = midX() + 14;
        int rw = midW() - 28;
        c.panel(rx, y, rx + rw, y + rowH, hover ? Colors.HOVER : Colors.CARD, Colors.ACCENT);
        c.fill(rx, y, rx + 4, y + rowH, Colors.ACCENT);
        c.text(presetName(p), rx + 12, y + 8, Colors.TEXT, false);
        c.text(c.fit(presetDesc(p), rw - 24), rx + 12, y + 28, Colors.MUTED, false);
        c.rightText(t("sunflower.ui.apply", "APPLY"), rx + rw - 12, y + 18, Colors.ACCENT, false);
    }

    /**
     * Builds the same list as drawFeatureList and reports whether the click landed on a drawn row.
     */
    private boolean clickFeatureList(double x, double y) {
        if (!inMiddleRegion(x)) return false;
        List<SunflowerFeatures.Feature> features = search.isEmpty()
                ? SunflowerFeatures.featuresIn(selected)
                : matchingFeatures();
        // Preset rows take priority under the same condition drawFeatureList uses to show them.
        if (features.isEmpty() && search.isEmpty() && "presets".equals(selected)) {
            int y0 = listY0();
            int rowH = 46, gap = 8;
            for (int i = 0; i < PRESETS.size(); i++) {
                Preset p = PRESETS.get(i);
                int ry = y0 + i * (rowH + gap);
                if (ry + rowH > listBottom()) break; // not drawn
                if (within(x, y, midX() + 14, ry, midW() - 28, rowH)) {
                    // The config receives the preset id with a "preset." prefix, such as
                    // preset.cozy.
                    config.applyPreset("preset." + p.id());
                    toast(t("sunflower.ui.preset_applied", "Preset applied: ") + presetName(p));
                    // After a preset is applied the view returns to Home and the list offset
                    // resets.
                    selected = "home";
                    scroll = 0;
                    return true;
                }
            }
        }
        // The feature rows are walked here; when a point hits no preset row it falls through to
        // this loop.
        int y0 = listY0();
        int rowH = 46;
        int gap = 8;
        int cw = copyWidth();
        for (int i = 0; i < features.size(); i++) {
            int ry = y0 + i * (rowH + gap) - scroll;
            if (ry + rowH < y0 || ry > listBottom()) continue; // not drawn
            if (!within(x, y, midX() + 14, ry, midW() - 28, rowH)) continue;
            SunflowerFeatures.Feature f = features.get(i);
            // Equals r.x2()-14-30 from drawFeatureList, since r spans midX()+14 with width
            // midW()-28.
            int toggleX = midX() + 14 + midW() - 28 - 14 - 30;
            int copyX = toggleX - 8 - cw;
            int copyY = ry + rowH / 2 - 9;
            // Copy button takes the click first; otherwise the row toggles.
            if (within(x, y, copyX, copyY, cw, 18)) {
                if (clipboard != null) clipboard.accept(f.id());
                toast(t("sunflower.ui.copied", "Copied to clipboard"));
                return true;
            }
            // Any other point in the row flips the feature, including the title and the toggle
            // itself.
            config.setFeature(f.id(), !config.isFeatureEnabled(f.id()));
            // The state is read back after setFeature, so the toast reports what the config now
            // holds.
            toast((config.isFeatureEnabled(f.id()) ? t("sunflower.ui.enabled_toast", "Enabled ") : t("sunflower.ui.disabled_toast", "Disabled ")) + featureName(f));
            return true;
        }
        return false;
    }

    /**
     * Recomputes the same limit as drawFeatureList so a wheel step cannot push the list past its
     * end before the next frame.
     */
    private void clampScroll() {
        List<SunflowerFeatures.Feature> features = search.isEmpty()
                ? SunflowerFeatures.featuresIn(selected)
                : matchingFeatures();
        int rowH = 46;
        int gap = 8;
        int visible = Math.max(0, listBottom() - listY0());
        int maxScroll = Math.max(0, features.size() * (rowH + gap) - visible);
        clampScrollTo(maxScroll);
    }

    private void clampScrollTo(int max) {
        scroll = Math.max(0, Math.min(scroll, max));
    }

    /**
     * Mirrors drawCards' limit so wheel steps on Home stay in range right away.
     */
    private void clampCardScroll() {
        int pad = 14;
        int gapX = 14, gapY = 14;
        int cardW = (midW() - 2 * pad - gapX) / 2;
        int cardH = 64;
        int y0 = cardsY0();
        int bottom = dh - 16;
        // (n+1)/2 is ceiling division for two columns, the same as in drawCards.
        int rows = (SunflowerFeatures.cards().size() + 1) / 2;
        int maxScroll = Math.max(0, rows * (cardH + gapY) - gapY - (bottom - y0));
        cardScroll = Math.max(0, Math.min(cardScroll, maxScroll));
        // When the middle column is too narrow for even one card width, the offset is forced to 0.
        if (cardW < 0) cardScroll = 0;
    }

    /**
     * Returns every feature whose built-in or translated name, description, category id or
     * category name contains the query, in registry order.
     */
    private List<SunflowerFeatures.Feature> matchingFeatures() {
        // Matching ignores case and surrounding spaces, using the root locale so results do not
        // depend on the system language.
        String q = search.trim().toLowerCase(Locale.ROOT);
        List<SunflowerFeatures.Feature> out = new ArrayList<>();
        // A query of only spaces matches nothing, so the list shows no rows while search is still
        // non-empty.
        if (q.isEmpty()) return out;
        for (SunflowerFeatures.Feature f : SunflowerFeatures.features()) {
            // Search both the (possibly translated) shown text and the built-in text,
            // so an English query still finds a feature when a translation is active.
            if (f.name().toLowerCase(Locale.ROOT).contains(q)
                    || featureName(f).toLowerCase(Locale.ROOT).contains(q)
                    || f.description().toLowerCase(Locale.ROOT).contains(q)
                    || featureDesc(f).toLowerCase(Locale.ROOT).contains(q)
                    || f.category().toLowerCase(Locale.ROOT).contains(q)
                    || categoryName(f.category()).toLowerCase(Locale.ROOT).contains(q)) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Offers the click to the search box first, then to the card grid or the feature list
     * depending on the view.
     */
    private boolean clickMiddle(double x, double y) {
        // Search box click focuses it
        Rect searchBox = new Rect(midX() + 14, topBarH() + 38, midW() - 28, 26);
        if (searchBox.contains(x, y)) { searchFocus = true; return true; }
        // On Home with no query this returns true after clickCards whether or not a card was hit.
        if ("home".equals(selected) && search.isEmpty()) {
            clickCards(x, y);
            return true;
        }
        return clickFeatureList(x, y);
    }

    /**
     * Half-open range: midX() is inside and the right panel's first column is not.
     */
    private boolean inMiddleRegion(double x) {
        return x >= midX() && x < midX() + midW();
    }

    // ---- right Profile panel ----

    /** Right panel x-origin and inner padding - shared by draw and click. */
    private int rightX0() {
        // The right panel starts where the middle column ends.
        return midX() + midW();
    }

    private int rightPad() {
        return 14;
    }

    // Measured from the panel top so draw and click stay in lockstep.
    private int rightTy() {
        // Info block top: 56+14+150+16 = 236, just under the preview box.
        return topBarH() + 14 + 150 + 16;  // past the preview box (top + 150) plus padding
    }

    private void drawRightPanel(RenderCanvas c, int mx, int my) {
        // Inner content runs from xL to xR, 14 px inside each edge of the panel.
        int x0 = rightX0();
        int rw = rightW();
        int pad = rightPad();
        int xL = x0 + pad;
        int xR = x0 + rw - pad;

        c.fill(x0, topBarH(), x0 + rw, dh, Colors.PANEL);
        c.vLine(x0, topBarH(), dh - 1, Colors.BORDER);

        // "Style preview" box with corner brackets
        int py = topBarH() + 14;
        int ph = 150;
        c.panel(xL, py, xR, py + ph, Colors.PANEL, Colors.BORDER);
        // The brackets are inset 2 px from the preview box on every side.
        drawCornerBrackets(c, xL + 2, py + 2, rw - 2 * pad - 4, ph - 4, Colors.ACCENT);
        c.centeredText(t("sunflower.ui.style_preview", "Style preview"), x0 + rw / 2, py + ph - 16, Colors.MUTED, false);

        // Info block, vertically under the preview box.
        int ty = rightTy();
        c.text(t("sunflower.ui.default_name", "Sunflower Default"), xL, ty, Colors.TEXT, false);
        c.text(t("sunflower.ui.by", "By ") + "_author", xL, ty + 13, Colors.MUTED, false);
        String summary = enabledSummary();
        // The summary is cut to the panel's inner width; an empty one shows a placeholder line
        // instead.
        c.text(c.fit(summary.isEmpty() ? t("sunflower.ui.no_features", "No features enabled yet") : summary, rw - 2 * pad), xL, ty + 31, Colors.MUTED, false);
        String workspace = t("sunflower.ui.workspace", "Workspace: ") + ("home".equals(selected) ? t("sunflower.ui.home", "Home") : categoryName(selected));
        c.text(c.fit(workspace, rw - 2 * pad), xL, ty + 46, Colors.TEXT, false);
        if ("home".equals(selected)) {
            // Home shows how many cards are enabled out of all cards.
            c.rightText(t("sunflower.ui.enabled", "Enabled: ") + config.enabledCards() + "/" + SunflowerFeatures.cards().size(), xR, ty + 46, Colors.ACCENT, false);
        } else {
            // In a category the count is drawn in the accent color only when every feature in it
            // is on.
            c.rightText(t("sunflower.ui.enabled", "Enabled: ") + config.enabledIn(selected) + "/" + config.totalIn(selected), xR, ty + 46,
                    config.enabledIn(selected) == config.totalIn(selected) ? Colors.ACCENT : Colors.MUTED, false);
        }

        // Settings-shortcut rebind row, then the language row.
        int sY = ty + 58;       // shortcut row
        int lY = ty + 72;       // language row (dropdown opens below this)
        // The row y here must equal shortcutRowY and langRowY, which the click handlers read.
        drawShortcutRow(c, mx, my, xL, xR, sY, rw - 2 * pad);
        // The dropdown itself is drawn later by draw, so it covers the rows below it.
        drawLangRow(c, mx, my, xL, xR, lY, rw - 2 * pad, false);

        // Discord link button
        int dbY = dh - 8 - 14 - 30;
        // The button's bottom sits 22 px above the canvas bottom (dbY = dh-52); clickDiscord
        // rebuilds the same box.
        Rect discord = new Rect(xL, dbY, rw - 2 * pad, 30);
        c.panel(discord.x(), discord.y(), discord.x2(), discord.y2(), discord.contains(mx, my) ? Colors.HOVER : Colors.PANEL, Colors.ACCENT);
        c.centeredText(t("sunflower.ui.discord", "Join the discord!"), discord.x() + discord.w() / 2, discord.y() + 10, Colors.TEXT, false);

        // The footer is drawn with its y at dh-8, under the button.
        c.text(t("sunflower.ui.made_by", "Made by ") + "SUNFLOWER  |  " + versionLine(), xL, dh - 8, Colors.MUTED, false);
    }

    // Click y must equal draw y - both derive from these.
    private int shortcutRowY() { return rightTy() + 58; }
    /**
     * 14 px below the shortcut row, so the two 14 px hit strips meet without overlapping.
     */
    private int langRowY() { return rightTy() + 72; }
    // Dropdown opens below the row.
    private int langBoxTop() { return langRowY() + 12; }

    /** Settings-shortcut row: label, current key, "Bind" which captures the next key. */
    private void drawShortcutRow(RenderCanvas c, int mx, int my, int xL, int xR, int y, int cw) {
        // The Bind button width depends on its label, and clickShortcutRow must compute the same
        // width.
        String label = t("sunflower.ui.settings_key", "Settings shortcut");
        String bindLabel = capturingKey ? "..." : t("sunflower.ui.set_key", "Bind");
        // "..." gives 2+15+12 = 29, which the minimum raises to 44, so the button keeps its size
        // while capturing.
        int bindW = Math.min(Math.max(textWidthHeuristic(bindLabel) + 12, 44), 96);
        int bindX = xR - bindW;
        // The button rises 2 px above the text line and is 14 px tall, matching the hit strip in
        // clickShortcutRow.
        int bindY = y - 2;
        boolean bindHover = within(mx, my, bindX, bindY, bindW, 14);
        c.text(c.fit(label, cw - bindW - 20), xL, y, Colors.MUTED, false);
        if (capturingKey) {
            c.fill(bindX, bindY, bindX + bindW, bindY + 14, Colors.ACCENT);
            c.centeredText("...", bindX + bindW / 2, bindY + 3, Colors.BG, false);
        } else {
            c.panel(bindX, bindY, bindX + bindW, bindY + 14, bindHover ? Colors.HOVER : Colors.PANEL, Colors.ACCENT);
            c.centeredText(bindLabel, bindX + bindW / 2, bindY + 3, Colors.ACCENT, false);
        }
        // A key code of 0 reads as OFF; any other code goes through keyName.
        String keyText = config.openSettingsKey() == 0
                ? t("sunflower.ui.key_off", "OFF")
                : keyName(config.openSettingsKey());
        c.rightText(keyText, bindX - 10, y, capturingKey ? Colors.ACCENT : Colors.TEXT, false);
    }

    /** Language row: label (left), current language name + caret (right). Clicking it opens the
     *  dropdown underneath; selecting an entry writes the language to config. */
    private void drawLangRow(RenderCanvas c, int mx, int my, int xL, int xR, int y, int cw, boolean highlight) {
        // The label is fitted so 60 px stay free for the language name and caret.
        String label = t("sunflower.ui.language", "Language");
        c.text(c.fit(label, cw - 60), xL, y, Colors.MUTED, false);
        String cur = config.language();
        // Shows the display label for the stored language code, right-aligned 12 px before the
        // caret area.
        c.rightText(L10n.label(cur), xR - 12, y, Colors.TEXT, false);
        drawCaretDown(c, xR - 7, y + 2, langOpen ? Colors.ACCENT : Colors.MUTED);
    }

    /** Tiny down-caret drawn from three filled rows. */
    private void drawCaretDown(RenderCanvas c, int x, int y, int col) {
        // Three rows 6, 4 and 2 px wide, each centred on the one above.
        c.fill(x, y, x + 6, y + 1, col);
        c.fill(x + 1, y + 1, x + 5, y + 3, col);
        c.fill(x + 2, y + 3, x + 4, y + 5, col);
    }

    /** The open language dropdown: a panel below the language row listing labels; current is highlighted. */
    private void drawLangDropdown(RenderCanvas c, int mx, int my) {
        // The box hangs 12 px below the language row and is cut off 8 px above the canvas bottom.
        if (!langOpen) return;
        int x0 = rightX0();
        int pad = rightPad();
        int rw = rightW();
        int xL = x0 + pad;
        int xR = x0 + rw - pad;
        int cw = rw - 2 * pad;
        int boxY = langBoxTop();
        int itemH = 13;
        int n = L10n.CODES.size();
        // One 13 px line per language. With 12 codes the box is 156 px tall unless dh clips it.
        int boxBottom = Math.min(dh - 8, boxY + n * itemH);
        c.panel(xL, boxY, xR, boxBottom, Colors.PANEL, Colors.BORDER);
        String current = config.language();
        for (int i = 0; i < n; i++) {
            int iy = boxY + i * itemH;
            // Lines that start at or below the clipped bottom are not drawn.
            if (iy >= boxBottom) break;
            // The last visible line may be cut short at the box bottom.
            int iyEnd = Math.min(boxBottom, iy + itemH);
            boolean hover = within(mx, my, xL, iy, cw, itemH);
            String code = L10n.CODES.get(i);
            boolean sel = code.equals(current);
            if (hover) c.fill(xL + 1, iy, xR - 1, iyEnd, Colors.HOVER);
            c.text(L10n.label(code), xL + 8, iy + 2, sel ? Colors.ACCENT : Colors.TEXT, false);
            if (sel) c.fill(xL + 1, iy, xL + 3, iyEnd - 1, Colors.ACCENT);
        }
    }

    /**
     * Returns true for any click inside the box, selecting the line under it. A click outside
     * returns false and leaves the closing to mouseClicked.
     */
    private boolean clickLangDropdown(double x, double y) {
        int x0 = rightX0();
        int pad = rightPad();
        int rw = rightW();
        int xL = x0 + pad;
        int xR = x0 + rw - pad;
        int cw = rw - 2 * pad;
        int boxY = langBoxTop();
        int itemH = 13;
        int n = L10n.CODES.size();
        int boxBottom = Math.min(dh - 8, boxY + n * itemH);
        // The same clipped box as drawLangDropdown, so the click area never extends past what was
        // drawn.
        if (!within(x, y, xL, boxY, cw, boxBottom - boxY)) return false;
        for (int i = 0; i < n; i++) {
            int iy = boxY + i * itemH;
            int iyEnd = Math.min(boxBottom, iy + itemH);
            // Use the clipped row bottom so the cut-off part of the last row is not clickable.
            if (within(x, y, xL, iy, cw, iyEnd - iy)) {
                // The first matching line wins; its code goes to config and the label text updates
                // on the next frame.
                config.setLanguage(L10n.CODES.get(i));
                break;
            }
        }
        // The dropdown closes after a choice and also on a click inside the box that selects
        // nothing.
        langOpen = false;
        return true;
    }

    /** The language row itself toggles the dropdown. */
    private boolean clickLangRow(double x, double y) {
        // The hit strip spans the panel's inner width, 2 px above the row's text y and 14 px tall.
        int pad = rightPad();
        int rw = rightW();
        int xL = rightX0() + pad;
        int y0 = langRowY();
        if (!within(x, y, xL, y0 - 2, rw - 2 * pad, 14)) return false;
        // Clicking the row again closes the dropdown, since the open dropdown's box starts below
        // this strip.
        langOpen = !langOpen;
        return true;
    }

    /**
     * Only the Bind button is clickable, not the whole row. Its width is computed from the current
     * capture state, exactly as drawShortcutRow does.
     */
    private boolean clickShortcutRow(double x, double y) {
        int pad = rightPad();
        int rw = rightW();
        int xL = rightX0() + pad;
        int xR = rightX0() + rw - pad;
        int y0 = shortcutRowY();
        String bindLabel = capturingKey ? "..." : t("sunflower.ui.set_key", "Bind");
        // Same clamp as drawShortcutRow, so the hit area always equals the drawn button.
        int bindW = Math.min(Math.max(textWidthHeuristic(bindLabel) + 12, 44), 96);
        int bindX = xR - bindW;
        if (!within(x, y, bindX, y0 - 2, bindW, 14)) return false;
        // A second click on the button cancels capture; starting capture also posts a hint toast.
        capturingKey = !capturingKey;
        if (capturingKey) toast(t("sunflower.ui.key_capture", "Press a key to bind the settings shortcut..."));
        return true;
    }

    /**
     * Repeats drawRightPanel's button box; x0 equals rightX0().
     */
    private boolean clickDiscord(double x, double y) {
        int x0 = midX() + midW();
        int pad = 14;
        int dbY = dh - 8 - 14 - 30;
        if (within(x, y, x0 + pad, dbY, rightW() - 2 * pad, 30)) {
            // No link is configured, so this only shows a toast.
            if ("".isBlank()) {
                toast(t("sunflower.ui.discord_soon", "Discord link not set yet"));
            } else {
                linkOpener.accept("");
            }
            return true;
        }
        return false;
    }

    // ---- widgets & glyphs ----

    private void drawScrollBar(RenderCanvas c, int x, int y0, int y1, int offset, int max) {
        // Draws nothing when the content fits, so callers can pass a limit of 0.
        if (max <= 0) return;
        int trackH = Math.max(1, y1 - y0);
        c.fill(x, y0, x + 2, y1, Colors.PANEL);
        // The thumb shrinks as the range grows, with a 14 px minimum. A 250 px track with 298 px
        // of range gives 62500/548 = 114.
        int thumbH = Math.max(14, (trackH * trackH) / (trackH + max));
        // The thumb moves in proportion to the offset. An offset of 149 of 298 puts it
        // (250-114)*149/298 = 68 px down.
        int thumbY = y0 + ((trackH - thumbH) * offset) / max;
        // The bottom is clamped to y1 so a minimum-height thumb never overruns the track.
        c.fill(x, thumbY, x + 2, Math.min(y1, thumbY + thumbH), Colors.ACCENT);
    }

    /**
     * Three diagonal blocks form a lens and handle inside about 11 px.
     */
    private void drawMagnifier(RenderCanvas c, int x, int y, int col) {
        c.fill(x + 1, y + 1, x + 6, y + 6, col);
        c.fill(x + 6, y + 6, x + 9, y + 9, col);
        c.fill(x + 8, y + 8, x + 11, y + 11, col);
    }

    /** 14px-ish glyph per category/card id; unknown ids get the tree glyph. */
    private void drawGlyph(RenderCanvas c, String id, int x, int y, int col) {
        // Picks a glyph by category or card key; "world" and any unknown id draw the tree.
        switch (id) {
            case "world" -> drawGlyphTree(c, x, y, col);
            case "hud" -> {
                c.fill(x, y + 1, x + 14, y + 3, col);
                c.fill(x, y + 6, x + 14, y + 8, col);
                c.fill(x, y + 11, x + 14, y + 13, col);
            }
            case "utility" -> {
                c.fill(x + 3, y + 1, x + 6, y + 4, col);
                c.fill(x + 8, y + 1, x + 11, y + 4, col);
                c.fill(x + 3, y + 4, x + 11, y + 6, col);
                c.fill(x + 5, y + 3, x + 9, y + 9, col);
                c.fill(x + 3, y + 9, x + 11, y + 12, col);
            }
            case "performance" -> {
                c.fill(x + 7, y, x + 11, y + 5, col);
                c.fill(x + 5, y + 5, x + 9, y + 9, col);
                c.fill(x + 4, y + 7, x + 7, y + 10, col);
                c.fill(x + 2, y + 10, x + 8, y + 14, col);
            }
            case "visuals" -> {
                c.fill(x + 2, y + 4, x + 12, y + 10, col);
                // The inner cut-out is painted in the background color after the body.
                c.fill(x + 5, y + 6, x + 9, y + 8, Colors.BG);
            }
            case "custom" -> {
                c.fill(x + 4, y + 4, x + 10, y + 10, col);
                c.fill(x + 6, y + 1, x + 8, y + 3, col);
                c.fill(x + 6, y + 11, x + 8, y + 13, col);
                c.fill(x + 1, y + 6, x + 3, y + 8, col);
                c.fill(x + 11, y + 6, x + 13, y + 8, col);
            }
            case "presets" -> {
                c.fill(x, y + 1, x + 14, y + 4, col);
                c.fill(x + 2, y + 5, x + 12, y + 8, col);
                c.fill(x + 4, y + 9, x + 10, y + 12, col);
            }
            case "zoom" -> {
                c.fill(x + 2, y + 2, x + 9, y + 9, col);
                // The lens centre is cut out of the body with the background color.
                c.fill(x + 4, y + 4, x + 7, y + 7, Colors.BG);
                c.fill(x + 8, y + 8, x + 10, y + 10, col);
                c.fill(x + 10, y + 10, x + 12, y + 12, col);
            }
            default -> drawGlyphTree(c, x, y, col);
        }
    }

    /**
     * A stacked crown over a trunk, about 12x13 px.
     */
    private void drawGlyphTree(RenderCanvas c, int x, int y, int col) {
        c.fill(x + 3, y, x + 11, y + 2, col);
        c.fill(x + 2, y + 2, x + 12, y + 4, col);
        c.fill(x + 2, y + 4, x + 12, y + 7, col);
        c.fill(x + 5, y + 7, x + 9, y + 13, col);
    }

    /** Flat button; border 0 = no border. */
    private void drawButton(RenderCanvas c, int x, int y, int w, int h, boolean hover, int bg, int border, String label, int color) {
        // A border argument of 0 means fill only, so 0 cannot be used as a real border color.
        if (border != 0) c.panel(x, y, x + w, y + h, hover ? Colors.HOVER : bg, border);
        else c.fill(x, y, x + w, y + h, hover ? Colors.HOVER : bg);
        // The label is centred vertically using the canvas font height.
        c.centeredText(label, x + w / 2, y + (h - c.fontHeight()) / 2, color, false);
    }

    /** Toggle switch: dark track when ON, grey track when OFF. */
    private void drawToggle(RenderCanvas c, int x, int y, boolean on, boolean hover) {
        // The switch is 30x16 px. Callers place it from this same width.
        int w = 30;
        int h = 16;
        c.fill(x, y, x + w, y + h, on ? Colors.ACCENT : Colors.ACTIVE_ROW);
        c.hLine(x, x + w - 1, y, hover ? Colors.ACCENT : Colors.BORDER);
        c.hLine(x, x + w - 1, y + h - 1, hover ? Colors.ACCENT : Colors.BORDER);
        c.vLine(x, y, y + h - 1, hover ? Colors.ACCENT : Colors.BORDER);
        c.vLine(x + w - 1, y, y + h - 1, hover ? Colors.ACCENT : Colors.BORDER);
        // knob: light square when ON (on right), dark square when OFF (on left)
        int knob = 10;
        // The 10 px knob sits 3 px from the right edge when ON (x+17) and 3 px from the left when
        // OFF.
        int kx = on ? x + w - knob - 3 : x + 3;
        c.fill(kx, y + 3, kx + knob, y + 3 + knob, on ? Colors.BG : Colors.TEXT);
    }

    // ---- toast ----

    private void toast(String message) {
        // A new message replaces any current one and restarts the 2.5 s timer.
        toast = message;
        toastUntil = System.currentTimeMillis() + 2500L;
    }

    private void drawToast(RenderCanvas c) {
        // Expired messages are cleared lazily, the next time a frame is drawn.
        if (toast == null || System.currentTimeMillis() > toastUntil) {
            toast = null;
            return;
        }
        // The toast box is 40 px wider than its text, centred horizontally, with its top 60 px
        // above the canvas bottom.
        int tw = c.textWidth(toast) + 40;
        int th = 26;
        int tx = dw / 2 - tw / 2;
        int ty = dh - 60;
        c.fill(tx, ty, tx + tw, ty + th, 0xF0000000);
        c.fill(tx, ty, tx + 3, ty + th, 0xFFFFFFFF);
        c.hLine(tx + 3, tx + tw - 1, ty, 0xFFFFFFFF);
        c.hLine(tx + 3, tx + tw - 1, ty + th - 1, 0xFFFFFFFF);
        c.vLine(tx + tw - 1, ty, ty + th - 1, 0xFFFFFFFF);
        c.centeredText(toast, dw / 2, ty + 9, 0xFFFFFFFF, false);
    }

    // ---- hover tooltip (lists features in the hovered category) ----

    private void drawTooltip(RenderCanvas c, int mx, int my) {
        // Tooltip on the categories side panel that lists the category's features.
        if (hoveredCat == null || "home".equals(hoveredCat)) return;
        // Categories that SunflowerFeatures cannot resolve show no tooltip.
        SunflowerFeatures.Category cat = SunflowerFeatures.category(hoveredCat);
        if (cat == null) return;
        // One header line is followed by one checkbox line per feature, in category order.
        List<SunflowerFeatures.Feature> features = SunflowerFeatures.featuresIn(hoveredCat);
        List<String> lines = new ArrayList<>();
        lines.add(categoryName(hoveredCat) + " " + t("sunflower.ui.features_tooltip", "features:"));
        for (SunflowerFeatures.Feature f : features) {
            lines.add((config.isFeatureEnabled(f.id()) ? "[x] " : "[ ] ") + featureName(f));
        }
        int maxW = 0;
        for (String line : lines) maxW = Math.max(maxW, c.textWidth(line));
        int w = maxW + 22;
        // Each line takes 10 px, plus 14 px of vertical padding.
        int h = lines.size() * 10 + 14;
        int x = mx + 14;
        int y = my + 14;
        // When the box would pass the right margin it flips to the left of the cursor.
        if (x + w > dw - 8) x = mx - 14 - w;
        // The same flip applies vertically, placing the box above the cursor.
        if (y + h > dh - 8) y = my - h - 14;
        c.fill(x, y, x + w, y + h, 0xF0100010);
        c.hLine(x, x + w - 1, y, Colors.ACCENT);
        for (int i = 0; i < lines.size(); i++) {
            // The header uses a different color from the feature lines.
            c.text(lines.get(i), x + 10, y + 7 + i * 10, i == 0 ? 0xFFFFFFFF : 0xFFA0A0A0, false);
        }
    }

    /**
     * Half-open rectangle: x and y are inside, while x+w and y+h are not.
     */
    private record Rect(int x, int y, int w, int h) {
        boolean contains(double px, double py) {
            // A point on the right or bottom edge counts as outside, so adjacent rectangles never
            // both claim it.
            return px >= x && py >= y && px < x + w && py < y + h;
        }

        int x2() {
            return x + w;
        }

        int y2() {
            return y + h;
        }
    }

    /**
     * The same half-open test as Rect.contains, used where the code has only loose coordinates and
     * builds no Rect.
     */
    private static boolean within(double px, double py, int x, int y, int w, int h) {
        return px >= x && py >= y && px < x + w && py < y + h;
    }
}
