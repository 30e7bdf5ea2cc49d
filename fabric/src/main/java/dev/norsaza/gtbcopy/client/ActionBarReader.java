package dev.norsaza.gtbcopy.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives overlay messages (action bar) and reads the theme hint from them.
 * Tracks the current hint and triggers a search when it changes.
 */
public class ActionBarReader {

    private static final Logger LOGGER = LoggerFactory.getLogger("gtbcopy");
    private static final Pattern COLOUR_CODE  = Pattern.compile("(?i)§[0-9a-fk-or]");
    private static final Pattern HINT_PATTERN = Pattern.compile("(?i)The theme is ([A-Za-z_ ]+)");

    private static String previousRaw    = "";   // last raw overlay string we saw
    private static String currentHint    = "";   // currently displayed hint (includes underscores)
    private static String lastSearchedHint = ""; // last hint we fired a search for

    // Timestamp of the last overlay change, set by handleRaw
    private static long lastOverlayTick = 0L;

    /** Called for every overlay message from the server. */
    public static void onOverlayMessage(net.minecraft.network.chat.Component message) {
        String raw = message == null ? "" : message.getString();
        if (!raw.isEmpty()) LOGGER.info("[GTBSolver] Overlay recv: '{}'", raw.length() > 100 ? raw.substring(0,100) : raw);
        handleRaw(raw, true);
    }

    /** Called every client tick; the grace-period check currently takes no action. */
    public static void tick(Minecraft client) {
        if (client.player == null) return;
        long now = client.level != null ? client.level.getGameTime() : 0L;

        if (!currentHint.isEmpty() && lastOverlayTick > 0 && now - lastOverlayTick > 100) {
        }
    }

    private static void handleRaw(String raw, boolean fromMixin) {
        if (raw == null) raw = "";
        if (raw.equals(previousRaw)) return; // unchanged overlay — nothing new
        previousRaw = raw;
        lastOverlayTick = System.currentTimeMillis(); // update grace-period timestamp
        String plain = COLOUR_CODE.matcher(raw).replaceAll("").trim();

        // Empty message: clear the hint.
        if (plain.isEmpty()) {
            clearHint();
            return;
        }

        // "The theme was: X" / "Time's up" → round ended, clear
        String lower = plain.toLowerCase();
        if (lower.contains("the theme was:") || lower.contains("time's up")) {
            clearHint();
            return;
        }

        Matcher m = HINT_PATTERN.matcher(plain);
        if (m.find()) {
            String extracted = m.group(1).trim();
            // Real hints always have underscores; anything else clears the hint.
            if (!extracted.contains("_")) {
                clearHint();
                return;
            }

            // If the hint length changed, a new round has started — clear lastSearchedHint
            // so the new hint is always treated as fresh.
            if (!currentHint.isEmpty() && extracted.length() != currentHint.length()) {
                LOGGER.info("[GTBSolver] Round change detected, resetting");
                if (GtbConfig.clearOnRoundEnd) {
                    Minecraft mc = Minecraft.getInstance();
                    if (mc != null) GtbSearchClient.onNewRound(mc);
                }
                lastSearchedHint = ""; // force this hint as unseen
            }

            if (extracted.equals(lastSearchedHint)) {
                // Same hint already searched — keep it current, do nothing else.
                currentHint = extracted;
                return;
            }

            // New hint: remember it and start a search.
            currentHint = extracted;
            lastSearchedHint = extracted;
            LOGGER.info("[GTBSolver] New hint: '{}'", currentHint);
            if (GtbConfig.autoSearch) GtbSearchClient.searchAsync(currentHint);
        }
    }

    private static void clearHint() {
        if (currentHint.isEmpty()) return;
        currentHint = "";
        lastSearchedHint = "";
        GtbHudRenderer.clearResults();
        if (GtbConfig.clearOnRoundEnd) {
            Minecraft mc = Minecraft.getInstance();
            if (mc != null) GtbSearchClient.onNewRound(mc);
        }
    }

    public static String getCurrentHint() { return currentHint; }

    /** Resets the overlay state and clears the current hint. */
    public static void forceClear() {
        previousRaw = "";
        clearHint();
    }
}
