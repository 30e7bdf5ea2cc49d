package dev.norsaza.gtbcopy.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.norsaza.gtbcopy.client.mixin.ChatComponentMixin;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;

/**
 * Busca temas para la pista y escribe los resultados en el chat.
 * Aplica debounce de 300ms: solo dispara la búsqueda si no se ha
 * pedido otra en ese tiempo.
 */
public class GtbSearchClient {

    private static final int DEBOUNCE_MS = 300;
    /**
     * Connect and read each get the full 4000 ms, so one search can wait up to about 8 s before
     * failing.
     */
    private static final int TIMEOUT_MS  = 4000;

    // Tags GUI para poder identificar y limpiar nuestros mensajes del chat
    private static final GuiMessageTag GTB_TAG =
            new GuiMessageTag(0x5555FF, null, null, "GTBSolver");
    /**
     * These logTag strings must equal the names passed to clearByTag, or the clear methods will
     * miss these messages.
     */
    private static final GuiMessageTag GTB_MANUAL_TAG =
            new GuiMessageTag(0x5555FF, null, null, "GTBSolverManual");

    private static List<String> lastResults = new java.util.ArrayList<>();  // cache for re-render
    private static String       lastHint    = "";                           // hint for last auto-render
    /** Literal chat text you last sent. */
    public static String        lastChatMessage = "";
    /** Temas ya adivinados (en minúsculas). */
    public static final Set<String> guessedWords     = new HashSet<>();
    /** Atajos multipalabra que ya se han adivinado via chat. */
    public static final Set<String> guessedShortcuts = new HashSet<>();
    /** Temas que ya han salido en rondas de esta partida (se pre-llenan en guessedWords
     *  para que nunca reaparezcan como opciones). */
    public static final Set<String> themesUsedInMatch = new HashSet<>();

    /**
     * With one worker thread, searches run one at a time in submission order. The daemon flag
     * keeps the thread from holding the JVM open on exit.
     */
    private static final ScheduledExecutorService EXECUTOR =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "gtbcopy-search");
                t.setDaemon(true);
                return t;
            });

    private static final AtomicReference<Future<?>> pendingTask = new AtomicReference<>();

    /**
     * Cancela búsqueda anterior y programa una nueva tras DEBOUNCE_MS.
     */
    public static void searchAsync(String hint) {
        // cancel(false) drops only a search still waiting out its delay. One already running
        // finishes and renders. Each call within 300 ms replaces the previous one, so only the
        // last hint in a burst is fetched.
        Future<?> old = pendingTask.getAndSet(null);
        if (old != null) old.cancel(false);

        Future<?> task = EXECUTOR.schedule(() -> doSearch(hint, false), DEBOUNCE_MS,
                TimeUnit.MILLISECONDS);
        pendingTask.set(task);
    }

    /**
     * Searches immediately and shows the results as a separate manual block.
     */
    public static void searchAllAsync(String hint) {
        // Manual searches skip the debounce and are not stored in pendingTask, so searchAsync
        // never cancels them.
        EXECUTOR.submit(() -> doSearch(hint, true));
    }

    // ── Player guess tracking ────────────────────────────────────────────────

    /**
     * Called when you send a chat message; marks matching themes/shortcuts as guessed.
     */
    public static void onPlayerGuess(String message) {
        applyGuessText(message, true);
    }

    /**
     * {@code true} if the message is the server line when <em>you</em> correctly guessed the theme.
     * Uses the local player name and loose "correctly guessed" matching.
     */
    private static boolean ownPlayerCorrectlyGuessed(String plain) {
        String lower = plain.toLowerCase(java.util.Locale.ROOT);
        if (!lower.contains("correctly guessed the theme")) return false;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return false;
        String name;
        // Tries the record accessor first, then a reflective getName(), then the display name.
        // Throwable is caught because a missing method surfaces as an Error, not an Exception.
        try {
            name = mc.player.getGameProfile().name();
        } catch (Throwable te) {
            try {
                name = (String) mc.player.getGameProfile().getClass().getMethod("getName").invoke(
                        mc.player.getGameProfile());
            } catch (Throwable te2) {
                name = mc.player.getName().getString();
            }
        }
        if (name == null || name.isEmpty()) return false;
        String n = name.toLowerCase(java.util.Locale.ROOT);
        // Example: "steve correctly guessed the theme!" matches on the "steve " prefix. The last
        // check strips punctuation from the first word, so "steve!" also matches.
        if (lower.startsWith(n + " ")) return true;
        if (lower.contains(" " + n + " correctly guessed")) return true;
        String first = lower.split("\\s+")[0].replaceAll("[^a-z0-9_]", "");
        return first.equals(n.replaceAll("[^a-z0-9_]", ""));
    }

    /**
     * Called when a chat message arrives.
     * Starts a new round when you guessed the theme; otherwise tries to parse which
     * theme was revealed so it can be added to the permanent exclusion list.
     * If the theme cannot be determined, falls back to matching the text against
     * the current result list.
     */
    public static void onIncomingChat(String message) {
        if (message == null || message.isBlank()) return;

        String plain = stripFormatting(message).trim();
        if (plain.isEmpty()) return;

        // ── HUD / overlay reset when you are the one who guessed the round
        if (GtbConfig.clearOnRoundEnd && ownPlayerCorrectlyGuessed(plain)) {
            Minecraft mc = Minecraft.getInstance();
            // Chat and state changes are handed to the client thread. Returning here means a
            // round-end line is never also parsed as a revealed theme.
            mc.execute(() -> onNewRound(mc));
            return;
        }

        if (!GtbConfig.smartDownselection) return;

        // ── Try to extract and exclude the revealed theme ─────────────────────
        String revealed = extractRevealedTheme(plain);
        if (revealed != null) {
            // The theme goes into both sets: guessedWords strikes it through now, and
            // themesUsedInMatch makes onNewRound restore it next round.
            themesUsedInMatch.add(revealed.toLowerCase());
            guessedWords.add(revealed.toLowerCase());
            Minecraft mc = Minecraft.getInstance();
            mc.execute(() -> reprintResults(mc));
            return;
        }

        // ── Fallback: match against current results ───────────────────────────
        applyGuessText(plain, false);
    }

    /**
     * Try to parse the theme name from the server's round-end message.
     * Returns null if no pattern matched.
     */
    private static String extractRevealedTheme(String plain) {
        // Captures a letter or digit plus up to 40 more letters, digits, spaces, apostrophes or
        // hyphens. Example: "The theme was Apple Pie!" yields "Apple Pie".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "(?i)(?:the\\s+theme\\s+was|theme\\s*:)\\s*([A-Za-z0-9][A-Za-z0-9 '\\-]{0,40})"
        ).matcher(plain);
        if (m.find()) return m.group(1).trim();
        return null;
    }

    private static void applyGuessText(String message, boolean fromSelf) {
        // Commands and incoming lines never overwrite lastChatMessage.
        if (!message.startsWith("/") && fromSelf) {
            lastChatMessage = message.trim();
        }

        String lower = message.trim().toLowerCase();

        // Strip the "PlayerName: " prefix that appears in other players' chat
        // e.g. "Player: desert" → "desert"
        int colon = lower.indexOf(':');
        // A colon within the first 24 characters is taken as a sender prefix, e.g. "steve: desert"
        // becomes "desert". A colon at index 0, or nothing after it, keeps the whole text.
        if (colon > 0 && colon < 24) {
            String after = lower.substring(colon + 1).trim();
            if (!after.isEmpty()) lower = after;
        }

        boolean changed = false;

        // Themes from the last search matched by the guess
        java.util.List<String> matchedThemes = ShortcutData.englishThemesMatchedByGuess(lower, lastResults);
        if (!matchedThemes.isEmpty()) {
            for (String theme : matchedThemes) guessedWords.add(theme.toLowerCase());
            changed = true;
        }

        // Multiword: only credit if the chip was on screen, or already accepted (context-aware)
        if (ShortcutData.isKnownMultiword(lower)) {
            Map<String, java.util.List<String>> shown = ShortcutData.multiwordsForResults(lastResults);
            // A multiword counts only if its chip came from the last auto results or was already
            // accepted. A repeat guess still counts.
            if (shown.containsKey(lower) || guessedShortcuts.contains(lower)) {
                guessedShortcuts.add(lower);
                java.util.List<String> covered = shown.getOrDefault(lower, java.util.List.of());
                for (String theme : covered) guessedWords.add(theme.toLowerCase());
                changed = true;
            }
        }

        // Chat is redrawn only when a set actually changed.
        if (changed) {
            Minecraft mc = Minecraft.getInstance();
            mc.execute(() -> reprintResults(mc));
        }
    }

    private static String stripFormatting(String s) {
        // Removes each § and the one character after it.
        return s.replaceAll("§.", "");
    }

    /** Re-renders the last auto-search (used after guessed set changes). */
    public static void reprintResults(Minecraft mc) {
        // Only the auto block is redrawn. Manual results are never cached, so they stay as first
        // rendered.
        if (lastResults.isEmpty() || mc.player == null) return;
        clearAutoMessages(mc);
        renderResults(mc, lastHint, lastResults, false);
    }

    // ── Búsqueda HTTP ─────────────────────────────────────────────────────────

    private static void doSearch(String hint, boolean manual) {
        try {
            // URLEncoder turns spaces into "+". They are rewritten as %20, e.g. "apple pie"
            // becomes "apple%20pie".
            String encoded = URLEncoder.encode(hint, StandardCharsets.UTF_8).replace("+", "%20");
            URL url = new URL(GtbConfig.themeList.url + encoded);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("User-Agent", "GTBSolver-Mod/1.0");
            conn.connect();

            // On a non-200 response nothing is rendered and the HUD and cache keep their previous
            // values.
            if (conn.getResponseCode() != 200) { conn.disconnect(); return; }

            JsonObject json;
            try (InputStreamReader body = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(body).getAsJsonObject();
            }

            // A missing "results" array or a non-string element throws here and ends in the log
            // below.
            JsonArray arr = json.getAsJsonArray("results");
            List<String> results = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement el : arr) results.add(el.getAsString());

            // Update HUD immediately
            if (!manual) {
                GtbHudRenderer.setResults(results, hint);
            }

            Minecraft mc = Minecraft.getInstance();
            mc.execute(() -> {
                if (manual) {
                    // Auto and manual blocks clear only their own tag, so both can be on screen at
                    // once.
                    clearManualMessages(mc); // a new manual search replaces, not stacks
                    renderResults(mc, hint, results, true);
                } else {
                    // The cache for re-render and guesses is kept by the client thread alone.
                    lastResults = new java.util.ArrayList<>(results);
                    lastHint    = hint;
                    clearAutoMessages(mc);
                    renderResults(mc, hint, results, false);
                }
            });

        } catch (Exception e) {
            GtbCopyClient.LOGGER.error("[GTBSolver] Search failed: {}", e.getMessage());
        }
    }

    // ── Renderizado en chat ───────────────────────────────────────────────────

    public static void clearAutoMessages(Minecraft mc) {
        clearByTag(mc, "GTBSolver");
    }

    /** Clears only previous manual messages (not auto results). */
    public static void clearManualMessages(Minecraft mc) {
        clearByTag(mc, "GTBSolverManual");
    }

    private static void clearByTag(Minecraft mc, String tagName) {
        net.minecraft.client.gui.components.ChatComponent chat = McAccess.chat();
        if (chat == null) return;
        ChatComponentMixin accessor = (ChatComponentMixin) chat;
        List<GuiMessage> allMessages = accessor.gtbcopy$getAllMessages();
        // Untagged messages are always kept. The chat is rescaled only when something was removed.
        boolean removed = allMessages.removeIf(msg ->
                msg.tag() != null &&
                tagName.equals(msg.tag().logTag()));
        if (removed) accessor.gtbcopy$rescaleChat();
    }

    /** Adds a message to the GUI chat with the appropriate tag. */
    private static void add(Minecraft mc, net.minecraft.network.chat.Component msg, boolean manual) {
        net.minecraft.client.gui.components.ChatComponent chatAdd = McAccess.chat();
        if (chatAdd == null) return;
        ((ChatComponentMixin) chatAdd).gtbcopy$addMessage(
                msg, null, net.minecraft.client.multiplayer.chat.GuiMessageSource.SYSTEM_CLIENT,
                manual ? GTB_MANUAL_TAG : GTB_TAG);
    }

    /** Length of the longest numbered entry or header — used as divider width. */
    private static int dividerLen(List<String> results, int resultCount) {
        // Entry width is the digits + ". " + the theme. The header uses "x" in place of the hint,
        // e.g. "[GTB] 12 matches for x:" is 23 wide.
        int maxLen = 0;
        for (int i = 0; i < results.size(); i++) {
            int len = String.valueOf(i + 1).length() + 2 + results.get(i).length();
            if (len > maxLen) maxLen = len;
        }
        String header = "[GTB] " + resultCount + " match" + (resultCount == 1 ? "" : "es") + " for x:";
        if (header.length() > maxLen) maxLen = header.length();
        if (maxLen == 0) maxLen = 20;
        return maxLen;
    }

    private static net.minecraft.network.chat.Component topDivider(List<String> results, int resultCount) {
        return net.minecraft.network.chat.Component.literal("§8" + "-".repeat(dividerLen(results, resultCount)));
    }

    /** One char shorter than the top divider. */
    private static net.minecraft.network.chat.Component bottomDivider(List<String> results, int resultCount) {
        // Never narrower than one dash.
        return net.minecraft.network.chat.Component.literal("§8" + "-".repeat(Math.max(1, dividerLen(results, resultCount) - 1)));
    }

    /**
     * Builds a compact word-length label: "[5-3-5]" for "apple pie sugar".
     */
    private static String wordLengths(String hint) {
        // Splits on single spaces, so "a  b" gives [1-0-1].
        String[] words = hint.trim().split(" ");
        StringBuilder sb = new StringBuilder("§8[");
        for (int i = 0; i < words.length; i++) {
            if (i > 0) sb.append("-");
            sb.append(words[i].length());
        }
        sb.append("]");
        return sb.toString();
    }

    @SuppressWarnings("ConstantConditions")
    private static void renderResults(Minecraft mc, String hint, List<String> results, boolean manual) {
        if (mc.player == null) return;

        // Top divider
        add(mc, topDivider(results, results.size()), manual);

        // Result lines (with optional limit)
        int maxShow = GtbConfig.getMaxResults() == 0 ? results.size()
                : Math.min(results.size(), GtbConfig.getMaxResults());
        for (int i = 0; i < maxShow; i++) {
            String theme = results.get(i);
            String lower = theme.toLowerCase();
            boolean guessed = guessedWords.contains(lower) || themesUsedInMatch.contains(lower);

            net.minecraft.network.chat.MutableComponent msg;
            // Guessed or match-used themes are struck through and get no click or hover action.
            if (guessed) {
                msg = net.minecraft.network.chat.Component.literal("§7§m" + (i + 1) + ". " + theme);
            } else {
                // The click fills chat with the fill word, which can differ from the theme. The
                // hover then names the source theme.
                String fill = ShortcutData.fillWordForTheme(theme);
                msg = net.minecraft.network.chat.Component.literal("§7" + (i + 1) + ". §f" + theme)
                        .setStyle(net.minecraft.network.chat.Style.EMPTY
                                .withClickEvent(new net.minecraft.network.chat.ClickEvent.SuggestCommand(
                                        fill))
                                .withHoverEvent(new net.minecraft.network.chat.HoverEvent.ShowText(
                                        net.minecraft.network.chat.Component.literal(
                                                "§eClick to fill chat: §f" + fill
                                                + (fill.equalsIgnoreCase(theme) ? "" : "§7 (from " + theme + ")")))));
            }
            add(mc, msg, manual);
        }

        // Summary line — includes word-length hint when enabled (e.g. [5-4-7])
        String wl = GtbConfig.showWordLengths ? " " + wordLengths(hint) : "";
        // Shown only when a positive limit hides entries. The count is the number of hidden lines.
        String truncNote = (!results.isEmpty() && GtbConfig.getMaxResults() > 0
                && results.size() > GtbConfig.getMaxResults())
                ? " §8(+" + (results.size() - maxShow) + " more)" : "";
        String headerText = results.isEmpty()
                ? "§b[GTB] §7No matches for §e" + hint + wl
                : "§b[GTB] §f" + results.size() + " theme" + (results.size() == 1 ? "" : "s")
                  + " for §e" + hint + wl + truncNote;
        add(mc, net.minecraft.network.chat.Component.literal(headerText), manual);

        // Bottom divider
        add(mc, bottomDivider(results, results.size()), manual);

        // Shortcuts use the same tag as the results block, so one clear removes both.
        renderShortcuts(mc, results, hint, manual);

        if (manual) {
            net.minecraft.network.chat.MutableComponent hide =
                    net.minecraft.network.chat.Component.literal("§7[hide]")
                            .setStyle(net.minecraft.network.chat.Style.EMPTY
                                    .withClickEvent(new net.minecraft.network.chat.ClickEvent.RunCommand("/gtbhide"))
                                    .withHoverEvent(new net.minecraft.network.chat.HoverEvent.ShowText(
                                            net.minecraft.network.chat.Component.literal("§7Hide these results"))));
            add(mc, hide, manual);
        }
    }

    /** Forgets themes used this match, guesses, and resets the round without touching config. */
    public static void clearMatchState() {
        // Unlike onNewRound, this also forgets themes used earlier in the match.
        themesUsedInMatch.clear();
        guessedWords.clear();
        guessedShortcuts.clear();
        lastResults.clear();
        lastHint = "";
    }

    /**
     * Called at the start of a new round.
     * Clears guessedWords and guessedShortcuts, then adds all themesUsedInMatch back
     * as guessed so they are immediately excluded without the user having to do anything.
     */
    public static void onNewRound(Minecraft mc) {
        // Clear first, then re-add the match themes; in the reverse order they would be wiped.
        // Manual messages are left on screen.
        guessedWords.clear();
        guessedShortcuts.clear();
        // Re-pre-fill with accumulated match themes
        guessedWords.addAll(themesUsedInMatch);
        lastResults.clear();
        lastHint = "";
        clearAutoMessages(mc);
    }

    /** Capitalize first letter of the string. */
    private static String capitalizeWord(String w) {
        // Null or empty is returned unchanged. Only the first character changes case.
        if (w == null || w.isEmpty()) return w;
        if (w.length() == 1) return w.toUpperCase();
        return Character.toUpperCase(w.charAt(0)) + w.substring(1);
    }

    // ── Multiword shortcuts ───────────────────────────────────────────────────

    @SuppressWarnings("ConstantConditions")
    private static void renderShortcuts(Minecraft mc, List<String> results, String hint, boolean manual) {
        if (!GtbConfig.showMultiwordShortcuts) return;
        // Palabra compuesta -> temas que la justifican, ANTES del down-select del usuario
        Map<String, java.util.List<String>> raw = ShortcutData.multiwordsForResults(results);
        if (raw.isEmpty()) return;

        // Aplica el down-select: quita temas ya marcados como guessed y descarta
        // si quedan menos de 2 (ya no aporta información).
        // EXCEPCIÓN: atajos ya seleccionados como guessed siempre se muestran con strikethrough.
        java.util.Map<String, java.util.List<String>> live = new java.util.LinkedHashMap<>();

        for (java.util.Map.Entry<String, java.util.List<String>> e : raw.entrySet()) {
            String word = e.getKey();
            // Example: chip [a, b, c] with b guessed shows [a, c]. With b and c guessed it is
            // hidden.
            java.util.List<String> remaining = new java.util.ArrayList<>();
            for (String theme : e.getValue()) {
                String low = theme.toLowerCase();
                if (!guessedWords.contains(low) && !themesUsedInMatch.contains(low)) {
                    remaining.add(theme);
                }
            }
            boolean wasGuessed = guessedShortcuts.contains(word);
            if (wasGuessed) {
                // Ya seleccionado como guessed — siempre visible con strikethrough
                live.put(word, e.getValue()); // muestra todos los temas originales
            } else if (remaining.size() >= 2) {
                // Visible solo si quedan ≥ 2 temas sin adivinar
                live.put(word, remaining);
            }
        }
        if (live.isEmpty()) return;

        // Optimal mode drops already-guessed chips too, so the strikethrough exception above does
        // not apply here. Ties at the best coverage are all kept, e.g. coverages 3, 3, 2 keep both
        // 3s.
        if (GtbConfig.optimalMultiwords) {
            java.util.Map<String, java.util.List<String>> candidates = new java.util.LinkedHashMap<>();
            for (java.util.Map.Entry<String, java.util.List<String>> e : live.entrySet()) {
                if (guessedShortcuts.contains(e.getKey())) continue; // ya elegido por el usuario
                if (e.getValue().size() < 2) continue; // cubre menos de 2 temas
                candidates.put(e.getKey(), e.getValue());
            }
            int maxCov = 0;
            for (java.util.List<String> themes : candidates.values()) {
                maxCov = Math.max(maxCov, themes.size());
            }
            // En modo "optimal" solo quedan los atajos de mayor cobertura,
            // y solo si cubren al menos 2 temas.
            java.util.Map<String, java.util.List<String>> onlyBest = new java.util.LinkedHashMap<>();
            if (maxCov >= 2) {
                for (java.util.Map.Entry<String, java.util.List<String>> e : candidates.entrySet()) {
                    if (e.getValue().size() == maxCov) onlyBest.put(e.getKey(), e.getValue());
                }
            }
            live = onlyBest;
        }
        if (live.isEmpty()) return;


        // Shortcut numbering restarts at 1, independent of the theme list.
        int i = 0;
        for (java.util.Map.Entry<String, java.util.List<String>> e : live.entrySet()) {
            i++;
            String word = e.getKey();
            String wordDisp = capitalizeWord(word);
            java.util.List<String> themes = e.getValue();
            int n = themes.size();
            boolean guessed = guessedShortcuts.contains(word);

            StringBuilder bracket = new StringBuilder("§f[");
            for (int ti = 0; ti < themes.size(); ti++) {
                if (ti > 0) bracket.append("§f, ");
                bracket.append("§f").append(themes.get(ti));
            }
            bracket.append("§f]");

            net.minecraft.network.chat.MutableComponent msg;
            if (guessed) {
                msg = net.minecraft.network.chat.Component.literal("§7§m" + i + ". "
                        + wordDisp + " covers " + n + " theme" + (n == 1 ? "" : "s")
                        + " [" + String.join(", ", themes) + "]");
            } else {
                msg = net.minecraft.network.chat.Component.literal("§7" + i + ". §a" + wordDisp
                        + " §fcovers " + n + " theme" + (n == 1 ? "" : "s")
                        + " " + bracket)
                        .setStyle(net.minecraft.network.chat.Style.EMPTY
                                .withClickEvent(new net.minecraft.network.chat.ClickEvent.SuggestCommand(word.toLowerCase()))
                                .withHoverEvent(new net.minecraft.network.chat.HoverEvent.ShowText(
                                        net.minecraft.network.chat.Component.literal(
                                                "§eClick to fill: §f" + word.toLowerCase()
                                                + "\n§7" + String.join(", ", themes)))));
            }
            add(mc, msg, manual);
        }

        // Resumen al final (con hint de longitudes si está habilitado)
        String mwWl = GtbConfig.showWordLengths ? " " + wordLengths(hint) : "";
        add(mc, net.minecraft.network.chat.Component.literal("§b[GTB] §f" + live.size() + " multiword"
                + (live.size() == 1 ? "" : "s") + " for §e" + hint + mwWl), manual);
        // Width comes from the theme results, while the header count used is the shortcut count.
        add(mc, bottomDivider(results, live.size()), manual);
    }


    public static void shutdown() {
        // Interrupts a running search. Later schedule or submit calls are rejected, so this is
        // only for final teardown.
        EXECUTOR.shutdownNow();
    }
}
