/*
 * Keeps two lists of message texts, automatic and manual, and strips chat HUD lines whose plain
 * text matches a tracked entry. Tracking only records text. Lines disappear when clearAuto or
 * clearManual runs, and that list is emptied right after. Text tracked later stays visible until
 * the next clear of its list.
 */
package dev.norsaza.gtbsolver.client;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.GuiNewChat;
import net.minecraft.util.IChatComponent;

/**
 * Removes the mod's own chat messages from the chat HUD via reflection into GuiNewChat
 * (walks every List-typed field holding ChatLines). Only lines whose text was tracked
 * through trackAuto/trackManual are removed; everything else is left untouched.
 */
public class ChatCleaner {

    /**
     * Holds the plain text of each tracked message, with duplicates kept. One entry removes every
     * chat line carrying the same text.
     */
    private static final List<String> AUTO_TEXTS   = new ArrayList<>();
    private static final List<String> MANUAL_TEXTS = new ArrayList<>();

    private static Field[] listFields;
    private static boolean resolved;

    /**
     * Runs its scan at most once, because resolved is set first. If the scan finds no List fields,
     * the cached array stays empty and later calls skip straight past the loop.
     */
    private static void resolve() {
        if (resolved) return;
        resolved = true;
        final List<Field> found = new ArrayList<>();
        for (final Field f : GuiNewChat.class.getDeclaredFields()) {
            if (List.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                found.add(f);
            }
        }
        listFields = found.toArray(new Field[0]);
    }

    public static void trackAuto(final IChatComponent c)   { if (c != null) AUTO_TEXTS.add(c.func_150260_c()); }
    public static void trackManual(final IChatComponent c) { if (c != null) MANUAL_TEXTS.add(c.func_150260_c()); }

    public static void clearAuto(final Minecraft mc)   { removeMatching(mc, AUTO_TEXTS);   AUTO_TEXTS.clear(); }
    public static void clearManual(final Minecraft mc) { removeMatching(mc, MANUAL_TEXTS); MANUAL_TEXTS.clear(); }

    private static void removeMatching(final Minecraft mc, final List<String> texts) {
        if (mc == null || mc.field_71456_v == null || texts.isEmpty()) return;
        resolve();
        final GuiNewChat chat = mc.field_71456_v.func_146158_b();
        try {
            for (final Field f : listFields) {
                final Object val = f.get(chat);
                if (!(val instanceof List)) continue;
                final List<?> list = (List<?>) val;
                // Only lists whose first element is a ChatLine are edited. Empty lists and lists
                // of other element types are passed over.
                if (list.isEmpty() || !(list.get(0) instanceof ChatLine)) continue;
                final Iterator<?> it = list.iterator();
                while (it.hasNext()) {
                    final ChatLine line = (ChatLine) it.next();
                    if (line == null || line.func_151461_a() == null) continue;
                    final String t = line.func_151461_a().func_150260_c();
                    // Removing through the iterator keeps the walk valid while the same list
                    // shrinks.
                    if (textsContains(texts, t)) it.remove();
                }
            }
            chat.func_146245_b();
        } catch (final Exception ignored) {}
    }

    /**
     * This is an exact, case-sensitive match: a tracked "Found 3" removes a line reading "Found 3"
     * but not one reading "found 3".
     */
    private static boolean textsContains(final List<String> texts, final String t) {
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).equals(t)) return true;
        return false;
    }
}
