package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

/** Stand-in for Minecraft 1.8.9's screen: size, buttons, mouse and key input, as the game passes them on. */
public class GuiScreen extends Gui {
    /** mc */
    protected Minecraft field_146297_k;
    /** width */
    public int field_146294_l;
    /** height */
    public int field_146295_m;
    /** buttonList */
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    /** fontRendererObj */
    protected FontRenderer field_146289_q;
    private GuiButton selectedButton;

    /** setWorldAndResolution */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    /** initGui */
    public void func_73866_w_() {}

    /** drawScreen */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < field_146292_n.size(); i++) field_146292_n.get(i).func_146112_a(field_146297_k, mouseX, mouseY);
    }

    /** keyTyped: Escape closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    /** mouseClicked */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (int i = 0; i < field_146292_n.size(); i++) {
            GuiButton b = field_146292_n.get(i);
            if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                selectedButton = b;
                // Unlike the game, no press sound is played before the action.
                func_146284_a(b);
            }
        }
    }

    /** mouseReleased */
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        if (selectedButton != null && state == 0) {
            selectedButton.func_146118_a(mouseX, mouseY);
            selectedButton = null;
        }
    }

    /** actionPerformed */
    protected void func_146284_a(GuiButton button) throws IOException {}

    /** handleMouseInput: the current mouse event, as a press or a release. */
    public void func_146274_d() throws IOException {
        // Passes Mouse's raw event coordinates on, while Minecraft 1.8.9 scales them to the
        // screen's size and flips y so that 0 is the top.
        if (Mouse.getEventButtonState()) func_73864_a(Mouse.getEventX(), Mouse.getEventY(), Mouse.getEventButton());
        else if (Mouse.getEventButton() != -1) func_146286_b(Mouse.getEventX(), Mouse.getEventY(), Mouse.getEventButton());
    }

    /** handleKeyboardInput: the current key event. */
    public void handleKeyboardInput(char c, int keyCode) throws IOException { func_73869_a(c, keyCode); }

    /** updateScreen */
    public void func_73876_c() {}

    /** onGuiClosed */
    public void func_146281_b() {}

    /** doesGuiPauseGame */
    public boolean func_73868_f() { return true; }
}
