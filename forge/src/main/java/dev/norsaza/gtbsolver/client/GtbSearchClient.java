package dev.norsaza.gtbsolver.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.norsaza.gtbsolver.GTBSolver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/** HTTP search + chat rendering. All HTTP runs in a background thread; chat output
 *  is posted back to the Minecraft main thread. */
public class GtbSearchClient {

    /** Theme search base; the JVM property gtbsolver.api points it at another server. */
    private static final String API = System.getProperty("gtbsolver.api", "https://gtb-themes.example/api/");
    private static final String API_CROWDIN  = API + "crowdin/";
    private static final String API_STANDARD = API + "standard/";
    /**
     * Applied to both connect and read, so one stalled request can hold the single search thread
     * for about 16 s and delay every search queued behind it.
     */
    private static final int TIMEOUT_MS = 8000;
    private static final int DEBOUNCE_MS = 300;

    private static List<String> lastResults = new ArrayList<String>();
    /** True while results from the last search are stored. */
    public static boolean hasActiveResults() { return lastResults != null && !lastResults.isEmpty(); }
    private static String lastHint = "";
    // True when the last results came from a manual search; false for auto.
    private static boolean lastManual = false;
    /** The last non-command chat message the local player sent, with colour
     *  codes removed and trimmed. */
    public static String lastChatMessage = "";

    /** Theme words (lowercase) already guessed this round.
     *  They're struck-through in the auto chat results. */
    public static final Set<String> guessedWords = new HashSet<String>();
    /** Multiword-shortcut keys already guessed this round. A guessed shortcut
     *  marks all of its themes as guessed and its line stays in the results,
     *  struck through. */
    public static final Set<String> guessedShortcuts = new HashSet<String>();

    /**
     * Daemon thread, so a running or pending search never keeps the JVM alive at exit. A single
     * thread means searches never overlap, and lastResults, lastHint and lastManual are written by
     * one search at a time.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new java.util.concurrent.ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "gtbsolver-search");
            t.setDaemon(true);
            return t;
        }
    });

    private static final AtomicReference<Future<?>> pendingTask = new AtomicReference<Future<?>>();

    /** Debounced automatic search; a newer call cancels a pending one. */
    public static void searchAsync(final String hint) {
        // Cancel without interrupting: a search already running still finishes, and only one still
        // waiting for its delay is dropped. A burst of hints fetches only the last one, 300 ms
        // after it arrives.
        Future<?> old = pendingTask.getAndSet(null);
        if (old != null) old.cancel(false);
        Future<?> task = EXECUTOR.schedule(new Runnable() {
            public void run() { doSearch(hint, false); }
        }, DEBOUNCE_MS, TimeUnit.MILLISECONDS);
        pendingTask.set(task);
    }

    /** Manual search. Skips debounce. */
    public static void searchAllAsync(final String hint) {
        // Not stored in pendingTask, so a later auto search cannot cancel it, and it does not
        // cancel a pending auto search. It still queues behind whatever the single thread is
        // running.
        EXECUTOR.submit(new Runnable() {
            public void run() { doSearch(hint, true); }
        });
    }

    /** Handles a chat message sent by the local player as a guess. */
    public static void onPlayerGuess(String message) {
        if (message == null) return;
        applyGuessText(message, true);
    }

    /** Record a guessed word/phrase and update guessedWords + reprint results.
     *
     *  @param fromSelf true if this came from the local player; then a
     *      non-command message is also stored in {@code lastChatMessage}. */
    public static void applyGuessText(String message, boolean fromSelf) {
        if (message == null) return;
        // Strip color codes.
        String raw = message.replaceAll("§.", "");
        // Commands are not stored as the last chat message, but they still go on to be matched as
        // guesses below.
        if (!raw.startsWith("/") && fromSelf) lastChatMessage = raw.trim();
        String lower = raw.trim().toLowerCase();
        // Drop a short "sender:" style prefix (last colon within the first 32
        // characters); the rest of the message is the guess.
        int colon = lower.lastIndexOf(':');
        // Only a colon after index 0 and before index 32 counts as a prefix, e.g. "Steve: apple
        // pie" becomes "apple pie". If nothing follows the colon, the whole text is kept as the
        // guess.
        if (colon > 0 && colon < 32) {
            String after = lower.substring(colon + 1).trim();
            if (after.length() > 0) lower = after;
        }
        // Also trim leading chars that are neither letters nor digits.
        while (lower.length() > 0 && !Character.isLetterOrDigit(lower.charAt(0))) lower = lower.substring(1).trim();
        if (lower.length() == 0) return;

        // Mark the themes in the current results that this guess matches.
        if (lastResults == null || lastResults.isEmpty()) return; // no live hint: nothing to mark
        boolean changed = false;
        // Any Throwable from ShortcutData falls back to an exact, case-insensitive match against
        // the result titles.
        try {
            java.util.List<String> matched = ShortcutData.englishThemesMatchedByGuess(lower, lastResults);
            if (matched != null && !matched.isEmpty()) {
                for (String theme : matched) {
                    if (theme == null) continue;
                    guessedWords.add(theme.toLowerCase());
                    changed = true;
                }
            }
        } catch (Throwable ignored) {
            // Fallback: direct equality check
            for (String r : lastResults) {
                if (r != null && r.toLowerCase().equals(lower)) {
                    guessedWords.add(lower); changed = true;
                }
            }
        }
        // If the guess is a known multiword shortcut shown for these results,
        // mark the shortcut KEY as guessed and all the themes it covers too.
        try {
            // Checked first so the shortcut map is only built for guesses that are known
            // multiwords.
            if (ShortcutData.isKnownMultiword(lower)) {
                Map<String, java.util.List<String>> shown = ShortcutData.multiwordsForResults(lastResults);
                if (shown != null) {
                    java.util.List<String> covered = null;
                    // Exact key lookup first, then a case-insensitive scan where the first
                    // matching key wins.
                    if (shown.containsKey(lower)) {
                        covered = shown.get(lower);
                    } else {
                        // Case-insensitive key match.
                        for (Map.Entry<String, java.util.List<String>> e : shown.entrySet()) {
                            if (e.getKey() != null && e.getKey().equalsIgnoreCase(lower)) {
                                covered = e.getValue();
                                break;
                            }
                        }
                    }
                    if (covered != null) {
                        // Stores the lowercased guess; renderShortcuts checks both the lowercased
                        // and the raw key, so mixed-case keys still match.
                        guessedShortcuts.add(lower);
                        for (String theme : covered) {
                            if (theme == null) continue;
                            guessedWords.add(theme.toLowerCase());
                        }
                        changed = true;
                    }
                }
            }
        } catch (Throwable ignored) {}
        // Nothing is cleared or re-added unless a theme or shortcut was newly marked.
        if (!changed) return;

        // Repaint the chat result so the just-guessed theme appears strike-
        // through and the multiword row(s) it covered are updated.
        final Minecraft mc = Minecraft.func_71410_x();
        // The chat is rebuilt on the main thread, like all chat output in this class.
        mc.func_152344_a(new Runnable() {
            public void run() { reprintResults(mc); }
        });
    }

    /** Clears the last printed result block (auto or manual), rebuilds it with
     *  the current guessed-state, and re-appends it. No-op if no results are
     *  stored or there is no player. */
    public static void reprintResults(Minecraft mc) {
        // onNewRound empties lastResults, so a reprint after a new round does nothing until the
        // next search.
        if (lastResults.isEmpty()) return;
        if (mc.field_71439_g == null) return;
        // Only filter strikethrough marks for AUTO. Manual keeps every result
        // active since the user explicitly wants a full list.
        if (lastManual) {
            // Only the block of the same kind as the last search is replaced; a block of the other
            // kind stays in chat.
            clearManualMessages(mc);
            renderResults(mc, lastHint, lastResults, true);
        } else {
            clearAutoMessages(mc);
            renderResults(mc, lastHint, lastResults, false);
        }
    }

    private static void doSearch(final String hint, final boolean manual) {
        HttpURLConnection conn = null;
        try {
            // Pick the API based on the user's theme-list config.
            String base = (GtbConfig.themeList == GtbConfig.ThemeList.STANDARD) ? API_STANDARD : API_CROWDIN;
            // URLEncoder turns spaces into "+", and the path needs "%20": "big cat" becomes
            // "big%20cat". A literal "+" in the hint is already encoded as "%2B", so this replace
            // does not touch it.
            String encoded = URLEncoder.encode(hint, "UTF-8").replace("+", "%20");
            String urlStr = base + encoded;
            GTBSolver.LOGGER.info("[GTBSolver] GET {}", urlStr);

            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("User-Agent", "GTBSolver-Forge-1.8.9/4.0.0");
            conn.setRequestProperty("Accept", "application/json");
            conn.connect();

            int code = conn.getResponseCode();
            // A non-2xx response reads the error stream instead; that stream may be null, which
            // readFully turns into "".
            InputStream stream = (code >= 200 && code < 300) ? conn.getInputStream() : conn.getErrorStream();
            String body = readFully(stream);
            GTBSolver.LOGGER.info("[GTBSolver] HTTP {} bodyLen={}", code, body.length());

            // Only exactly 200 counts as success; any other code, including other 2xx, is reported
            // in chat.
            if (code != 200) {
                chatError("Search failed (HTTP " + code + ")");
                return;
            }

            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(body).getAsJsonObject();
            JsonArray arr = json.has("results") ? json.getAsJsonArray("results") : null;
            List<String> results = new ArrayList<String>();
            if (arr != null) {
                // Every element must be a JSON string; anything else throws and is reported by the
                // catch below as a search error.
                for (JsonElement el : arr) results.add(el.getAsString());
            }

            // Cap by config (maxResults).
            if (GtbConfig.maxResults > 0 && results.size() > GtbConfig.maxResults) {
                while (results.size() > GtbConfig.maxResults) results.remove(results.size() - 1);
            }

            // Remember for reprinting and guess tracking.
            lastResults = new ArrayList<String>(results);
            // Stored before the render is posted, so a guess made right after sees the new
            // results.
            lastHint = hint;
            lastManual = manual;

            // Render on the main thread.
            final Minecraft mc = Minecraft.func_71410_x();
            mc.func_152344_a(new Runnable() {
                public void run() {
                    // Manual and auto results are tracked separately, so each
                    // search only clears the previous block of its own kind.
                    if (manual) {
                        clearManualMessages(mc);
                        renderResults(mc, hint, results, true);
                    } else {
                        clearAutoMessages(mc);
                        renderResults(mc, hint, results, false);
                    }
                }
            });
        } catch (Exception e) {
            GTBSolver.LOGGER.error("[GTBSolver] Search failed", e);
            // getMessage() can be null, in which case the chat shows "null".
            chatError("Search error: " + e.getClass().getSimpleName() + " - " + e.getMessage());
        } finally {
            // Runs on every path, including the early return for a non-200 code.
            if (conn != null) conn.disconnect();
        }
    }

    private static String readFully(InputStream in) throws Exception {
        if (in == null) return "";
        // readLine drops line breaks; JSON still parses because raw newlines only appear as
        // whitespace between tokens.
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) sb.append(line);
        br.close();
        return sb.toString();
    }

    private static void chatError(final String msg) {
        final Minecraft mc = Minecraft.func_71410_x();
        mc.func_152344_a(new Runnable() {
            public void run() {
                if (mc.field_71439_g != null) {
                    mc.field_71439_g.func_145747_a(new ChatComponentText(
                            EnumChatFormatting.AQUA + "[GTB] " + EnumChatFormatting.RED + msg));
                }
            }
        });
    }

    // Delegate to the chat cleaner, which tracks the lines printed for auto
    // and manual results separately.
    public static void clearAutoMessages(Minecraft mc) {
        ChatCleaner.clearAuto(mc);
    }

    public static void clearManualMessages(Minecraft mc) {
        ChatCleaner.clearManual(mc);
    }

    private static void add(Minecraft mc, IChatComponent msg, boolean manual) {
        // Every line is tracked before it is appended, so ChatCleaner can remove the whole block
        // later.
        if (manual) ChatCleaner.trackManual(msg); else ChatCleaner.trackAuto(msg);
        if (mc.field_71456_v != null) mc.field_71456_v.func_146158_b().func_146227_a(msg);
    }

    private static String wordLengths(String hint) {
        if (hint == null || hint.isEmpty()) return "";
        // Only spaces split words, and empty pieces from repeated spaces are skipped: "ice cream
        // cone" gives "[3-5-4]", and "___ _____" gives "[3-5]".
        String[] words = hint.trim().split(" ");
        StringBuilder sb = new StringBuilder(EnumChatFormatting.DARK_GRAY + "[");
        boolean first = true;
        for (int i = 0; i < words.length; i++) {
            if (words[i].isEmpty()) continue;
            if (!first) sb.append("-");
            first = false;
            sb.append(words[i].length());
        }
        sb.append("]");
        return sb.toString();
    }

    private static void renderResults(Minecraft mc, final String hint, final List<String> results, boolean manual) {
        if (mc.field_71439_g == null) return;

        add(mc, new ChatComponentText(EnumChatFormatting.DARK_GRAY + "--------------------"), manual);

        // A config value of 0 or less means no limit.
        int maxShow = GtbConfig.getMaxResults() <= 0 ? results.size()
                : Math.min(results.size(), GtbConfig.getMaxResults());
        for (int i = 0; i < maxShow; i++) {
            String theme = results.get(i);
            String lower = theme.toLowerCase();
            // Manual searches show every result live (no strike-through).
            // Only AUTO searches strike-through themes already guessed.
            boolean guessed = !manual && guessedWords.contains(lower);
            ChatComponentText msg;
            if (guessed) {
                msg = new ChatComponentText(EnumChatFormatting.GRAY + ""
                        + EnumChatFormatting.STRIKETHROUGH + (i + 1) + ". " + theme);
            } else {
                // Fill the chat with the theme's fill word when ShortcutData has
                // one; otherwise with the lowercase title.
                String fill = lower;
                try {
                    String f = ShortcutData.fillWordForTheme(theme);
                    if (f != null && !f.isEmpty()) fill = f.toLowerCase();
                } catch (Throwable ignored) {}
                msg = new ChatComponentText(EnumChatFormatting.GRAY + "" + (i + 1) + ". "
                        + EnumChatFormatting.WHITE + theme);
                ChatStyle style = new ChatStyle();
                // SUGGEST_COMMAND only puts the text into the chat input; the guess is recorded
                // when the player sends it.
                style.func_150241_a(new net.minecraft.event.ClickEvent(
                        net.minecraft.event.ClickEvent.Action.SUGGEST_COMMAND, fill));
                // Hover tooltip — show what we're going to fill in. If it differs
                // from the displayed title, name the title too.
                String hover = EnumChatFormatting.YELLOW + "Click to fill chat: "
                        + EnumChatFormatting.WHITE + fill;
                // The title is named in the tooltip only when the fill word differs from it
                // ignoring case.
                if (!fill.equalsIgnoreCase(theme)) {
                    hover += EnumChatFormatting.GRAY + " (from " + theme + ")";
                }
                style.func_150209_a(new net.minecraft.event.HoverEvent(
                        net.minecraft.event.HoverEvent.Action.SHOW_TEXT,
                        new ChatComponentText(hover)));
                msg.func_150255_a(style);
            }
            add(mc, msg, manual);
        }

        String wl = GtbConfig.showWordLengths ? " " + wordLengths(hint) : "";
        // Example: 12 results with a limit of 8 gives " (+4 more)".
        String trunc = (results.isEmpty() || GtbConfig.getMaxResults() <= 0
                || results.size() <= maxShow) ? ""
                : EnumChatFormatting.DARK_GRAY + " (+" + (results.size() - maxShow) + " more)";
        String header;
        if (results.isEmpty()) {
            header = EnumChatFormatting.AQUA + "[GTB] " + EnumChatFormatting.GRAY + "No matches for "
                    + EnumChatFormatting.YELLOW + hint + EnumChatFormatting.GRAY + wl;
        } else {
            // The count is all results, not only the ones shown.
            header = EnumChatFormatting.AQUA + "[GTB] " + EnumChatFormatting.WHITE + results.size()
                    + " theme" + (results.size() == 1 ? "" : "s")
                    + " for " + EnumChatFormatting.YELLOW + hint + EnumChatFormatting.GRAY + wl + trunc;
        }
        add(mc, new ChatComponentText(header), manual);

        add(mc, new ChatComponentText(EnumChatFormatting.DARK_GRAY + "--------------------"), manual);

        // Multiword shortcut lines covering several of the results.
        renderShortcuts(mc, results, hint, manual);

        // On manual blocks, add a small [hide] link after the final divider
        // that runs /gtbhide.
        if (manual) {
            ChatComponentText hide = new ChatComponentText(
                    EnumChatFormatting.GRAY + "[hide]");
            ChatStyle hs = new ChatStyle();
            hs.func_150241_a(new net.minecraft.event.ClickEvent(
                    net.minecraft.event.ClickEvent.Action.RUN_COMMAND, "/gtbhide"));
            hs.func_150209_a(new net.minecraft.event.HoverEvent(
                    net.minecraft.event.HoverEvent.Action.SHOW_TEXT,
                    new ChatComponentText(EnumChatFormatting.GRAY + "Hide these results")));
            hide.func_150255_a(hs);
            add(mc, hide, manual);
        }
    }

    /** Renders shortcut lines. Shortcuts that still cover at least 2 unguessed
     *  themes are shown normally; shortcuts already guessed this round are shown
     *  STRIKE-THROUGH with all their themes; the rest are dropped. Each live
     *  line gets a click-to-fill hover tooltip; clicking fills chat with the
     *  shortcut word so the player can submit it as a guess. */
    private static void renderShortcuts(Minecraft mc, List<String> results, String hint, boolean manual) {
        if (!GtbConfig.showMultiwordShortcuts) return;
        Map<String, List<String>> raw;
        try {
            raw = ShortcutData.multiwordsForResults(results);
        } catch (Throwable t) {
            return; // no shortcut data loaded
        }
        if (raw == null || raw.isEmpty()) return;

        // Build the filtered set to show:
        //   - a guessed shortcut is kept with its full theme list
        //   - otherwise keep it if it covers >=2 not-yet-guessed themes
        //   - drop it otherwise
        Map<String, List<String>> live = new java.util.LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> e : raw.entrySet()) {
            String word = e.getKey();
            // Themes still unguessed
            List<String> remaining = new ArrayList<String>();
            for (String theme : e.getValue()) {
                // guessedWords holds lowercase text, so the theme is lowercased before the lookup.
                if (guessedWords.contains(theme.toLowerCase())) continue;
                remaining.add(theme);
            }
            // Was this shortcut itself guessed? If so, keep the line visible
            // in a struck-through state REGARDLESS of how many themes remain.
            boolean wasGuessed = guessedShortcuts.contains(word.toLowerCase())
                    || guessedShortcuts.contains(word);
            if (wasGuessed) {
                // A guessed shortcut keeps its full theme list, not only the unguessed ones, so
                // the struck line still names every theme it covered.
                live.put(word, e.getValue());
                continue;
            }
            // Example: a shortcut for 3 themes with 2 already guessed has 1 left and is dropped.
            if (remaining.size() < 2) continue; // not interesting anymore
            live.put(word, remaining);
        }
        if (live.isEmpty()) return;

        // When "optimal multiwords" is on, keep only the unguessed shortcuts
        // with the highest coverage; guessed shortcuts are dropped here.
        if (GtbConfig.optimalMultiwords) {
            Map<String, List<String>> candidates = new java.util.LinkedHashMap<String, List<String>>();
            for (Map.Entry<String, List<String>> e : live.entrySet()) {
                boolean wasGuessed = guessedShortcuts.contains(e.getKey().toLowerCase())
                        || guessedShortcuts.contains(e.getKey());
                // In this mode, guessed shortcuts are dropped, so struck-through shortcut lines
                // never appear.
                if (wasGuessed) continue;
                if (e.getValue().size() < 2) continue;
                candidates.put(e.getKey(), e.getValue());
            }

            int maxCov = 0;
            for (List<String> themes : candidates.values()) {
                if (themes.size() > maxCov) maxCov = themes.size();
            }
            Map<String, List<String>> onlyBest = new java.util.LinkedHashMap<String, List<String>>();
            // Every candidate already covers at least 2, so this is false only when there are no
            // candidates. Coverages 4, 4 and 2 keep the two lines with 4.
            if (maxCov >= 2) {
                for (Map.Entry<String, List<String>> e : candidates.entrySet()) {
                    if (e.getValue().size() == maxCov) onlyBest.put(e.getKey(), e.getValue());
                }
            }
            live = onlyBest;
        }
        if (live.isEmpty()) return;

        // Sort shortcuts by number of themes covered (ASC, fewest first), so
        // the line with the highest count ends up closest to the summary line
        // at the bottom of the block.
        List<Map.Entry<String, List<String>>> list = new ArrayList<Map.Entry<String, List<String>>>(live.entrySet());
        // Ascending by coverage, with ties broken by key ignoring case.
        java.util.Collections.sort(list, new java.util.Comparator<Map.Entry<String, List<String>>>() {
            public int compare(Map.Entry<String, List<String>> a, Map.Entry<String, List<String>> b) {
                int c = Integer.compare(a.getValue().size(), b.getValue().size());
                if (c != 0) return c;
                // Tie-break alphabetically so the list is stable across renders.
                return a.getKey().compareToIgnoreCase(b.getKey());
            }
        });

        // Numbering starts at 1 again after the theme list and follows the sorted order.
        int i = 0;
        for (Map.Entry<String, List<String>> e : list) {
            i++;
            String word = e.getKey();
            String wordDisp = capitalizeWord(word);
            List<String> themes = e.getValue();
            int n = themes.size();
            // A shortcut is "guessed" once it has been guessed this round.
            // Visual: strike-through, same as guessed themes, in both auto
            // and manual renders.
            boolean guessed = guessedShortcuts.contains(word.toLowerCase())
                    || guessedShortcuts.contains(word);
            // Strike-through the whole line (number, word and theme list).
            // The headers ("[GTB] … for …") are NOT struck so the structure
            // stays readable.
            String themeJoin = joinThemes(themes);
            ChatComponentText msg;
            if (guessed) {
                msg = new ChatComponentText(EnumChatFormatting.GRAY + ""
                        + EnumChatFormatting.STRIKETHROUGH + i + ". "
                        + wordDisp
                        + " covers " + n + " theme" + (n == 1 ? "" : "s")
                        + " [" + themeJoin + "]");
            } else {
                msg = new ChatComponentText(EnumChatFormatting.GRAY + "" + i + ". "
                        + EnumChatFormatting.GREEN + wordDisp
                        + EnumChatFormatting.WHITE + " covers "
                        + n + " theme" + (n == 1 ? "" : "s") + " [" + themeJoin + "]");
                // Click the line → fill chat with the shortcut word. It is not
                // marked as guessed until the player actually submits it.
                ChatStyle style = new ChatStyle();
                style.func_150241_a(new net.minecraft.event.ClickEvent(
                        net.minecraft.event.ClickEvent.Action.SUGGEST_COMMAND, word.toLowerCase()));
                style.func_150209_a(new net.minecraft.event.HoverEvent(
                        net.minecraft.event.HoverEvent.Action.SHOW_TEXT,
                        new ChatComponentText(EnumChatFormatting.YELLOW + "Click to fill: "
                                + EnumChatFormatting.WHITE + word.toLowerCase()
                                + "\n" + EnumChatFormatting.GRAY + themeJoin)));
                msg.func_150255_a(style);
            }
            add(mc, msg, manual);
        }

        String mwWl = GtbConfig.showWordLengths ? " " + wordLengths(hint) : "";
        // The count includes struck-through shortcut lines.
        add(mc, new ChatComponentText(EnumChatFormatting.AQUA + "[GTB] " + EnumChatFormatting.WHITE + list.size()
                + " multiword" + (list.size() == 1 ? "" : "s") + " for " + EnumChatFormatting.YELLOW + hint
                + EnumChatFormatting.GRAY + mwWl), manual);
        add(mc, new ChatComponentText(EnumChatFormatting.DARK_GRAY + "--------------------"), manual);
    }

    private static String capitalizeWord(String w) {
        if (w == null || w.isEmpty()) return w;
        if (w.length() == 1) return w.toUpperCase();
        // Only the first character is changed: "ice cream" becomes "Ice cream".
        return Character.toUpperCase(w.charAt(0)) + w.substring(1);
    }

    private static String joinThemes(List<String> themes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < themes.size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(themes.get(i));
        }
        return sb.toString();
    }

    /** Resets per-round state and removes the auto-results of the previous
     *  round. */
    public static void onNewRound(Minecraft mc) {
        guessedWords.clear();
        guessedShortcuts.clear();
        // Cleared in place, so hasActiveResults() returns false and guesses are ignored until the
        // next search stores results.
        lastResults.clear();
        lastHint = "";
        // Only the auto block is removed; a manual block from the previous round stays in chat.
        clearAutoMessages(mc);
    }

    public static void shutdown() {
        // Interrupts a search that is running and discards any that are still pending.
        EXECUTOR.shutdownNow();
    }
}
