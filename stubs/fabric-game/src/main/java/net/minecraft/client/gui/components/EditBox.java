package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's text box: typing when focused, backspace, the responder, its text or hint drawn. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component narration) {
        super(x, y, width, height, narration);
        this.font = font;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public String getValue() { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(char c) {
        if (!isFocused() || c < ' ' || c == '\u00a7' || c == 127) return false;
        // Text always goes at the end here; the game inserts it at the cursor.
        if (value.length() < maxLength) setValue(value + c);
        return true;
    }

    /** Backspace (259) deletes the last character. */
    @Override
    public boolean keyPressed(int key) {
        // Only backspace works here; the game also handles Delete, the arrows, Home and End.
        if (!isFocused() || key != 259) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        String shown = value.isEmpty() && hint != null ? hint.getString() : value;
        g.text(font, shown, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
