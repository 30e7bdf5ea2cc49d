package dev.norsaza.gtbsolver.client;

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
import java.nio.file.Paths;
import java.util.AbstractMap;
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

/**
 * Owns multiword shortcut data and theme data with multilingual translations,
 * loaded from a cached or downloaded translations-data.json.
 *
 * <p>Program flow:
 * 1. {@code initAsync()} kicks off a background load: a remote version check
 * decides between the local cache and a fresh download.
 * 2. {@code multiwordsForResults()} returns only multiwords covering at least two
 * of the given results, sorted by coverage count ascending then by name.
 * 3. Translations map theme -> {code: translation}; the English theme is stored
 * under key "en" so it matches like any translation.</p>
 *
 * <p>Load errors are logged, not thrown, and all maps are unmodifiable so
 * callers cannot mutate internal state.</p>
 */
public final class ShortcutData {

    private static final String LOG = "[GTBSolver]";

    /** Shortcut data base; the JVM property gtbsolver.data points it at another server. */
    private static final String DATA = System.getProperty("gtbsolver.data", "https://gtb-data.example/lib/source/");
    private static final String DATA_URL =
        DATA + "translations-data.json";
    private static final String VERSION_URL =
        DATA + "versions.json";

    /**
     * A single daemon thread runs repeated initAsync calls one after another and does not keep the
     * JVM alive.
     */
    private static final ExecutorService EXEC =
        Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "gtbsolver-shortcuts"); t.setDaemon(true); return t; });

    /** multiword (lowercase) -> themes (English, original case). */
    private static volatile Map<String, List<String>> multiwordToThemes = Collections.emptyMap();

    /** theme (lowercase) -> {langCode: translation}. English stored under "en". */
    private static volatile Map<String, Map<String, String>> themeTranslations = Collections.emptyMap();

    /** theme (lowercase) -> English theme, original case (for display). */
    private static volatile Map<String, String> themeDisplay = Collections.emptyMap();

    private static volatile boolean loaded = false;

    private ShortcutData() {}

    /** Kicks off background loading. */
    public static void initAsync() {
        EXEC.submit(() -> {
            try {
                load();
            } catch (Exception e) {
                // Any failure, including network or JSON errors, is only printed. loaded keeps its
                // value and the maps keep their previous contents.
                System.err.println(LOG + " ERR [GTBSolver] Shortcut data load failed: " + e.getMessage());
            }
        });
    }

    /** @return true once data has been loaded. */
    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns the multiwords that cover the given results (2+ matches requirement),
     * filtered by the user's allowed scripts and sorted by count ascending then name.
     *
     * @param results Current filtered result list.
     * @return Map of multiword -&gt; covered themes. Empty if nothing or not loaded.
     */
    public static Map<String, List<String>> multiwordsForResults(List<String> results) {
        // Until loading finishes, or for null or empty results, this returns an immutable empty
        // map.
        if (!loaded || results == null || results.isEmpty()) return Collections.emptyMap();

        Set<String> resultLower = new HashSet<String>();
        Map<String, String> lowerToDisplay = new HashMap<String, String>();
        for (String r : results) {
            String low = r.toLowerCase(Locale.ROOT);
            resultLower.add(low);
            lowerToDisplay.putIfAbsent(low, r);
        }

        List<Map.Entry<String, List<String>>> scored = new ArrayList<Map.Entry<String, List<String>>>();
        for (Map.Entry<String, List<String>> e : multiwordToThemes.entrySet()) {
            if (!scriptAllowed(e.getKey())) continue;
            List<String> covered = new ArrayList<String>();
            for (String theme : e.getValue()) {
                String low = theme.toLowerCase(Locale.ROOT);
                if (resultLower.contains(low)) {
                    // Themes are reported in the results' own spelling, falling back to the data's
                    // spelling. Among results differing only in case, the first seen wins, through
                    // putIfAbsent.
                    covered.add(lowerToDisplay.getOrDefault(low, theme));
                }
            }
            // A multiword is kept only when at least two of its themes appear in the results,
            // because a single hit is no shortcut.
            if (covered.size() >= 2) {
                scored.add(new AbstractMap.SimpleEntry<String, List<String>>(e.getKey().toLowerCase(Locale.ROOT), covered));
            }
        }

        // Fewest covered themes come first, and ties are broken by the lowercase key. The
        // LinkedHashMap below preserves this order for callers.
        scored.sort(Comparator.comparingInt((Map.Entry<String, List<String>> e) -> e.getValue().size())
            .thenComparing(e -> e.getKey()));

        Map<String, List<String>> out = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> e : scored) out.put(e.getKey(), e.getValue());
        return out;
    }

    /**
     * Covered results for one specific multiword.
     *
     * @param multiword The multiword key.
     * @param results   Current filtered result list.
     * @return Matching results, or empty list.
     */
    public static List<String> coveredInResults(String multiword, List<String> results) {
        Map<String, List<String>> shown = multiwordsForResults(results);
        // This recomputes the whole shortcut map on each call. A multiword not shown for these
        // results, including null (looked up as ""), gives an empty list.
        List<String> c = shown.get(multiword == null ? "" : multiword.toLowerCase(Locale.ROOT));
        return c == null ? Collections.<String>emptyList() : c;
    }

    /**
     * Finds the results that match a typed guess by theme name or any
     * language translation. Case-insensitive exact match.
     *
     * @param guess   What the user typed in the guess box.
     * @param results Current filtered result list.
     * @return Matching English themes (original case), or empty list.
     */
    public static List<String> englishThemesMatchedByGuess(String guess, List<String> results) {
        List<String> out = new ArrayList<String>();
        if (guess == null || results == null) return out;
        String g = guess.trim().toLowerCase(Locale.ROOT);
        if (g.isEmpty()) return out;
        for (String theme : results) {
            if (theme == null) continue;
            // theme itself
            if (theme.toLowerCase(Locale.ROOT).equals(g)) { out.add(theme); continue; }
            // a translation matches?
            Map<String, String> tr = themeTranslations.get(theme.toLowerCase(Locale.ROOT));
            if (tr != null) {
                // These values include the English name under "en". The break stops a theme from
                // being added twice.
                for (String t : tr.values()) {
                    if (t != null && t.trim().toLowerCase(Locale.ROOT).equals(g)) {
                        out.add(theme); break;
                    }
                }
            }
        }
        return out;
    }

    /** @return true if the given word is a known multiword (after lowercasing). */
    public static boolean isKnownMultiword(String word) {
        return word != null && multiwordToThemes.containsKey(word.toLowerCase(Locale.ROOT));
    }

    /**
     * Picks the best target-language word for a theme when filling multiwords.
     *
     * <p>Logic: start with English. If any configured fill-language translation is
     * SHORTER (fewer visible characters after trim), use the shortest one. Otherwise
     * keep English. The final answer is lowercased.</p>
     *
     * @param englishTheme The theme in English (original case).
     * @return The word to type, lowercased.
     */
    public static String fillWordForTheme(String englishTheme) {
        // Null or blank input is returned as is, without lowercasing.
        if (englishTheme == null || englishTheme.trim().isEmpty()) return englishTheme;
        String low = englishTheme.toLowerCase(Locale.ROOT);
        Map<String, String> tr = themeTranslations.getOrDefault(low, Collections.emptyMap());

        String best = englishTheme;
        int bestLen = visibleLen(englishTheme);

        // Only a strictly shorter translation replaces the best so far. English therefore wins
        // ties, and among equal-length translations the earlier code wins. Example: "Car" (3)
        // beats "Auto" (4), but "Kühlschrank" (11) beats "Refrigerator" (12).
        for (String code : GtbConfig.fillLanguageCodes()) {
            // English is already the starting candidate.
            if ("en".equals(code)) continue;
            String t = tr.get(code);
            if (t == null || t.trim().isEmpty()) continue;
            int len = visibleLen(t);
            if (len < bestLen) {
                best = t;
                bestLen = len;
            }
        }
        return best.toLowerCase(Locale.ROOT);
    }

    /** @return Character count after trim (code points). */
    private static int visibleLen(String s) {
        // Counting code points makes a supplementary character count as 1, not 2. For example,
        // "日本" counts as 2.
        return s.trim().codePointCount(0, s.trim().length());
    }

    /**
     * Filters a multiword by the user's script preference.
     *
     * @param word The multiword to test (lowercase).
     * @return true if this multiword should be shown.
     */
    private static boolean scriptAllowed(String word) {
        // Mode 0 keeps only pure-ASCII multiwords. Mode 1 also keeps words containing a Han, kana
        // or Hangul code point. Any other value keeps everything. For example, "café" is hidden in
        // modes 0 and 1.
        int mode = GtbConfig.multiwordScriptsIndex;
        // This checks UTF-16 units rather than code points, so any accented letter makes the word
        // non-Latin.
        boolean latin = word.chars().allMatch(c -> c < 128);
        // The ranges are CJK Unified Ideographs and Extension A, CJK Compatibility Ideographs,
        // Hiragana, Katakana and Hangul Syllables.
        boolean cjk = word.codePoints().anyMatch(cp ->
            (cp >= 0x4E00 && cp <= 0x9FFF) || (cp >= 0x3400 && cp <= 0x4DBF)
            || (cp >= 0xF900 && cp <= 0xFAFF) || (cp >= 0x3040 && cp <= 0x309F)
            || (cp >= 0x30A0 && cp <= 0x30FF) || (cp >= 0xAC00 && cp <= 0xD7AF));
        if (mode == 0) return latin;
        if (mode == 1) return latin || cjk;
        return true;
    }

    /** Loads data from local cache or fetches from remote, with version check. */
    private static void load() throws Exception {
        Path configDir = Paths.get("config", "gtbsolver");
        Files.createDirectories(configDir);
        Path cache = configDir.resolve("translations-data.json");
        Path verCache = configDir.resolve("versions.json");

        boolean needDownload = !Files.exists(cache);
        // A changed remote version, recorded only once its data is cached.
        String newVer = null;

        // With a cache present, any difference between the remote and stored version text forces a
        // download. If the version check fails, the existing cache is used instead.
        if (!needDownload) {
            try {
                String remoteVer = downloadString(VERSION_URL);
                String localVer = Files.exists(verCache)
                    ? new String(Files.readAllBytes(verCache), StandardCharsets.UTF_8)
                    : "";
                if (!remoteVer.equals(localVer)) {
                    needDownload = true;
                    newVer = remoteVer;
                }
            } catch (Exception e) {
                System.out.println(LOG + " WARN [GTBSolver] Version check failed, using cache: " + e.getMessage());
            }
        } else {
            // Without a cache, the data is downloaded regardless. The version is recorded if it
            // can be fetched, and a failure to fetch it is ignored.
            try {
                String remoteVer = downloadString(VERSION_URL);
                Files.write(verCache, remoteVer.getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {}
        }

        String json;
        if (!needDownload && Files.exists(cache)) {
            json = new String(Files.readAllBytes(cache), StandardCharsets.UTF_8);
        } else {
            System.out.println(LOG + " [GTBSolver] Downloading theme/shortcut data...");
            json = downloadString(DATA_URL);
            Files.write(cache, json.getBytes(StandardCharsets.UTF_8));
            if (newVer != null) Files.write(verCache, newVer.getBytes(StandardCharsets.UTF_8));
        }

        parse(json);
        // loaded is set only after parse has replaced all three maps. Because both writes are
        // volatile, a reader that sees true also sees the new maps.
        loaded = true;
        System.out.println(LOG + " [GTBSolver] Theme data ready ("
            + multiwordToThemes.size() + " multiwords, " + themeTranslations.size() + " themes)");
    }

    /**
     * Parses the full translations-data.json into the three lookup maps.
     *
     * @param json Raw JSON text.
     */
    private static void parse(String json) {
        // A JSON root that is not an array throws here, and initAsync reports that as a failed
        // load.
        JsonArray arr = new JsonParser().parse(json).getAsJsonArray();

        Map<String, List<String>> mwMap = new HashMap<String, List<String>>();
        Map<String, Map<String, String>> trMap = new HashMap<String, Map<String, String>>();
        Map<String, String> disp = new HashMap<String, String>();

        for (JsonElement el : arr) {
            if (!el.isJsonObject()) continue;
            JsonObject obj = el.getAsJsonObject();
            if (!obj.has("theme")) continue;
            String theme = obj.get("theme").getAsString();
            if (theme == null || theme.trim().isEmpty()) continue;
            String themeLow = theme.toLowerCase(Locale.ROOT);
            // For themes differing only in case, the last entry wins for both display and
            // translations.
            disp.put(themeLow, theme);

            // translations: English under "en", plus target langs
            Map<String, String> langs = new HashMap<String, String>();
            // A translation keyed "en" in any case, if present, overwrites this English default.
            langs.put("en", theme);
            if (obj.has("translations") && obj.get("translations").isJsonObject()) {
                for (Map.Entry<String, JsonElement> te : obj.getAsJsonObject("translations").entrySet()) {
                    if (!te.getValue().isJsonObject()) continue;
                    JsonObject to = te.getValue().getAsJsonObject();
                    if (!to.has("translation")) continue;
                    String tr = to.get("translation").getAsString();
                    if (tr != null && !tr.trim().isEmpty()) {
                        // Language keys are lowercased, so "ZH_CN" and "zh_cn" collide and the
                        // later one wins.
                        langs.put(te.getKey().toLowerCase(Locale.ROOT), tr);
                    }
                }
            }
            trMap.put(themeLow, Collections.unmodifiableMap(langs));

            // multiwords for shortcut building
            if (obj.has("multiwords") && obj.get("multiwords").isJsonArray()) {
                for (JsonElement mwEl : obj.getAsJsonArray("multiwords")) {
                    if (!mwEl.isJsonObject()) continue;
                    JsonObject mw = mwEl.getAsJsonObject();
                    if (!mw.has("multiword")) continue;
                    String word = mw.get("multiword").getAsString();
                    if (word == null || word.trim().isEmpty()) continue;
                    // Keys are lowercased so that the same word listed under different themes
                    // merges into one list.
                    List<String> themes = mwMap.computeIfAbsent(word.toLowerCase(Locale.ROOT), k -> new ArrayList<String>());
                    if (mw.has("occurrences") && mw.get("occurrences").isJsonArray()) {
                        for (JsonElement occEl : mw.getAsJsonArray("occurrences")) {
                            if (!occEl.isJsonObject()) continue;
                            JsonObject occ = occEl.getAsJsonObject();
                            if (!occ.has("theme")) continue;
                            String th = occ.get("theme").getAsString();
                            if (th != null && !th.trim().isEmpty()) {
                                boolean exists = false;
                                for (String t : themes) {
                                    // Themes are deduplicated ignoring case, keeping the first
                                    // spelling. Only occurrence themes are listed, not the
                                    // enclosing theme.
                                    if (t.equalsIgnoreCase(th)) { exists = true; break; }
                                }
                                if (!exists) themes.add(th);
                            }
                        }
                    }
                }
            }
        }

        // Freeze: only multiwords covering 2+ themes
        Map<String, List<String>> frozenMw = new HashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> e : mwMap.entrySet()) {
            // Multiwords with fewer than two distinct themes are dropped.
            if (e.getValue().size() >= 2) {
                frozenMw.put(e.getKey(), Collections.unmodifiableList(e.getValue()));
            }
        }
        // Each map is published by a single volatile write, so readers never see a half-built map.
        // The three maps are swapped one at a time.
        multiwordToThemes = Collections.unmodifiableMap(frozenMw);
        themeTranslations = Collections.unmodifiableMap(trMap);
        themeDisplay = Collections.unmodifiableMap(disp);
    }

    /**
     * Downloads a URL to a String.
     *
     * @param urlStr Remote URL.
     * @return Response body as UTF-8 text.
     * @throws Exception On HTTP or IO error.
     */
    private static String downloadString(String urlStr) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setRequestMethod("GET");
        // 8 s to connect, and 30 s for each read.
        conn.setConnectTimeout(8000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("User-Agent", "GTBSolver/4.2");
        conn.connect();
        // Only 200 counts as success. Redirects and error codes throw, with the code in the
        // message.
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
