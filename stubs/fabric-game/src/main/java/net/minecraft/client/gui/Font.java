package net.minecraft.client.gui;

/** Stand-in for Minecraft's font: 6 pixels a character, § codes take no room. */
public class Font {
    public int width(String text) { return text == null ? 0 : text.replaceAll("\u00a7.", "").length() * 6; }
}
