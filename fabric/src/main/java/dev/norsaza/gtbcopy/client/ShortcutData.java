/*
 * Loads theme and multiword data once on a background thread, from a local cache or by download,
 * and answers lookups used to match and fill guesses. load() picks the cached file or a fresh
 * download based on a version check, then parse() builds three maps that are swapped in whole
 * through volatile fields before loaded turns true. Until then every query sees empty maps, and
 * multiwordsForResults returns nothing. Queries lowercase with Locale.ROOT to match the map keys,
 * and results keep the caller's spelling of each theme.
 */
package dev.norsaza.gtbcopy.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads GTB multiword shortcut data.
 * <p>
 * The data is a flat JSON array of theme objects. Each theme has:
 * - "theme": the English word (used as the shortcut ID)
 * - "translations": map of language -> {translation, ...}
 * - "multiwords": array of { multiword, occurrences: [{theme, ...}] }
 * <p>
 * multiword → themes
 * theme → word per language (translations)
 * <p>
 * - Downloaded once and cached to {@code config/gtbsolver/translations-data.json}
 * - Re-downloaded when the remote {@code versions.json} differs from the cached copy
 */
public final class ShortcutData {

    private static final Logger LOGGER = LoggerFactory.getLogger("gtbcopy");

    /** Shortcut data base; the JVM property gtbsolver.data points it at another server. */
    private static final String DATA = System.getProperty("gtbsolver.data", "https://gtb-data.example/lib/source/");
    private static final String DATA_URL =
            DATA + "translations-data.json";
    private static final String VERSION_URL =
            DATA + "versions.json";

    /**
     * One daemon worker: tasks run one at a time in submit order, and the thread does not keep the
     * JVM alive on exit.
     */
    private static final ExecutorService EXEC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "gtbsolver-shortcuts");
        t.setDaemon(true);
        return t;
    });

    // lowercase multiword -> English theme words (from occurrences)
    private static volatile Map<String, List<String>> multiwordToThemes = Map.of();
    // lowercase theme -> lang -> translation (includes "en")
    private static volatile Map<String, Map<String, String>> themeTranslations = Map.of();
    // lowercase theme -> display form
    private static volatile Map<String, String> themeDisplay = Map.of();

    /**
     * Written after parse() stores all maps, so a thread that reads true through this volatile
     * field also sees the new maps.
     */
    private static volatile boolean loaded = false;

    private ShortcutData() {
    }

    /**
     * Returns at once; any load failure, including a failed download, is only logged and leaves
     * loaded false.
     */
    public static void initAsync() {
        EXEC.submit(() -> {
            try {
                load();
            } catch (Exception e) {
                LOGGER.error("[GTBSolver] Shortcut data load failed: {}", e.getMessage());
            }
        });
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Multiwords formable from the given found themes. 2+ threshold (filters singles).
     * Sorted: fewest words first, then alphabetical.
     */
    public static Map<String, List<String>> multiwordsForResults(List<String> results) {
        if (!loaded || results == null || results.isEmpty()) return Map.of();

        // Themes are matched case-insensitively, but the first spelling in results is what gets
        // reported.
        Set<String> resultLower = new HashSet<>();
        Map<String, String> lowerToDisplay = new HashMap<>();
        for (String r : results) {
            String low = r.toLowerCase(Locale.ROOT);
            resultLower.add(low);
            lowerToDisplay.putIfAbsent(low, r);
        }

        List<Map.Entry<String, List<String>>> scored = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : multiwordToThemes.entrySet()) {
            if (!scriptAllowed(e.getKey())) continue;
            List<String> covered = new ArrayList<>();
            // Example: with results Apple and Tree, a multiword listed for apple, tree and house
            // covers Apple and Tree and is kept; one covering only Apple is dropped.
            for (String theme : e.getValue()) {
                String low = theme.toLowerCase(Locale.ROOT);
                if (resultLower.contains(low)) covered.add(lowerToDisplay.getOrDefault(low, theme));
            }
            if (covered.size() >= 2) scored.add(Map.entry(e.getKey(), covered));
        }

        // Orders by how many found themes a multiword covers, fewest first, then by the lowercase
        // multiword.
        scored.sort(Comparator.<Map.Entry<String, List<String>>>comparingInt(e -> e.getValue().size())
                .thenComparing(e -> e.getKey()));

        Map<String, List<String>> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : scored) out.put(e.getKey(), e.getValue());
        return out;
    }

    public static List<String> coveredInResults(String multiword, List<String> results) {
        // Rebuilds the full filtered map and looks the word up lowercased, so it hits only
        // multiwords that pass the script filter and cover at least two results; a null word finds
        // nothing.
        Map<String, List<String>> shown = multiwordsForResults(results);
        List<String> c = shown.get(multiword == null ? "" : multiword.toLowerCase(Locale.ROOT));
        return c == null ? List.of() : c;
    }

    /**
     * Which of the given found themes does this guess match, as the English word itself
     * or as any known translation of it?
     */
    public static List<String> englishThemesMatchedByGuess(String guess, List<String> results) {
        List<String> out = new ArrayList<>();
        if (guess == null || results == null) return out;
        String g = guess.trim().toLowerCase(Locale.ROOT);
        if (g.isEmpty()) return out;
        // Each theme is added at most once and in results order; the guess and each translation
        // are trimmed and lowercased before comparing.
        for (String theme : results) {
            if (theme == null) continue;
            if (theme.toLowerCase(Locale.ROOT).equals(g)) {  // English word matched directly
                out.add(theme);
                continue;
            }
            Map<String, String> tr = themeTranslations.get(theme.toLowerCase(Locale.ROOT));
            if (tr == null) continue;
            for (String t : tr.values()) {
                if (t != null && t.trim().toLowerCase(Locale.ROOT).equals(g)) {
                    out.add(theme);
                    break;
                }
            }
        }
        return out;
    }

    public static boolean isKnownMultiword(String word) {
        // Only multiwords with two or more distinct themes are stored, so one tied to a single
        // theme returns false.
        return word != null && multiwordToThemes.containsKey(word.toLowerCase(Locale.ROOT));
    }

    /**
     * For an English theme, return the shortest word (lowercased) among
     * {@link GtbConfig#fillLanguageCodes()} (English always a candidate).
     * Falls back to {@code englishTheme} when no translations.
     */
    public static String fillWordForTheme(String englishTheme) {
        if (englishTheme == null || englishTheme.isBlank()) return englishTheme;
        String low = englishTheme.toLowerCase(Locale.ROOT);
        Map<String, String> tr = themeTranslations.getOrDefault(low, Map.of());
        String best = englishTheme;
        // English is the baseline and a translation replaces the current best only when strictly
        // shorter, so on ties English or the earlier language in fillLanguageCodes wins; a
        // 6-code-point translation beats a 9-letter English word. Themes missing from the data
        // return the English word lowercased.
        int bestLen = visibleLen(englishTheme);
        for (String code : GtbConfig.fillLanguageCodes()) {
            if ("en".equals(code)) continue;
            String t = tr.get(code);
            if (t == null || t.isBlank()) continue;
            int len = visibleLen(t);
            if (len < bestLen) {
                bestLen = len;
                best = t;
            }
        }
        return best.toLowerCase(Locale.ROOT);
    }

    private static int visibleLen(String s) {
        // Counts code points after trimming, so a character outside the BMP, stored as two chars,
        // counts once.
        String v = s.trim();
        return v.codePointCount(0, v.length());
    }

    private static boolean scriptAllowed(String word) {
        GtbConfig.MultiwordScriptFilter mode = GtbConfig.multiwordScripts;
        // Latin here means every char is ASCII, so an accented word such as café fails LATIN_ONLY;
        // cjk needs just one code point in the listed ranges, so mixed words pass LATIN_AND_CJK.
        boolean latin = word.chars().allMatch(c -> c < 128);
        boolean cjk = word.codePoints().anyMatch(cp ->
                (cp >= 0x4E00 && cp <= 0x9FFF) ||  // CJK Unified
                        (cp >= 0x3400 && cp <= 0x4DBF) ||  // CJK Ext A
                        (cp >= 0xF900 && cp <= 0xFAFF) ||  // CJK Compat
                        (cp >= 0x3040 && cp <= 0x309F) ||  // Hiragana
                        (cp >= 0x30A0 && cp <= 0x30FF) ||  // Katakana
                        (cp >= 0xAC00 && cp <= 0xD7AF)     // Hangul syllables
        );
        return switch (mode) {
            case LATIN_ONLY -> latin;
            case LATIN_AND_CJK -> latin || cjk;
            case ALL -> true;
        };
    }

    // ---- Loading ----

    private static void load() throws Exception {
        // Path is relative to the process working directory.
        Path configDir = Path.of("config", "gtbsolver");
        Files.createDirectories(configDir);
        Path cache = configDir.resolve("translations-data.json");
        Path verCache = configDir.resolve("versions.json");

        boolean needDownload = !Files.exists(cache);
        // A changed remote version, recorded only once its data is cached.
        String newVer = null;

        // With a cache present, the data is replaced only when the remote version text differs
        // from the stored text exactly; a failed check keeps the cache.
        if (!needDownload) {
            try {
                String remoteVer = downloadString(VERSION_URL);
                String localVer = Files.exists(verCache) ? Files.readString(verCache) : "";
                if (!remoteVer.equals(localVer)) {
                    needDownload = true;
                    newVer = remoteVer;
                }
            } catch (Exception e) {
                LOGGER.warn("[GTBSolver] Version check failed, using cache: {}", e.getMessage());
            }
        } else {
            // No cache yet: the version file is stored before the data download, and if this fails
            // the stored version stays empty, so a later check against a non-empty remote version
            // downloads again.
            try {
                Files.writeString(verCache, downloadString(VERSION_URL));
            } catch (Exception ignored) {
            }
        }

        String json;
        // A failed data download throws out of load() before parse, so loaded stays false and the
        // current maps stay as they were.
        if (needDownload || !Files.exists(cache)) {
            LOGGER.info("[GTBSolver] Downloading theme/shortcut data...");
            json = downloadString(DATA_URL);
            Files.writeString(cache, json);
            if (newVer != null) Files.writeString(verCache, newVer);
        } else {
            json = Files.readString(cache);
        }

        parse(json);

        loaded = true;
        LOGGER.info("[GTBSolver] Theme data ready ({} multiwords, {} themes)",
                multiwordToThemes.size(), themeTranslations.size());
    }

    /**
     * Builds the multiword, translation and display maps from the JSON array.
     */
    private static void parse(String json) {
        // Throws if the text is not a JSON array; the error reaches initAsync's handler and no map
        // is replaced.
        JsonArray arr = JsonParser.parseString(json).getAsJsonArray();
        Map<String, List<String>> mwMap = new HashMap<>();
        Map<String, Map<String, String>> trMap = new HashMap<>();
        Map<String, String> disp = new HashMap<>();

        for (JsonElement el : arr) {
            if (!el.isJsonObject()) continue;
            JsonObject obj = el.getAsJsonObject();
            if (!obj.has("theme")) continue;
            String theme = obj.get("theme").getAsString();
            if (theme == null || theme.isBlank()) continue;
            String themeLow = theme.toLowerCase(Locale.ROOT);
            // A theme that appears in several objects keeps the display form and translations from
            // the last one.
            disp.put(themeLow, theme);

            Map<String, String> langs = new HashMap<>();
            // Language keys are lowercased, and a translations entry keyed en replaces the English
            // word set here.
            langs.put("en", theme);
            if (obj.has("translations") && obj.get("translations").isJsonObject()) {
                for (Map.Entry<String, JsonElement> te : obj.getAsJsonObject("translations").entrySet()) {
                    if (!te.getValue().isJsonObject()) continue;
                    JsonObject to = te.getValue().getAsJsonObject();
                    if (!to.has("translation")) continue;
                    String tr = to.get("translation").getAsString();
                    if (tr == null || tr.isBlank()) continue;
                    langs.put(te.getKey().toLowerCase(Locale.ROOT), tr);
                }
            }
            trMap.put(themeLow, Collections.unmodifiableMap(langs));

            if (!obj.has("multiwords") || !obj.get("multiwords").isJsonArray()) continue;
            for (JsonElement mwEl : obj.getAsJsonArray("multiwords")) {
                if (!mwEl.isJsonObject()) continue;
                JsonObject mw = mwEl.getAsJsonObject();
                if (!mw.has("multiword")) continue;
                String word = mw.get("multiword").getAsString();
                if (word == null || word.isBlank()) continue;
                // Multiwords found under several theme objects share one list, and occurrence
                // themes are added once each, compared case-insensitively with the first spelling
                // kept; the enclosing theme itself is not added.
                List<String> themes = mwMap.computeIfAbsent(word.toLowerCase(Locale.ROOT), k -> new ArrayList<>());

                if (!mw.has("occurrences") || !mw.get("occurrences").isJsonArray()) continue;
                for (JsonElement occEl : mw.getAsJsonArray("occurrences")) {
                    if (!occEl.isJsonObject()) continue;
                    JsonObject occ = occEl.getAsJsonObject();
                    if (!occ.has("theme")) continue;
                    String th = occ.get("theme").getAsString();
                    if (th == null || th.isBlank()) continue;
                    boolean exists = false;
                    for (String t : themes) {
                        if (t.equalsIgnoreCase(th)) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) themes.add(th);
                }
            }
        }

        Map<String, List<String>> frozenMw = new HashMap<>();
        for (Map.Entry<String, List<String>> e : mwMap.entrySet()) {
            // Drops multiwords tied to fewer than two distinct themes, since they cannot link two
            // results.
            if (e.getValue().size() >= 2) {
                frozenMw.put(e.getKey(), Collections.unmodifiableList(e.getValue()));
            }
        }
        // Each field is replaced by a complete new map, so readers never see a half-built one.
        multiwordToThemes = Collections.unmodifiableMap(frozenMw);
        themeTranslations = Collections.unmodifiableMap(trMap);
        themeDisplay = Collections.unmodifiableMap(disp);
    }

    // ---- HTTP ----

    private static String downloadString(String urlStr) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setRequestMethod("GET");
        // Waits up to 8 s to connect and 30 s between reads; any status other than 200 becomes an
        // IOException.
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("User-Agent", "GTBSolver/4.2");
        conn.connect();
        if (conn.getResponseCode() != 200) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + urlStr);
        }
        try (Reader r = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            int n;
            while ((n = r.read(buf)) >= 0) sb.append(buf, 0, n);
            return sb.toString();
        }
    }
}
