package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.8.9's Gui: drawing rectangles does nothing, drawing text records it. */
public class Gui {
    /** drawRect */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}

    /** drawCenteredString */
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, (float) (x - font.func_78256_a(text) / 2), (float) y, color);
    }

    /** drawString */
    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, (float) x, (float) y, color);
    }

    /** drawTexturedModalRect */
    public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {}
}
