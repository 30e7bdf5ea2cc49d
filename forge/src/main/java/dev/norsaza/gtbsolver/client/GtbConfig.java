package dev.norsaza.gtbsolver.client;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraftforge.common.config.Configuration;

public class GtbConfig {

    public static boolean autoSearch      = true;
    /** Always on: forced to true on load, not read from the config file. */
    public static boolean showWordLengths = true;
    /** Reset the results when a round ends or changes. */
    public static boolean clearOnRoundEnd = true;
    public static boolean showMultiwordShortcuts = true;
    /** Use other players' chat messages as guesses too. */
    public static boolean smartDownselection = true;
    public static boolean optimalMultiwords = true;
    /** 0=Latin words only, 1=Latin+CJK, 2=All scripts */
    public static int multiwordScriptsIndex = 0;
    /** Cap on the number of themes shown in results (0 = unlimited). */
    public static int maxResults = 0;
    /** Index into GtbConfig.MAX_RESULTS_OPTIONS. */
    public static int maxResultsIndex = 7;
    /**
     * The last entry must stay 0, because both the unlimited fallback and resetDefaults use the
     * last index.
     */
    public static final int[] MAX_RESULTS_OPTIONS = {10, 20, 30, 50, 75, 100, 150, 0};
    public static int chatHistoryLimit = 200;

    /**
     * Languages to fill in for the multi-word shortcut rows.
     * English is always included (forced); the other entries are lower-case language codes.
     */
    public static LinkedHashSet<String> fillLanguages = new LinkedHashSet<String>(Arrays.asList("en"));

    /**
     * Which upstream theme list to use. EXTENDED ({@code api/crowdin/}) is the Crowdin list.
     */
    public enum ThemeList {
        STANDARD("Standard", "https://gtb.lypz.net/api/"),
        EXTENDED("Crowdin", "https://gtb.lypz.net/api/crowdin/");

        public final String label; public final String url;
        ThemeList(String l, String u) { label = l; url = u; }
    }
    public static ThemeList themeList = ThemeList.EXTENDED;

    private static Configuration config;
    private static File configFile;

    public static void init(final File file) {
        configFile = file;
        load();
    }

    public static void load() {
        if (configFile == null) return;
        config = new Configuration(configFile);
        config.load();
        autoSearch      = config.get("general", "autoSearch",      true).getBoolean(true);
        showWordLengths = true;
        clearOnRoundEnd = config.get("general", "clearOnRoundEnd", true).getBoolean(true);
        showMultiwordShortcuts = config.get("general", "showMultiwordShortcuts", true).getBoolean(true);
        smartDownselection = config.get("general", "smartDownselection", true).getBoolean(true);
        optimalMultiwords = config.get("general", "optimalMultiwords", true).getBoolean(true);
        // Not range-checked here. Any value other than 1 or 2 is shown as "Latin only".
        multiwordScriptsIndex = config.get("general", "multiwordScriptsIndex", 0).getInt(0);
        maxResults      = config.get("general", "maxResults", 0).getInt(0);
        // The stored cap is mapped back to an option. An unlisted value such as 25 becomes the
        // last (unlimited) option.
        maxResultsIndex = indexForMaxResults(maxResults);
        chatHistoryLimit = config.get("general", "chatHistoryLimit", 200).getInt(200);
        String tl = config.get("general", "themeList", ThemeList.EXTENDED.name()).getString();
        // An unknown or mistyped name falls back to EXTENDED.
        try { themeList = ThemeList.valueOf(tl); } catch (final Exception ignored) { themeList = ThemeList.EXTENDED; }
        String fl = config.get("general", "fillLanguages", "en").getString();
        fillLanguages = new LinkedHashSet<String>();
        // Split on commas, semicolons and whitespace, lower-cased, with duplicates dropped. For
        // example, "de, FR;de ja" gives de, fr, ja, then en.
        for (final String s : fl.split("[,;\\s]+"))
            if (s.length() > 0) fillLanguages.add(s.toLowerCase(Locale.ROOT));
        fillLanguages.add("en"); // English is always present
        // Saves only when a get() above had to add a missing key with its default.
        if (config.hasChanged()) config.save();
    }

    public static void save() {
        if (config == null) {
            // load() never ran; create the configuration now if the file is known.
            if (configFile == null) return;
            config = new Configuration(configFile);
        }
        config.get("general", "autoSearch",      true).set(autoSearch);
        // Written to the file, but load() ignores it and forces true.
        config.get("general", "showWordLengths", true).set(showWordLengths);
        config.get("general", "clearOnRoundEnd", true).set(clearOnRoundEnd);
        config.get("general", "showMultiwordShortcuts", true).set(showMultiwordShortcuts);
        config.get("general", "smartDownselection", true).set(smartDownselection);
        config.get("general", "optimalMultiwords", true).set(optimalMultiwords);
        config.get("general", "multiwordScriptsIndex", 0).set(multiwordScriptsIndex);
        // The index is the source of truth: maxResults is recomputed from it before writing.
        maxResults = getMaxResults();
        config.get("general", "maxResults", 0).set(maxResults);
        config.get("general", "chatHistoryLimit", 200).set(chatHistoryLimit);
        config.get("general", "themeList", ThemeList.EXTENDED.name()).set(themeList.name());
        StringBuilder fl = new StringBuilder();
        for (final String s : fillLanguages) { if (fl.length() > 0) fl.append(','); fl.append(s); }
        config.get("general", "fillLanguages", "en").set(fl.toString());
        config.save();
    }

    /** Index of the given cap in MAX_RESULTS_OPTIONS, or the last (unlimited) one if absent. */
    private static int indexForMaxResults(final int v) {
        for (int i = 0; i < MAX_RESULTS_OPTIONS.length; i++) if (MAX_RESULTS_OPTIONS[i] == v) return i;
        return MAX_RESULTS_OPTIONS.length - 1;
    }

    /** Current result cap (0 = unlimited) for the selected option. */
    public static int getMaxResults() {
        // An out-of-range index means unlimited.
        if (maxResultsIndex < 0 || maxResultsIndex >= MAX_RESULTS_OPTIONS.length) return 0;
        return MAX_RESULTS_OPTIONS[maxResultsIndex];
    }

    public static String themeListLabel() { return themeList.label; }
    public static void cycleThemeList() {
        themeList = (themeList == ThemeList.STANDARD) ? ThemeList.EXTENDED : ThemeList.STANDARD;
    }

    public static String multiwordScriptsLabel() {
        if (multiwordScriptsIndex == 1) return "Latin + CJK";
        if (multiwordScriptsIndex == 2) return "All scripts";
        return "Latin only";
    }
    /**
     * Cycles 0, 1, 2, then back to 0.
     */
    public static void cycleMultiwordScripts() { multiwordScriptsIndex = (multiwordScriptsIndex + 1) % 3; }

    /** Selected codes for the fill panel: English is always included. */
    public static List<String> fillLanguageCodes() {
        final ArrayList<String> out = new ArrayList<String>();
        if (fillLanguages != null) out.addAll(fillLanguages);
        // English is put first only when it is missing. Otherwise it keeps its place in the set's
        // insertion order.
        if (!out.contains("en")) out.add(0, "en");
        return out;
    }
    /** How many languages the fill panel will show (at least one). */
    public static int fillLanguagesCount() {
        return fillLanguages == null ? 1 : Math.max(1, fillLanguages.size());
    }

    /** Alphabetical (case-insensitive) by the displayed label. */
    private static final Comparator<String> BY_DISPLAY = new Comparator<String>() {
        @Override
        public int compare(final String a, final String b) {
            return languageDisplayName(a).compareToIgnoreCase(languageDisplayName(b));
        }
    };

    /** Every catalog language code, in the catalog's picker order for the current selection. */
    public static List<String> allLanguageCodesOrdered() {
        // A null set is treated as English alone.
        final Set<String> sel = (fillLanguages == null) ? Collections.singleton("en") : fillLanguages;
        final List<LanguageCatalog.Lang> langs = LanguageCatalog.orderedForPicker(sel, "");
        final List<String> out = new ArrayList<String>();
        for (final LanguageCatalog.Lang l : langs) out.add(l.code);
        return out;
    }

    /** Display label for a language code, or the code itself if it isn't in the catalog. */
    public static String languageDisplayName(final String code) {
        if (code == null) return "";
        if ("en".equalsIgnoreCase(code)) return "English";
        final LanguageCatalog.Lang l = LanguageCatalog.byCode(code);
        return (l != null) ? l.display() : code;
    }

    public static boolean isFillLanguageSelected(final String code) {
        if ("en".equalsIgnoreCase(code)) return true; // always on
        // Codes are compared lower-cased, matching how load() and toggleFillLanguage store them.
        return fillLanguages != null && fillLanguages.contains(code.toLowerCase(Locale.ROOT));
    }

    /** Toggle whether a language is filled in beside English. English is fixed. */
    public static void toggleFillLanguage(final String code) {
        if ("en".equalsIgnoreCase(code)) return; // can't be turned off
        if (fillLanguages == null) fillLanguages = new LinkedHashSet<String>();
        final String c = code.toLowerCase(Locale.ROOT);
        if (fillLanguages.contains(c)) fillLanguages.remove(c); else fillLanguages.add(c);
        // Re-added after every toggle so English can never drop out of the set.
        fillLanguages.add("en");
    }

    /** Label for the result cap: a number, or "Unlimited" for 0. */
    public static String maxResultsLabel() {
        final int v = getMaxResults();
        // Also resyncs maxResults with the selected index.
        maxResults = v;
        return (v <= 0) ? "Unlimited" : String.valueOf(v);
    }
    /** Step the result cap by one option (wrapping). */
    public static void cycleMaxResults() {
        // Wraps from the last option, unlimited, back to 10.
        maxResultsIndex = (maxResultsIndex + 1) % MAX_RESULTS_OPTIONS.length;
        maxResults = getMaxResults();
    }

    /**
     * Changes only the fields in memory. save() must be called to persist them.
     */
    public static void resetDefaults() {
        autoSearch      = true;
        clearOnRoundEnd = true;
        showWordLengths = true;
        showMultiwordShortcuts = true;
        smartDownselection = true;
        optimalMultiwords = true;
        multiwordScriptsIndex = 0;
        themeList       = ThemeList.EXTENDED;
        maxResultsIndex = MAX_RESULTS_OPTIONS.length - 1;
        maxResults      = 0;
        fillLanguages   = new LinkedHashSet<String>();
        fillLanguages.add("en");
    }
}
