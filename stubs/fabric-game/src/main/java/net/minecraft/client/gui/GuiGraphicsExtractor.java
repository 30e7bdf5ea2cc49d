package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's render state collector: fills draw nothing, text is recorded with its position. */
public class GuiGraphicsExtractor {
    /** "x,y text" for each text drawn. */
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void text(Font font, String text, int x, int y, int color) { drawn.add(x + "," + y + " " + text); }

    public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color); }

    public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color); }

    public void centeredText(Font font, Component text, int x, int y, int color) { centeredText(font, text.getString(), x, y, color); }
}
