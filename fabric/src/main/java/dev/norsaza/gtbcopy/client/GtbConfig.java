/*
 * Holds the mod's settings as static fields that other client classes read directly, and stores
 * them as one JSON object in the Fabric config directory. load() writes defaults when the file is
 * absent. Otherwise it copies each key that is present over its field, so missing keys keep their
 * defaults. save() writes every field back, with enums stored by name and languages stored
 * English-first. Every method here that changes fillLanguages puts "en" back into it.
 */
package dev.norsaza.gtbcopy.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persistent configuration — stored in config/gtbsolver.json.
 */
public class GtbConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("gtbcopy");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until load() or save() resolves it; save() resolves it itself, so it can run before
     * load().
     */
    private static Path configPath;

    // --- Fields ---

    public static boolean autoSearch     = true;
    /**
     * Each default here stays in effect when the file lacks its key, because load() only
     * overwrites keys it finds.
     */
    public static boolean showWordLengths = true;
    public static boolean showMultiwordShortcuts = true;
    public static boolean smartDownselection   = true;
    public static boolean optimalMultiwords    = true;
    public static boolean autoShortcutFill     = true;

    /** Languages used for typing-shortcut matching. English is always included. */
    public static LinkedHashSet<String> fillLanguages = new LinkedHashSet<>(List.of("en"));

    /** Language codes used for shortcut filling — English first, then the extras. */
    public static List<String> fillLanguageCodes() {
        // LinkedHashSet keeps insertion order and drops duplicates, so {"en","de"} gives [en, de]
        // with "en" first; a null set gives just [en].
        LinkedHashSet<String> s = new LinkedHashSet<>();
        s.add("en");
        if (fillLanguages != null) s.addAll(fillLanguages);
        return new ArrayList<>(s);
    }

    /** Toggle a fill language (English cannot be removed). */
    public static void setFillLanguage(String code, boolean enabled) {
        if (code == null) return;
        // Locale.ROOT lower-casing makes "DE" and "de" the same entry whatever the default locale.
        code = code.toLowerCase(Locale.ROOT);
        if ("en".equals(code)) return; // always on
        if (fillLanguages == null) fillLanguages = new LinkedHashSet<>();
        if (enabled) fillLanguages.add(code); else fillLanguages.remove(code);
        // Adds "en" back, which also covers a set that was just created empty.
        fillLanguages.add("en");
    }

    public enum MultiwordScriptFilter {
        LATIN_ONLY("Latin only"),
        LATIN_AND_CJK("Latin + CJK"),
        ALL("All scripts");

        public final String label;
        MultiwordScriptFilter(String label) { this.label = label; }

        public MultiwordScriptFilter next() {
            MultiwordScriptFilter[] v = values();
            // Wraps by modulo: ALL.next() gives (2+1)%3 = 0, which is LATIN_ONLY, so repeated
            // calls cycle through all three.
            return v[(ordinal() + 1) % v.length];
        }
    }

    public static MultiwordScriptFilter multiwordScripts = MultiwordScriptFilter.LATIN_ONLY;
    public static boolean clearOnRoundEnd = true;
    public static int     maxResultsIndex = 15;  // index into MAX_RESULTS_OPTIONS; 15 = Unlimited

    /** Which API theme list the client fetches from. */
    public enum ThemeList {
        // The JVM property gtbsolver.api points the search at another server.
        STANDARD("Standard", System.getProperty("gtbsolver.api", "https://gtb.lypz.net/api/")),
        /**
         * Enum constants are built in declaration order, so STANDARD.url is already set; a
         * gtbsolver.api override therefore moves this list too, with "crowdin/" appended.
         */
        EXTENDED("Crowdin",   STANDARD.url + "crowdin/");

        public final String label;
        public final String url;
        ThemeList(String label, String url) { this.label = label; this.url = url; }
    }
    public static ThemeList themeList = ThemeList.EXTENDED;

    // 16-step slider: 10,20,...,150,Unlimited (0 = unlimited)
    public static final int[]    MAX_RESULTS_OPTIONS = {10,20,30,40,50,60,70,80,90,100,110,120,130,140,150,0};
    /**
     * Parallel to MAX_RESULTS_OPTIONS by index, so labels[15] "Unlimited" describes the option 0.
     */
    public static final String[] MAX_RESULTS_LABELS  = {"10","20","30","40","50","60","70","80","90","100","110","120","130","140","150","Unlimited"};

    /** Returns the current maxResults value (0 = unlimited). */
    public static int getMaxResults() { return MAX_RESULTS_OPTIONS[maxResultsIndex]; }

    // --- Load/Save ---

    public static void load() {
        configPath = FabricLoader.getInstance().getConfigDir().resolve("gtbsolver.json");
        if (!Files.exists(configPath)) {
            // Writes the current defaults as the new file; there is nothing to read yet.
            save(); // Create default config on first run
            return;
        }
        try (Reader r = Files.newBufferedReader(configPath)) {
            JsonObject json = GSON.fromJson(r, JsonObject.class);
            // Gson yields null for an empty file, which leaves every default unchanged.
            if (json == null) return;
            // getAsBoolean throws on a value of the wrong type; the catch below then skips the
            // remaining keys, but fields already read keep their new values.
            if (json.has("autoSearch"))      autoSearch      = json.get("autoSearch").getAsBoolean();
            if (json.has("showWordLengths")) showWordLengths  = json.get("showWordLengths").getAsBoolean();
            if (json.has("showMultiwordShortcuts")) showMultiwordShortcuts = json.get("showMultiwordShortcuts").getAsBoolean();
            if (json.has("smartDownselection")) smartDownselection = json.get("smartDownselection").getAsBoolean();
            if (json.has("optimalMultiwords")) optimalMultiwords = json.get("optimalMultiwords").getAsBoolean();
            if (json.has("autoShortcutFill")) autoShortcutFill = json.get("autoShortcutFill").getAsBoolean();
            // A value that is not an array is ignored and the current set is kept.
            if (json.has("fillLanguages") && json.get("fillLanguages").isJsonArray()) {
                fillLanguages = new LinkedHashSet<>();
                fillLanguages.add("en");
                for (JsonElement el : json.getAsJsonArray("fillLanguages")) {
                    // Non-primitive elements such as nested objects are skipped, and strings are
                    // lower-cased to match setFillLanguage.
                    if (el.isJsonPrimitive()) fillLanguages.add(el.getAsString().toLowerCase(Locale.ROOT));
                }
                fillLanguages.add("en"); // always on
            }
            if (json.has("multiwordScripts")) {
                // An unknown name falls back to LATIN_ONLY, whereas an unknown themeList name
                // keeps the current value.
                try { multiwordScripts = MultiwordScriptFilter.valueOf(json.get("multiwordScripts").getAsString()); }
                catch (Exception ignored) { multiwordScripts = MultiwordScriptFilter.LATIN_ONLY; }
            }
            if (json.has("clearOnRoundEnd")) clearOnRoundEnd = json.get("clearOnRoundEnd").getAsBoolean();
            // Clamping keeps getMaxResults in bounds: 20 becomes 15 and -3 becomes 0.
            if (json.has("maxResultsIndex")) maxResultsIndex = clamp(json.get("maxResultsIndex").getAsInt(), 0, MAX_RESULTS_OPTIONS.length - 1);
            if (json.has("themeList")) {
                // valueOf needs the exact constant name, as written by save().
                try { themeList = ThemeList.valueOf(json.get("themeList").getAsString()); }
                catch (IllegalArgumentException ignored) {}
            }
        } catch (IOException | RuntimeException e) {
            // Only the message is logged; load never throws.
            LOGGER.warn("[GTBSolver] Failed to load config: {}", e.getMessage());
        }
    }

    public static void save() {
        if (configPath == null)
            configPath = FabricLoader.getInstance().getConfigDir().resolve("gtbsolver.json");
        try (Writer w = Files.newBufferedWriter(configPath)) {
            JsonObject json = new JsonObject();
            json.addProperty("autoSearch",      autoSearch);
            json.addProperty("showWordLengths", showWordLengths);
            json.addProperty("showMultiwordShortcuts", showMultiwordShortcuts);
            json.addProperty("smartDownselection", smartDownselection);
            json.addProperty("optimalMultiwords", optimalMultiwords);
            json.addProperty("autoShortcutFill", autoShortcutFill);
            JsonArray fl = new JsonArray();
            // Goes through fillLanguageCodes so the file always lists "en", and lists it first.
            for (String code : fillLanguageCodes()) fl.add(code);
            json.add("fillLanguages", fl);
            // name() is the form that valueOf in load() reads back.
            json.addProperty("multiwordScripts", multiwordScripts.name());
            json.addProperty("clearOnRoundEnd", clearOnRoundEnd);
            json.addProperty("maxResultsIndex", maxResultsIndex);
            json.addProperty("themeList",       themeList.name());
            GSON.toJson(json, w);
        } catch (IOException e) {
            // A write failure is only logged; the in-memory settings stay as they are.
            LOGGER.warn("[GTBSolver] Failed to save config: {}", e.getMessage());
        }
    }

    private static int clamp(int val, int min, int max) {
        // Math.max of Math.min pins val into [min, max]: clamp(99, 0, 15) is 15.
        return Math.max(min, Math.min(max, val));
    }
}
