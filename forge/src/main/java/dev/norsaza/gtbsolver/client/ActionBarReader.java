package dev.norsaza.gtbsolver.client;

import dev.norsaza.gtbsolver.GTBSolver;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiIngame;

/**
 * Reads the "The theme is xxx" hint and the "Time's up" / "The theme was:" round end out of
 * the action-bar overlay each tick.
 *
 * The action-bar text is read via reflection from GuiIngame's 'recordPlaying' field (falling
 * back to the first String field), and each new hint is passed to searchAsync(). The field is
 * resolved once and cached.
 */
public class ActionBarReader {

    private static final Pattern COLOUR_CODE   = Pattern.compile("§[0-9a-fk-or]", Pattern.CASE_INSENSITIVE);
    private static final Pattern HINT_PATTERN  = Pattern.compile("The theme is ([A-Za-z_ ]+)", Pattern.CASE_INSENSITIVE);

    private static Field recordPlayingField;
    private static boolean fieldResolved;

    private static String previousRaw    = "";
    private static String currentHint    = "";
    private static String lastSearchedHint = "";

    // ── Reflection field resolution ───────────────────────────────────────────

    private static void resolveField() {
        // The flag is set before the lookup, so a failed lookup is never retried and later calls
        // just see a null field.
        if (fieldResolved) return;
        fieldResolved = true;
        try {
            recordPlayingField = GuiIngame.class.getDeclaredField("recordPlaying");
            recordPlayingField.setAccessible(true);
            return;
        } catch (Exception ignored) {}

        // Fallback: first String field on GuiIngame
        for (final Field f : GuiIngame.class.getDeclaredFields()) {
            if (f.getType() == String.class) {
                f.setAccessible(true);
                recordPlayingField = f;
                GTBSolver.LOGGER.info("[GTBSolver] Using GuiIngame field: {}", f.getName());
                return;
            }
        }
    }

    private static String getOverlay(GuiIngame gui) {
        resolveField();
        if (recordPlayingField == null) return "";
        try {
            final Object v = recordPlayingField.get(gui);
            return (v instanceof String) ? (String) v : "";
        } catch (Exception ignored) { return ""; }
    }

    // ── Main tick ─────────────────────────────────────────────────────────────

    /**
     * Called from ClientEvents.onClientTick each tick.
     * Reads the action-bar overlay via reflection and processes "The theme is xxx" hints.
     */
    public static void tick(final Minecraft mc) {
        if (mc.field_71439_g == null || mc.field_71456_v == null) return;

        String raw = getOverlay(mc.field_71456_v);
        if (raw == null) raw = "";

        // Work is done only when the overlay text changes, so a hint that stays up for many ticks
        // is parsed once.
        if (raw.equals(previousRaw)) return;
        previousRaw = raw;

        // Colour codes are removed before matching because they can sit inside the sentence.
        final String plain = COLOUR_CODE.matcher(raw).replaceAll("").trim();

        if (plain.isEmpty() ||
                plain.toLowerCase().contains("the theme was:") ||
                plain.toLowerCase().contains("time's up")) {
            resetIfNeeded(mc);
            return;
        }

        final Matcher m = HINT_PATTERN.matcher(plain);
        if (!m.find()) {
            resetIfNeeded(mc);
            return;
        }

        final String extracted = m.group(1).trim();
        if (!extracted.contains("_")) {
            // Fully revealed theme, no blanks left to solve
            resetIfNeeded(mc);
            return;
        }

        // A hint of a different length from the last one is taken as a new round. For example,
        // '____ ___' (8) after '_____' (5).
        if (!currentHint.isEmpty() && extracted.length() != currentHint.length()) {
            GTBSolver.LOGGER.info("[GTBSolver] Round change detected");
            if (GtbConfig.clearOnRoundEnd) GtbSearchClient.onNewRound(mc);
            lastSearchedHint = "";
        }

        // The blanks are the same as at the last search, so nothing new is revealed and the search
        // is not repeated.
        if (extracted.equals(lastSearchedHint)) {
            currentHint = extracted;
            return;
        }
        currentHint = extracted;
        lastSearchedHint = extracted;
        GTBSolver.LOGGER.info("[GTBSolver] New hint: '{}'", currentHint);
        if (GtbConfig.autoSearch) GtbSearchClient.searchAsync(currentHint);
    }

    /**
     * Acts only while a hint is held, so onNewRound runs once per round end rather than on every
     * blank overlay.
     */
    private static void resetIfNeeded(final Minecraft mc) {
        if (!currentHint.isEmpty()) {
            currentHint = "";
            lastSearchedHint = "";
            if (GtbConfig.clearOnRoundEnd) GtbSearchClient.onNewRound(mc);
        }
    }

    /** Current hint as read from the action bar ("The theme is xxx"), or empty. */
    public static String getCurrentHint() { return currentHint; }
}
