package dev.norsaza.gtbsolver.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** Multi-select, scrollable, searchable language picker for the Fill action. */
public class GtbLanguageGui extends GuiScreen {

    /**
     * Drawn underneath with an off-screen pointer so it shows no hover, and reopened on Escape or
     * Done.
     */
    private final GuiScreen parent;
    private GuiTextField search;
    /**
     * Codes that pass the current filter, in GtbConfig order; scroll and hovered are indexes into
     * this list.
     */
    private final List<String> visible = new ArrayList<>();
    /**
     * Index in visible of the top drawn row, kept between 0 and visible.size() - maxRows.
     */
    private int scroll = 0;
    /**
     * Reset to -1 on every draw and set only while the pointer is over a filled row.
     */
    private int hovered = -1;

    private static final int ROW = 20;
    /**
     * With a screen height of 290: ph 240, searchY 48, listTop 72, listH 240 - 52 - 36 = 152,
     * maxRows 152 / 20 = 7.
     */
    private int px, py, pw, ph, listTop, listH, maxRows;

    private static final int PANEL = 0xFF252529;
    private static final int BORDER = 0xFF4A4A50;
    private static final int SELECTED = 0xFF2A5A2E;
    private static final int HOVER = 0xFF3A3A42;
    private static final int TITLE = 0xFFFFFFFF;

    public GtbLanguageGui(GuiScreen parent) { this.parent = parent; }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        pw = 280;
        ph = field_146295_m - 50;
        px = (field_146294_l - pw) / 2;
        py = 20;

        int searchY = py + 28;
        search = new GuiTextField(0, field_146289_q, px + 12, searchY, pw - 24, 18);
        search.func_146203_f(64);
        search.func_146195_b(true);

        listTop = searchY + 24;
        listH = ph - (listTop - py) - 36;
        // At least one row, even when the screen is too short for listH to hold a full row.
        maxRows = Math.max(1, listH / ROW);

        field_146292_n.clear();
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 50, py + ph - 26, 100, 20, "Done"));
        // Runs last, after maxRows and search exist, so the filter reads the field and the clamp
        // uses the new row count.
        rebuild();
    }

    private void rebuild() {
        visible.clear();
        // The null check lets rebuild run before search has been created.
        String q = search == null ? "" : search.func_146179_b().trim().toLowerCase(Locale.ROOT);
        for (String code : GtbConfig.allLanguageCodesOrdered()) {
            String label = GtbConfig.languageDisplayName(code);
            // An empty query keeps every code; otherwise a case-insensitive substring of either
            // the code or its display name must match.
            if (!q.isEmpty() && !code.toLowerCase(Locale.ROOT).contains(q)
                    && !label.toLowerCase(Locale.ROOT).contains(q)) continue;
            visible.add(code);
        }
        // For example, 30 matches and 7 rows allow scroll values 0 to 23.
        int maxScroll = Math.max(0, visible.size() - maxRows);
        if (scroll > maxScroll) scroll = maxScroll;
        if (scroll < 0) scroll = 0;
    }

    @Override
    public void func_73876_c() { search.func_146178_a(); }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float pt) {
        if (parent != null) parent.func_73863_a(-10000, -10000, pt);
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0x99000000);
        func_73734_a(px, py, px + pw, py + ph, PANEL);
        func_73734_a(px, py, px + pw, py + 1, BORDER);
        func_73734_a(px, py + ph - 1, px + pw, py + ph, BORDER);
        func_73734_a(px, py, px + 1, py + ph, BORDER);
        func_73734_a(px + pw - 1, py, px + pw, py + ph, BORDER);

        func_73732_a(field_146289_q, "Fill Languages", field_146294_l / 2, py + 10, TITLE);
        search.func_146194_f();
        // Placeholder text appears only while the field is empty, in a lighter grey when the field
        // is not focused.
        if (search.func_146179_b().isEmpty() && !search.func_146206_l()) {
            func_73731_b(field_146289_q, "Search languages...", px + 16, py + 28 + 5, 0xFF808080);
        } else if (search.func_146179_b().isEmpty()) {
            func_73731_b(field_146289_q, "Search languages...", px + 16, py + 28 + 5, 0xFF606060);
        }

        // Only the upper bound is checked here; the other code paths keep scroll from going below
        // 0.
        int maxScroll = Math.max(0, visible.size() - maxRows);
        if (scroll > maxScroll) scroll = maxScroll;

        int entryX = px + 10;
        int entryW = pw - 28;
        hovered = -1;
        // Only the drawn rows are hit-tested, using the same bounds as the click handler.
        if (mouseX >= entryX && mouseX <= entryX + entryW
                && mouseY >= listTop && mouseY < listTop + maxRows * ROW) {
            int i = (mouseY - listTop) / ROW;
            int idx = i + scroll;
            if (idx >= 0 && idx < visible.size()) hovered = idx;
        }

        for (int i = 0; i < maxRows; i++) {
            int idx = i + scroll;
            if (idx >= visible.size()) break;
            String code = visible.get(idx);
            int y = listTop + i * ROW;
            boolean on = GtbConfig.isFillLanguageSelected(code);
            boolean eng = "en".equalsIgnoreCase(code);
            if (on) func_73734_a(entryX, y, entryX + entryW, y + ROW - 1, SELECTED);
            else if (idx == hovered) func_73734_a(entryX, y, entryX + entryW, y + ROW - 1, HOVER);
            // English is always shown with the green mark and fixed name, whatever its selection
            // state.
            String mark = eng ? "\u00a7a[EN]" : (on ? "\u00a7a[x]" : "\u00a77[ ]");
            String name = eng ? "English" : GtbConfig.languageDisplayName(code);
            String line = mark + " \u00a7f" + name;
            func_73731_b(field_146289_q, line, entryX + 6, y + 6, 0xFFFFFF);
        }

        if (visible.size() > maxRows) {
            int barX = px + pw - 12;
            func_73734_a(barX, listTop, barX + 4, listTop + listH, 0x66000000);
            float ratio = maxScroll == 0 ? 0f : (float) scroll / maxScroll;
            // Thumb height is proportional to the visible share, with a minimum of 12: 152 * 7 /
            // 30 gives 35.
            int thumb = Math.max(12, listH * maxRows / Math.max(1, visible.size()));
            // At scroll 23 of 23, ratio is 1 and the thumb sits at 72 + 117 = 189, flush with the
            // bottom.
            int ty = listTop + (int) ((listH - thumb) * ratio);
            func_73734_a(barX, ty, barX + 4, ty + thumb, 0xFF8888AA);
        }
        super.func_73863_a(mouseX, mouseY, pt);
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int d = Mouse.getEventDWheel();
        if (d != 0) {
            // Each wheel notch moves one row; scrolling down is clamped to maxScroll just below.
            if (d > 0) scroll = Math.max(0, scroll - 1);
            else scroll++;
            int maxScroll = Math.max(0, visible.size() - maxRows);
            if (scroll > maxScroll) scroll = maxScroll;
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) throws IOException {
        // The field gets every click first, so clicking the list also changes its focus.
        search.func_146192_a(mouseX, mouseY, button);
        if (button == 0) {
            int entryX = px + 10;
            int entryW = pw - 28;
            if (mouseX >= entryX && mouseX <= entryX + entryW
                    && mouseY >= listTop && mouseY < listTop + maxRows * ROW) {
                int i = (mouseY - listTop) / ROW;
                int idx = i + scroll;
                if (idx >= 0 && idx < visible.size()) {
                    String code = visible.get(idx);
                    // English cannot be toggled off.
                    if (!"en".equalsIgnoreCase(code)) {
                        GtbConfig.toggleFillLanguage(code);
                        GtbConfig.save();
                        rebuild();
                    }
                }
                // Any click inside the list area stops here, even on an empty row, so it never
                // reaches the buttons.
                return;
            }
        }
        super.func_73864_a(mouseX, mouseY, button);
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        if (key == Keyboard.KEY_ESCAPE) { field_146297_k.func_147108_a(parent); return; }
        String query = search.func_146179_b();
        // Re-filter whenever the field takes the key, but jump back to the top only when the text
        // actually changed.
        if (search.func_146201_a(c, key)) { rebuild(); if (!search.func_146179_b().equals(query)) scroll = 0; return; }
        super.func_73869_a(c, key);
    }

    @Override
    protected void func_146284_a(GuiButton b) {
        // Id 0 is the Done button created during setup.
        if (b.field_146127_k == 0) field_146297_k.func_147108_a(parent);
    }

    @Override
    public void func_146281_b() {
        // Undoes the key repeat turned on during setup.
        Keyboard.enableRepeatEvents(false);
        GtbConfig.save();
    }

    @Override
    public boolean func_73868_f() { return false; }
}
