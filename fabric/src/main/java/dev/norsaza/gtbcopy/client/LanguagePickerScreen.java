/*
 * Draws a centered panel over the parent screen that lists languages from LanguageCatalog,
 * filtered by the search box text and scrolled by whole rows, and lets clicks toggle them in
 * GtbConfig's fill languages. The selection is never held here: selected() rebuilds it from
 * GtbConfig.fillLanguages on every call, with English forced in, so each toggle and redraw sees
 * the stored state. Each toggle is saved at once, and Done or closing saves again before returning
 * to the parent screen.
 */
package dev.norsaza.gtbcopy.client;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** In-game picker for the fill languages; English is always enabled. */
public class LanguagePickerScreen extends Screen {
    private final Screen parent;
    private EditBox search;
    /**
     * Filter text kept outside the EditBox so it can be put back when the widgets are rebuilt.
     */
    private String query = "";
    /**
     * Counts whole rows hidden above the list, not pixels.
     */
    private int scroll = 0;

    /**
     * The list area runs from panel top + 56 to panel top + 206, 150 px in all, so 150 / 18 gives
     * 8 full rows with 6 px left over.
     */
    private static final int ROW_H = 18;
    private static final int PANEL_W = 300;
    private static final int PANEL_H = 240;

    /**
     * Colors are ARGB with alpha in the top byte; COL_DIM is a partly transparent layer drawn over
     * the whole parent screen.
     */
    private static final int COL_PANEL = 0xF01A1A1A;
    private static final int COL_BORDER = 0xFF3A3A3A;
    private static final int COL_TITLE = 0xFFFFFFFF;
    private static final int COL_HINT = 0xFFAAAAAA;
    private static final int COL_ROW_SEL = 0xFF2A4A2A;
    private static final int COL_ROW_HOVER = 0xFF333333;
    private static final int COL_TEXT = 0xFFE0E0E0;
    private static final int COL_DIM = 0xC0101010;

    public LanguagePickerScreen(Screen parent) {
        super(Component.literal("Fill Languages"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int px = (this.width - PANEL_W) / 2;
        int py = (this.height - PANEL_H) / 2;
        search = new EditBox(this.font, px + 10, py + 32, 280, 18, Component.literal("Search"));
        search.setMaxLength(64);
        search.setHint(Component.literal("Search languages..."));
        // Restores the typed filter when init runs again, for example after a resize rebuilds the
        // widgets.
        search.setValue(query);
        // Any edit jumps back to the first row, since a shorter filtered list could leave the old
        // offset past maxScroll.
        search.setResponder(s -> { query = s == null ? "" : s; scroll = 0; });
        addRenderableWidget(search);
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            GtbConfig.save();
            McAccess.setScreen(parent);
        }).bounds(px + PANEL_W / 2 - 40, py + PANEL_H - 26, 80, 20).build());
    }

    private Set<String> selected() {
        // Insertion-ordered set with "en" first, so English counts as selected even when the
        // stored list lacks it or is null.
        Set<String> s = new LinkedHashSet<>();
        s.add("en");
        if (GtbConfig.fillLanguages != null) {
            s.addAll(GtbConfig.fillLanguages);
        }
        s.add("en");
        return s;
    }

    private List<LanguageCatalog.Lang> visible() {
        return LanguageCatalog.orderedForPicker(selected(), query);
    }

    private int panelX() { return (this.width - PANEL_W) / 2; }

    private int panelY() { return (this.height - PANEL_H) / 2; }

    private int listTop() { return panelY() + 56; }

    private int listBottom() { return panelY() + PANEL_H - 34; }

    private int maxScroll() {
        // Example: 20 visible languages and 8 full rows give a max scroll of 12; a list of 8 or
        // fewer gives 0.
        int rows = Math.max(1, (listBottom() - listTop()) / ROW_H);
        return Math.max(0, visible().size() - rows);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        if (parent != null) {
            // Mouse at -1,-1 keeps the parent from reacting to the real cursor while it is drawn
            // underneath.
            parent.extractRenderState(g, -1, -1, delta);
        }
        g.fill(0, 0, this.width, this.height, COL_DIM);

        int px = panelX();
        int py = panelY();
        g.fill(px, py, px + PANEL_W, py + PANEL_H, COL_PANEL);
        g.fill(px, py, px + PANEL_W, py + 1, COL_BORDER);
        g.fill(px, py + PANEL_H - 1, px + PANEL_W, py + PANEL_H, COL_BORDER);
        g.fill(px, py, px + 1, py + PANEL_H, COL_BORDER);
        g.fill(px + PANEL_W - 1, py, px + PANEL_W, py + PANEL_H, COL_BORDER);

        g.centeredText(this.font, Component.literal("Fill Languages"), this.width / 2, py + 10, COL_TITLE);
        g.text(this.font, Component.literal("English is always enabled"), px + 10, py + 54 - 12, COL_HINT);

        List<LanguageCatalog.Lang> vis = visible();
        // Rows start scroll rows above the list top; rows ending at or above listTop are skipped
        // and the loop stops once a row would cross listBottom, so the 8 full rows from index
        // scroll are drawn.
        int y = listTop() - scroll * ROW_H;
        for (LanguageCatalog.Lang lang : vis) {
            if (y + ROW_H <= listTop()) { y += ROW_H; continue; }
            if (y > listBottom() - ROW_H) break;
            boolean sel = selected().contains(lang.code());
            boolean locked = "en".equals(lang.code());
            boolean hover = mouseX >= px + 8 && mouseX <= px + PANEL_W - 8
                    && mouseY >= y && mouseY < y + ROW_H;
            // Selected rows keep their green fill even under the cursor; a transparent background
            // skips the fill.
            int bg = sel ? COL_ROW_SEL : (hover ? COL_ROW_HOVER : 0x00000000);
            if (bg != 0) {
                g.fill(px + 8, y, px + PANEL_W - 8, y + ROW_H - 1, bg);
            }
            // English shows its own mark instead of a checkbox because clicks never toggle it.
            String mark = locked ? "[EN] " : (sel ? "[x] " : "[ ] ");
            net.minecraft.network.chat.Component line = Component.literal(mark + lang.display());
            g.text(this.font, line, px + 12, y + 5, COL_TEXT);
            y += ROW_H;
        }

        // Scrollbar.
        int listH = listBottom() - listTop();
        int total = visible().size();
        int visibleRows = Math.max(1, listH / ROW_H);
        if (total > visibleRows) {
            int trackX = panelX() + PANEL_W - 7;
            int trackY = listTop();
            int trackH = listH;
            g.fill(trackX, trackY, trackX + 4, trackY + trackH, 0xFF2A2A2A);
            float ratio = (float) visibleRows / total;
            // Thumb height follows the visible share of the list, at least 12 px; with 8 of 20
            // rows that is 60 px, and at scroll 6 of 12 it sits 45 px down the 90 px of free
            // track.
            int thumbH = Math.max(12, (int) (trackH * ratio));
            float scrollRatio = maxScroll() == 0 ? 0f : (float) scroll / maxScroll();
            int thumbY = trackY + (int) ((trackH - thumbH) * scrollRatio);
            g.fill(trackX, thumbY, trackX + 4, thumbY + thumbH, 0xFF888888);
        }

        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int px = panelX();
        // Only the whole rows that are drawn take clicks, not the few pixels below the last one.
        if (mouseX >= px + 8 && mouseX <= px + PANEL_W - 8
                && mouseY >= listTop() && mouseY < listTop() + (listBottom() - listTop()) / ROW_H * ROW_H) {
            // Turns the click into a list index: 40 px below listTop with scroll 3 gives rel 40 +
            // 54 = 94 and idx 5.
            int rel = (int) mouseY - listTop() + scroll * ROW_H;
            int idx = rel / ROW_H;
            List<LanguageCatalog.Lang> list = visible();
            if (idx >= 0 && idx < list.size()) {
                LanguageCatalog.Lang lang = list.get(idx);
                if (!"en".equals(lang.code())) {
                    // The new state is the opposite of the stored one, read fresh from GtbConfig.
                    boolean on = !selected().contains(lang.code());
                    GtbConfig.setFillLanguage(lang.code(), on);
                    GtbConfig.save();
                }
                // Clicks on a listed row, English included, are consumed here; clicks elsewhere
                // fall through to the screen's own widgets.
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        // Moves one row per event whatever the wheel magnitude; scrolling up (positive vertical)
        // lowers the offset, clamped to 0..maxScroll.
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(vertical)));
        return true;
    }

    @Override
    public void onClose() {
        // Closing by other means saves too, matching the Done button.
        GtbConfig.save();
        McAccess.setScreen(parent);
    }
}
