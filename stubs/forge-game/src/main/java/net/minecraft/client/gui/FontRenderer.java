package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.8.9's font renderer: 6 pixels a character, § codes take no room, and
 * each string drawn is recorded with its position for the stand-in client's screen dump.
 */
public class FontRenderer {
    /** "x,y text" for each string drawn since the last clear. */
    public final List<String> drawn = new ArrayList<String>();

    /** getStringWidth */
    public int func_78256_a(String text) {
        return text == null ? 0 : text.replaceAll("\u00a7.", "").length() * 6;
    }

    /** drawStringWithShadow */
    public int func_175063_a(String text, float x, float y, int color) {
        drawn.add((int) x + "," + (int) y + " " + text);
        return (int) x + func_78256_a(text);
    }
}
