/*
 * Holds a fixed list of languages for a picker, each with a code, an English name, a native name
 * and a script group, and orders them for display. orderedForPicker drops entries that fail the
 * query and splits the rest into selected languages and unselected Latin, CJK and other bands. It
 * then sorts each band and joins them in that order. The catalog is built with List.of, so it
 * cannot be modified, and all() hands out that same list.
 */
package dev.norsaza.gtbcopy.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Languages offered in the language picker.
 */
public final class LanguageCatalog {

    public enum ScriptGroup {
        LATIN,
        CJK,
        /** Cyrillic etc. */
        OTHER
    }

    public record Lang(String code, String englishName, String nativeName, ScriptGroup group) {
        public String display() {
            // Shows only the English name when the native name is null, blank or equal to it
            // ignoring case, so English displays as "English" rather than "English / English".
            if (nativeName == null || nativeName.isBlank() || nativeName.equalsIgnoreCase(englishName)) {
                return englishName;
            }
            return englishName + " / " + nativeName;
        }

        public boolean matchesQuery(String q) {
            // A null or blank query matches every language. Otherwise the root-locale lowercased
            // query must appear as a substring of the code, the English name or the native name,
            // so "pt" matches both Portuguese entries.
            if (q == null || q.isBlank()) return true;
            String s = q.toLowerCase(Locale.ROOT);
            return code.toLowerCase(Locale.ROOT).contains(s)
                    || englishName.toLowerCase(Locale.ROOT).contains(s)
                    || (nativeName != null && nativeName.toLowerCase(Locale.ROOT).contains(s));
        }
    }

    /**
     * Selected sets are compared against these codes, so codes must be unique and exactly as the
     * caller stores them.
     */
    private static final List<Lang> ALL = List.of(
            new Lang("en", "English", "English", ScriptGroup.LATIN),
            new Lang("cs", "Czech", "Čeština", ScriptGroup.LATIN),
            new Lang("da", "Danish", "Dansk", ScriptGroup.LATIN),
            new Lang("nl", "Dutch", "Nederlands", ScriptGroup.LATIN),
            new Lang("fi", "Finnish", "Suomi", ScriptGroup.LATIN),
            new Lang("fr", "French", "Français", ScriptGroup.LATIN),
            new Lang("de", "German", "Deutsch", ScriptGroup.LATIN),
            new Lang("hu", "Hungarian", "Magyar", ScriptGroup.LATIN),
            new Lang("it", "Italian", "Italiano", ScriptGroup.LATIN),
            new Lang("no", "Norwegian", "Norsk", ScriptGroup.LATIN),
            new Lang("pl", "Polish", "Polski", ScriptGroup.LATIN),
            new Lang("pt", "Portuguese", "Português", ScriptGroup.LATIN),
            new Lang("ptbr", "Portuguese (Brazil)", "Português (Brasil)", ScriptGroup.LATIN),
            new Lang("ro", "Romanian", "Română", ScriptGroup.LATIN),
            new Lang("es", "Spanish", "Español", ScriptGroup.LATIN),
            new Lang("sv", "Swedish", "Svenska", ScriptGroup.LATIN),
            new Lang("tr", "Turkish", "Türkçe", ScriptGroup.LATIN),
            new Lang("ja", "Japanese", "日本語", ScriptGroup.CJK),
            new Lang("ko", "Korean", "한국어", ScriptGroup.CJK),
            new Lang("zh_cn", "Chinese (Simplified)", "简体中文", ScriptGroup.CJK),
            new Lang("zh_tw", "Chinese (Traditional)", "繁體中文", ScriptGroup.CJK),
            new Lang("ru", "Russian", "Русский", ScriptGroup.OTHER),
            new Lang("uk", "Ukrainian", "Українська", ScriptGroup.OTHER)
    );

    private LanguageCatalog() {}

    /** Full catalog in stable display order. */
    public static List<Lang> all() {
        return ALL;
    }

    /**
     * Model list for the picker: selected languages first (English always on top when present),
     * then unselected Latin, CJK, other; each band alphabetical by English name.
     * Search filters rows (does not change pins vs bands).
     */
    public static List<Lang> orderedForPicker(Set<String> selected, String query) {
        List<Lang> sel = new ArrayList<>();
        List<Lang> unselLatin = new ArrayList<>();
        List<Lang> unselCjk = new ArrayList<>();
        List<Lang> unselOther = new ArrayList<>();

        for (Lang l : ALL) {
            if (!l.matchesQuery(query)) continue;
            // A null selected set treats every language as unselected, so all matches fall into
            // the script-group bands.
            boolean isSel = selected != null && selected.contains(l.code());
            if (isSel) {
                sel.add(l);
            } else if (l.group() == ScriptGroup.LATIN) {
                unselLatin.add(l);
            } else if (l.group() == ScriptGroup.CJK) {
                unselCjk.add(l);
            } else {
                unselOther.add(l);
            }
        }

        // Boolean keys sort false before true, so "en" gets false and leads the selected band;
        // ties fall back to the lowercased English name.
        sel.sort(Comparator
                .comparing((Lang lang) -> !"en".equals(lang.code()))
                .thenComparing(lang -> lang.englishName().toLowerCase(Locale.ROOT)));
        Comparator<Lang> byName = Comparator.comparing(l -> l.englishName().toLowerCase(Locale.ROOT));
        unselLatin.sort(byName);
        unselCjk.sort(byName);
        unselOther.sort(byName);

        // For example, with only "ja" selected and an empty query, Japanese comes first, then the
        // unselected Latin band starting with Czech.
        List<Lang> out = new ArrayList<>(sel.size() + unselLatin.size() + unselCjk.size() + unselOther.size());
        out.addAll(sel);
        out.addAll(unselLatin);
        out.addAll(unselCjk);
        out.addAll(unselOther);
        return out;
    }
}
