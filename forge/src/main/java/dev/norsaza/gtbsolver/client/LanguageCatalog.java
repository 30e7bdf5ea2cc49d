package dev.norsaza.gtbsolver.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The fixed list of supported languages, with English and native names,
 * grouped by script (Latin, CJK, other) for a multi-select picker.
 */
public final class LanguageCatalog {

    /** Coarse grouping used for picker default ordering. */
    public enum ScriptGroup { LATIN, CJK, OTHER }

    /** One language entry. */
    public static final class Lang {
        /** Language code, e.g. "en", "zh_cn", "ptbr". */
        public final String code;
        /** English display name, e.g. "Chinese (Simplified)". */
        public final String englishName;
        /** Native-script name, e.g. "简体中文". */
        public final String nativeName;
        public final ScriptGroup group;

        public Lang(String code, String englishName, String nativeName, ScriptGroup group) {
            this.code = code;
            this.englishName = englishName;
            this.nativeName = nativeName;
            this.group = group;
        }

        /** "English name / Native name" (or just English if native == English). */
        public String display() {
            // A blank native name, or one equal to the English name ignoring case, shows the
            // English name alone: "English", not "English / English".
            if (nativeName == null || nativeName.trim().isEmpty()
                    || nativeName.equalsIgnoreCase(englishName)) {
                return englishName;
            }
            return englishName + " / " + nativeName;
        }

        /** True if this language matches a user search (code, English, native). */
        public boolean matchesQuery(String q) {
            if (q == null || q.trim().isEmpty()) return true;
            // This is a substring match, so "zh" hits both Chinese entries by code, and "port"
            // hits "pt" and "ptbr" by English name.
            String s = q.toLowerCase(java.util.Locale.ROOT);
            // code and englishName are dereferenced without a null check, so every entry needs
            // both set.
            return code.toLowerCase(java.util.Locale.ROOT).contains(s)
                || englishName.toLowerCase(java.util.Locale.ROOT).contains(s)
                || (nativeName != null && nativeName.toLowerCase(java.util.Locale.ROOT).contains(s));
        }
    }

    /** Master list of every supported language. */
    private static final List<Lang> ALL;
    static {
        List<Lang> l = new ArrayList<Lang>();
        // Latin-script group
        l.add(new Lang("en",    "English",                "English",    ScriptGroup.LATIN));
        l.add(new Lang("cs",    "Czech",                  "Čeština",    ScriptGroup.LATIN));
        l.add(new Lang("da",    "Danish",                 "Dansk",      ScriptGroup.LATIN));
        l.add(new Lang("nl",    "Dutch",                  "Nederlands", ScriptGroup.LATIN));
        l.add(new Lang("fi",    "Finnish",                "Suomi",      ScriptGroup.LATIN));
        l.add(new Lang("fr",    "French",                 "Français",   ScriptGroup.LATIN));
        l.add(new Lang("de",    "German",                 "Deutsch",    ScriptGroup.LATIN));
        l.add(new Lang("hu",    "Hungarian",              "Magyar",     ScriptGroup.LATIN));
        l.add(new Lang("it",    "Italian",                "Italiano",   ScriptGroup.LATIN));
        l.add(new Lang("no",    "Norwegian",              "Norsk",      ScriptGroup.LATIN));
        l.add(new Lang("pl",    "Polish",                 "Polski",     ScriptGroup.LATIN));
        l.add(new Lang("pt",    "Portuguese",             "Português",  ScriptGroup.LATIN));
        l.add(new Lang("ptbr",  "Portuguese (Brazil)",    "Português (Brasil)", ScriptGroup.LATIN));
        l.add(new Lang("ro",    "Romanian",               "Română",     ScriptGroup.LATIN));
        l.add(new Lang("es",    "Spanish",                "Español",    ScriptGroup.LATIN));
        l.add(new Lang("sv",    "Swedish",                "Svenska",    ScriptGroup.LATIN));
        l.add(new Lang("tr",    "Turkish",                "Türkçe",     ScriptGroup.LATIN));
        // CJK group
        l.add(new Lang("ja",    "Japanese",               "日本語",     ScriptGroup.CJK));
        l.add(new Lang("ko",    "Korean",                 "한국어",     ScriptGroup.CJK));
        l.add(new Lang("zh_cn", "Chinese (Simplified)",   "简体中文",   ScriptGroup.CJK));
        l.add(new Lang("zh_tw", "Chinese (Traditional)",  "繁體中文",   ScriptGroup.CJK));
        // Other-script group
        l.add(new Lang("ru",    "Russian",                "Русский",    ScriptGroup.OTHER));
        l.add(new Lang("uk",    "Ukrainian",              "Українська", ScriptGroup.OTHER));
        ALL = l;
    }

    private LanguageCatalog() {}

    /** @return An unmodifiable view of the full language list. */
    public static List<Lang> all() {
        // This wraps the same list without copying it, and a new wrapper is made on each call.
        return Collections.unmodifiableList(ALL);
    }

    /**
     * Looks up a language by its exact code (case-insensitive).
     *
     * @param code Language code, e.g. "zh_cn".
     * @return The {@link Lang}, or {@code null} if unknown.
     */
    public static Lang byCode(String code) {
        if (code == null) return null;
        String c = code.toLowerCase(java.util.Locale.ROOT);
        // Codes match ignoring case, so "ZH_CN" finds the "zh_cn" entry. An exact code match
        // always wins over the "zh" fallback below.
        for (Lang l : ALL) if (l.code.equalsIgnoreCase(c)) return l;
        // tolerate "zh" -> default to zh_cn
        if ("zh".equals(c)) {
            // Only a bare "zh" is aliased, and it resolves to Simplified. Any other unknown code,
            // such as "zh_hk", yields null.
            for (Lang l : ALL) if ("zh_cn".equals(l.code)) return l;
        }
        return null;
    }

    /**
     * Default ordering for the picker: selected languages first (English
     * leading), then the rest grouped by script (Latin, CJK, Other), each group
     * alphabetical by English name. Entries not matching the query are left out.
     *
     * @param selected The set of currently-selected codes.
     * @param query    Optional search query.
     * @return A new ordered list (never null).
     */
    public static List<Lang> orderedForPicker(final Set<String> selected, String query) {
        List<Lang> sel = new ArrayList<Lang>();
        List<Lang> unselLatin = new ArrayList<Lang>();
        List<Lang> unselCjk   = new ArrayList<Lang>();
        List<Lang> unselOther = new ArrayList<Lang>();
        for (Lang l : ALL) {
            // The query filter runs before the selected/unselected split, so a selected language
            // that does not match the query is left out too. A null or blank query keeps every
            // entry.
            if (!l.matchesQuery(query)) continue;
            // A null selection set counts as nothing selected, so every matching entry lands in a
            // script group.
            boolean isSel = selected != null && selected.contains(l.code);
            if (isSel) {
                sel.add(l);
            } else if (l.group == ScriptGroup.LATIN) {
                unselLatin.add(l);
            } else if (l.group == ScriptGroup.CJK) {
                unselCjk.add(l);
            } else {
                // Any group other than LATIN or CJK ends up here, so a new ScriptGroup constant
                // would be listed last.
                unselOther.add(l);
            }
        }
        // English first inside selected, then by English name.
        Collections.sort(sel, new Comparator<Lang>() {
            @Override
            public int compare(Lang a, Lang b) {
                // "en" sorts ahead of every other selected entry. When both or neither are "en",
                // the English names decide, which keeps the comparator consistent.
                if ("en".equals(a.code) && !"en".equals(b.code)) return -1;
                if (!"en".equals(a.code) && "en".equals(b.code)) return 1;
                // Names are lowercased in the root locale and compared by UTF-16 code units, so
                // the order does not depend on the user's locale.
                return a.englishName.toLowerCase(java.util.Locale.ROOT)
                    .compareTo(b.englishName.toLowerCase(java.util.Locale.ROOT));
            }
        });
        Comparator<Lang> byName = new Comparator<Lang>() {
            @Override
            public int compare(Lang a, Lang b) {
                return a.englishName.toLowerCase(java.util.Locale.ROOT)
                    .compareTo(b.englishName.toLowerCase(java.util.Locale.ROOT));
            }
        };
        Collections.sort(unselLatin, byName);
        Collections.sort(unselCjk, byName);
        Collections.sort(unselOther, byName);

        // Final order: selected entries, then unselected Latin, CJK and other entries, each group
        // already sorted above.
        List<Lang> out = new ArrayList<Lang>();
        out.addAll(sel);
        out.addAll(unselLatin);
        out.addAll(unselCjk);
        out.addAll(unselOther);
        return out;
    }
}
