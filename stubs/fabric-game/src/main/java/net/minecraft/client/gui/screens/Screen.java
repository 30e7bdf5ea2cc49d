package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's screen: size, widgets, focus, and mouse and key input passed to them. */
public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }

    /** Sizes the screen and builds its widgets anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        for (AbstractWidget w : new ArrayList<>(widgets)) w.extractRenderState(g, mouseX, mouseY, delta);
    }

    /** The widget under the cursor takes the click and the focus. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget w : new ArrayList<>(widgets)) {
            if (w.mouseClicked(event, doubleClick)) {
                if (focused != null) focused.setFocused(false);
                focused = w;
                w.setFocused(true);
                return true;
            }
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    /** Escape (256) closes the screen; other keys go to the focused widget. */
    public boolean keyPressed(int key) {
        if (key == 256) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key);
    }

    public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }

    public void onClose() { minecraft.setScreenAndShow(null); }

    /** Called when another screen replaces this one. */
    public void removed() {}
}
