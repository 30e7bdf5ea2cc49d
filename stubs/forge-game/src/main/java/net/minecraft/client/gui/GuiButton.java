package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft 1.8.9's button: bounds, press test and its label drawn as text. */
public class GuiButton extends Gui {
    /** buttonTextures */
    protected static final ResourceLocation field_146122_a = new ResourceLocation("textures/gui/widgets.png");
    /** width */
    public int field_146120_f;
    /** height */
    public int field_146121_g;
    /** xPosition */
    public int field_146128_h;
    /** yPosition */
    public int field_146129_i;
    /** displayString */
    public String field_146126_j;
    /** id */
    public int field_146127_k;
    /** enabled */
    public boolean field_146124_l = true;
    /** visible */
    public boolean field_146125_m = true;
    /** hovered */
    protected boolean field_146123_n;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        field_146121_g = height;
        field_146126_j = text;
    }

    /** drawButton */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!field_146125_m) return;
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
        func_146119_b(mc, mouseX, mouseY);
        // The label is always drawn in 14737632 and no texture is drawn, while Minecraft 1.8.9
        // binds the widget texture and uses other colours for disabled or hovered buttons.
        func_73732_a(mc.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2,
                field_146129_i + (field_146121_g - 8) / 2, 14737632);
    }

    /** mouseDragged */
    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {}

    /** mouseReleased */
    public void func_146118_a(int mouseX, int mouseY) {}

    /** mousePressed */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }
}
