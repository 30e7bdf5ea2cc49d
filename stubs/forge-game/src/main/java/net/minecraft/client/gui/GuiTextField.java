package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.8.9's text field: focus, typing, backspace and its text drawn. */
public class GuiTextField extends Gui {
    private final FontRenderer font;
    public int xPosition;
    public int yPosition;
    public int width;
    public int height;
    private String text = "";
    private int maxStringLength = 32;
    private boolean isFocused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        xPosition = x;
        yPosition = y;
        this.width = width;
        this.height = height;
    }

    /** setMaxStringLength */
    public void func_146203_f(int length) { maxStringLength = length; }
    /** setFocused */
    public void func_146195_b(boolean focused) { isFocused = focused; }
    /** isFocused */
    public boolean func_146206_l() { return isFocused; }
    /** getText */
    public String func_146179_b() { return text; }
    /** updateCursorCounter */
    public void func_146178_a() {}

    /** drawTextBox */
    public void func_146194_f() { font.func_175063_a(text, xPosition + 4, yPosition + (height - 8) / 2, 14737632); }

    /** mouseClicked: a click inside focuses the field, one outside unfocuses it. */
    public void func_146192_a(int mouseX, int mouseY, int button) {
        func_146195_b(mouseX >= xPosition && mouseX < xPosition + width && mouseY >= yPosition && mouseY < yPosition + height);
    }

    /** textboxKeyTyped: backspace (14) deletes, a printable character is added; true when handled. */
    public boolean func_146201_a(char c, int keyCode) {
        if (!isFocused) return false;
        if (keyCode == 14) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (c >= ' ' && c != 127 && c != '\u00a7') {
            if (text.length() < maxStringLength) text += c;
            return true;
        }
        return false;
    }
}
