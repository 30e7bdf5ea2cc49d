/*
 * Builds a two-panel settings screen: the left panel lists setting rows and the right panel shows
 * the label, wrapped description, current value and an action hint for the hovered or selected
 * row. Each row is an Entry. Toggle and cycle rows change GtbConfig on a second click, one row
 * opens a language screen, and two rows are labels drawn beside slider buttons that write
 * GtbConfig while dragged. Drawing, hit-testing and slider placement all share the row geometry
 * (panelY, ROW, leftW), so those three must change together. Every change calls GtbConfig.save at
 * once.
 */
package dev.norsaza.gtbsolver.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.MathHelper;

import org.lwjgl.input.Keyboard;

public class GtbConfigGui extends GuiScreen {
    /**
     * Screen that the Done button switches back to.
     */
    private final GuiScreen parent;
    private final List<Entry> entries = new ArrayList<Entry>();
    /**
     * Index into entries, or -1 for none; set by clicking a row or a slider, and a second click on
     * the already selected row activates it.
     */
    private int selected = -1;
    /**
     * Recomputed on every draw from the mouse position; slider rows are never marked as hovered.
     */
    private int hovered = -1;

    /**
     * Right edge x of the left panel, half the screen width minus 10 (a width of 400 gives 190);
     * set in the init method, so it is zero until that runs.
     */
    private int leftW;
    private int panelY = 28;
    /**
     * Screen height minus 60, leaving room above for the title bar and below for the Done and
     * Defaults buttons at height minus 26.
     */
    private int panelH;

    public GtbConfigGui(GuiScreen parent) {
        this.parent = parent;
    }

    /**
     * One settings row; value may carry section-sign colour codes, and rows with isSlider true are
     * only drawn as labels and are skipped by row hover and click tests.
     */
    private interface Entry {
        String label();
        String value();
        String description();
        void activate();
        boolean opensSubscreen();
        boolean isSlider();
        String actionVerb();
    }

    /**
     * Getter and setter pair over one static GtbConfig flag, so eBool can build a toggle row for
     * any boolean field.
     */
    private interface BoolRef { boolean get(); void set(boolean v); }

    /**
     * Toggle row that shows onLabel with the green code or offLabel with the red code, and whose
     * activation flips the flag and saves.
     */
    private Entry eBool(final String label, final String desc, final BoolRef ref, final String onLabel, final String offLabel) {
        return new Entry() {
            public String label() { return label; }
            public String value() { return ref.get() ? "\u00a7a" + onLabel : "\u00a7c" + offLabel; }
            public String description() { return desc; }
            public void activate() { ref.set(!ref.get()); GtbConfig.save(); }
            public boolean opensSubscreen() { return false; }
            public boolean isSlider() { return false; }
            public String actionVerb() { return "toggle"; }
        };
    }

    /**
     * Rebuilds all rows and buttons from scratch; clearing entries and the button list first keeps
     * repeated calls, such as the one made by Defaults, from adding duplicates. Entry order fixes
     * each row's vertical position.
     */
    @Override
    public void func_73866_w_() {
        // Key repeat is turned on here and off again when the screen closes.
        Keyboard.enableRepeatEvents(true);
        entries.clear();

        // Layout values are derived from the current screen size, so they are recomputed on every
        // call.
        leftW = this.field_146294_l / 2 - 10;
        panelH = this.field_146295_m - 60;

        entries.add(eBool("Auto-search",
                "Automatically searches for matching themes when a hint appears in the action bar.",
                new BoolRef() { public boolean get() { return GtbConfig.autoSearch; } public void set(boolean v) { GtbConfig.autoSearch = v; } },
                "Enabled", "Disabled"));
        entries.add(eBool("Clear on Theme Reveal",
                "Automatically clears GTB Solver results from chat when the theme is fully revealed at the end of a round, or upon a correct guess.",
                new BoolRef() { public boolean get() { return GtbConfig.clearOnRoundEnd; } public void set(boolean v) { GtbConfig.clearOnRoundEnd = v; } },
                "On", "Off"));
        // Cycle row: each activation advances to the next theme list and saves.
        entries.add(new Entry() {
            public String label() { return "Theme List"; }
            public String value() { return "\u00a7e" + GtbConfig.themeListLabel(); }
            public String description() { return "Which theme list to search against.\n\nStandard - The base GTB theme list.\n\nCrowdin - Includes additional themes parsed from Crowdin translations. More complete, but may include themes from Build Battle that do not appear in GTB."; }
            public void activate() { GtbConfig.cycleThemeList(); GtbConfig.save(); }
            public boolean opensSubscreen() { return false; }
            public boolean isSlider() { return false; }
            public String actionVerb() { return "modify"; }
        });
        entries.add(eBool("Smart Downselection",
                "Keeps the result list synchronized with the live game, not only your own guesses.\n\nThemes are struck through when you or another player guesses them, or when a theme has already been used in an earlier round of the same match.\n\nMultiword lines update as themes are removed: the covered count and theme list shrink. If a multiword would only cover one remaining theme, it is hidden instead of greyed out.",
                new BoolRef() { public boolean get() { return GtbConfig.smartDownselection; } public void set(boolean v) { GtbConfig.smartDownselection = v; } },
                "On", "Off"));
        entries.add(eBool("Multiword Shortcuts",
                "Shows multiword shortcuts under the result list for the current hint.\n\nA multiword shortcut is a shortcut that matches several different themes at once.\n\nOnly shortcuts that cover at least two themes in your current result list are shown.",
                new BoolRef() { public boolean get() { return GtbConfig.showMultiwordShortcuts; } public void set(boolean v) { GtbConfig.showMultiwordShortcuts = v; } },
                "On", "Off"));
        entries.add(new Entry() {
            public String label() { return "Shortcut Scripts"; }
            public String value() { return "\u00a7e" + GtbConfig.multiwordScriptsLabel(); }
            public String description() { return "Which writing systems to allow for multiword shortcuts.\n\nLatin only - ASCII letters and digits only (default).\n\nLatin + CJK - Also includes Chinese, Japanese, and Korean character shortcuts.\n\nAll scripts - Includes every multiword, Latin + CJK + Cyrillic + other scripts."; }
            public void activate() { GtbConfig.cycleMultiwordScripts(); GtbConfig.save(); }
            public boolean opensSubscreen() { return false; }
            public boolean isSlider() { return false; }
            public String actionVerb() { return "modify"; }
        });
        // Opens the language screen with this screen as its parent instead of changing a value
        // here.
        entries.add(new Entry() {
            public String label() { return "Fill Languages"; }
            public String value() { return "\u00a7e" + GtbConfig.fillLanguagesCount() + " selected"; }
            public String description() { return "Which languages to use for shortcuts when clicking a theme to fill chat.\n\nEnglish is always selected and cannot be disabled. Other languages can be toggled; selected languages appear at the top.\n\nWhen several languages are selected, the shortest translation among them (and English) is used for chat fill.\n\nCJK and Cyrillic languages are listed below Latin-script languages."; }
            public void activate() {
                GtbConfigGui.this.field_146297_k.func_147108_a(new GtbLanguageGui(GtbConfigGui.this));
            }
            public boolean opensSubscreen() { return true; }
            public boolean isSlider() { return false; }
            public String actionVerb() { return "modify"; }
        });
        entries.add(eBool("Optimal Multiwords",
                "Only shows the strongest multiwords for the current list, being those that cover the most remaining themes.\n\nIf several multiwords share that highest coverage, all of them are shown. After those are used or no longer valid, the next-best coverage group is shown.",
                new BoolRef() { public boolean get() { return GtbConfig.optimalMultiwords; } public void set(boolean v) { GtbConfig.optimalMultiwords = v; } },
                "On", "Off"));
        // Captures this row's index before adding it, so the slider below can be placed on the
        // same row; inserting rows above shifts both the row and the slider together.
        maxResultsEntryIndex = entries.size();
        entries.add(new Entry() {
            public String label() { return "Max Results"; }
            public String value() { return "\u00a7e" + GtbConfig.maxResultsLabel(); }
            public String description() { return "Maximum number of possible themes shown in chat per hint.\n\nDrag the slider to set a value from 10 to 150, or Unlimited."; }
            public void activate() {}
            public boolean opensSubscreen() { return false; }
            public boolean isSlider() { return true; }
            public String actionVerb() { return "modify"; }
        });
        // Same index capture as for Max Results, for the second slider.
        chatHistoryEntryIndex = entries.size();
        entries.add(new Entry() {
            public String label() { return "Chat History Limit"; }
            public String value() { return "\u00a7e" + GtbConfig.chatHistoryLimit; }
            public String description() { return "Maximum number of chat lines the client keeps. Raise this on 1.8.9 so long GTB result lists stay fully visible.\n\nDrag the slider: 100 to 2000 in steps of 100."; }
            public void activate() {}
            public boolean opensSubscreen() { return false; }
            public boolean isSlider() { return true; }
            public String actionVerb() { return "modify"; }
        });

        field_146292_n.clear();
        // Measured once on the text "Chat History Limit" and used for both sliders, so they start
        // at the same x after the label.
        int labelW = field_146289_q.func_78256_a("Chat History Limit") + 10;
        // Same y the row label uses in draw; index 7 gives 28 + 4 + 7 * 22 = 186.
        int maxY = panelY + 4 + maxResultsEntryIndex * ROW;
        // Width leftW - 8 - labelW puts the slider's right edge at leftW - 2, matching the right
        // edge of the row area (entryX + entryW).
        maxSlider = new MaxResultsSlider(10, 6 + labelW, maxY, leftW - 8 - labelW);
        field_146292_n.add(maxSlider);
        int chatY = panelY + 4 + chatHistoryEntryIndex * ROW;
        chatSlider = new ChatHistorySlider(11, 6 + labelW, chatY, leftW - 8 - labelW);
        field_146292_n.add(chatSlider);
        // Done has id 0 and Defaults id 1, the only ids the button handler acts on; the sliders
        // use ids 10 and 11.
        field_146292_n.add(new GuiButton(0, this.field_146294_l / 2 - 100, this.field_146295_m - 26, 98, 20, "Done"));
        field_146292_n.add(new GuiButton(1, this.field_146294_l / 2 + 2, this.field_146295_m - 26, 98, 20, "Defaults"));
    }

    /**
     * Pixel height of one row; highlights fill ROW - 2 and the divider sits in the gap below.
     */
    private static final int ROW = 22;
    private int maxResultsEntryIndex = -1;
    private int chatHistoryEntryIndex = -1;
    private MaxResultsSlider maxSlider;
    private ChatHistorySlider chatSlider;

    /**
     * Slider button whose sliderValue is a fraction from 0 to 1; subclasses turn that fraction
     * into a config value and supply the centred text.
     */
    private abstract class BaseSlider extends GuiButton {
        protected float sliderValue;
        protected boolean dragging;

        public BaseSlider(int id, int x, int y, int width) {
            super(id, x, y, width, 20, "");
        }

        protected abstract void applyFromSlider();
        protected abstract String valueText();

        @Override
        public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
            if (super.func_146116_c(mc, mouseX, mouseY)) {
                // The 4-pixel inset on each side matches the 8-pixel knob: with x 100 and width
                // 208, mouseX 204 gives (204 - 104) / 200 = 0.5.
                sliderValue = (float)(mouseX - (this.field_146128_h + 4)) / (this.field_146120_f - 8);
                sliderValue = MathHelper.func_76131_a(sliderValue, 0.0f, 1.0f);
                applyFromSlider();
                dragging = true;
                return true;
            }
            return false;
        }

        @Override
        protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
            if (this.field_146125_m && dragging) {
                sliderValue = (float)(mouseX - (this.field_146128_h + 4)) / (this.field_146120_f - 8);
                sliderValue = MathHelper.func_76131_a(sliderValue, 0.0f, 1.0f);
                applyFromSlider();
            }
        }

        @Override
        public void func_146118_a(int mouseX, int mouseY) {
            dragging = false;
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
            if (!this.field_146125_m) return;
            mc.func_110434_K().func_110577_a(field_146122_a);
            GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
            this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
            this.func_73729_b(this.field_146128_h, this.field_146129_i, 0, 46, this.field_146120_f / 2, this.field_146121_g);
            this.func_73729_b(this.field_146128_h + this.field_146120_f / 2, this.field_146129_i,
                    200 - this.field_146120_f / 2, 46, this.field_146120_f / 2, this.field_146121_g);
            // Applying the drag before drawing the knob makes the knob follow the mouse in the
            // same frame.
            func_146119_b(mc, mouseX, mouseY);
            // Knob position spans width - 8 pixels, and the 8-pixel knob is drawn as two 4-pixel
            // halves taken from the two ends of the texture.
            int hx = this.field_146128_h + (int)(sliderValue * (this.field_146120_f - 8));
            this.func_73729_b(hx, this.field_146129_i, 0, 66, 4, 20);
            this.func_73729_b(hx + 4, this.field_146129_i, 196, 66, 4, 20);
            int color = this.field_146123_n ? 0xFFFFA0 : 0xE0E0E0;
            this.func_73732_a(mc.field_71466_p, valueText(),
                    this.field_146128_h + this.field_146120_f / 2, this.field_146129_i + (this.field_146121_g - 8) / 2, color);
        }
    }

    private class MaxResultsSlider extends BaseSlider {
        public MaxResultsSlider(int id, int x, int y, int width) {
            super(id, x, y, width);
            int n = GtbConfig.MAX_RESULTS_OPTIONS.length;
            // Places the knob at the current option index; the n <= 1 case avoids dividing by
            // zero.
            sliderValue = n <= 1 ? 0 : (float) GtbConfig.maxResultsIndex / (n - 1);
        }

        protected void applyFromSlider() {
            int n = GtbConfig.MAX_RESULTS_OPTIONS.length;
            // Rounds to the nearest option: with 5 options, 0.6 * 4 = 2.4 rounds to index 2; the
            // clamps keep the index inside the array.
            int idx = Math.round(sliderValue * (n - 1));
            if (idx < 0) { idx = 0; }
            if (idx >= n) { idx = n - 1; }
            GtbConfig.maxResultsIndex = idx;
            // maxResults is refreshed from the new index, so readers of that field see the change
            // without calling getMaxResults.
            GtbConfig.maxResults = GtbConfig.getMaxResults();
            GtbConfig.save();
        }

        @Override
        protected String valueText() {
            // Strips the yellow code so the slider text uses the slider's own hover colour.
            return GtbConfig.maxResultsLabel().replace("\u00a7e", "");
        }
    }

    private class ChatHistorySlider extends BaseSlider {
        public ChatHistorySlider(int id, int x, int y, int width) {
            super(id, x, y, width);
            // Inverse of the snapping below: a limit of 1000 gives 900 / 1900, about 0.474; the
            // clamp holds values outside 100 to 2000 at the ends.
            sliderValue = (GtbConfig.chatHistoryLimit - 100) / 1900.0f;
            sliderValue = MathHelper.func_76131_a(sliderValue, 0.0f, 1.0f);
        }

        // Snaps the slider to 100..2000 in steps of 100
        protected void applyFromSlider() {
            int steps = 19;
            // Nineteen steps between 100 and 2000; 0.474 * 19 is about 9.0, giving 100 + 9 * 100 =
            // 1000.
            int idx = Math.round(sliderValue * steps);
            if (idx < 0) { idx = 0; }
            if (idx > steps) { idx = steps; }
            GtbConfig.chatHistoryLimit = 100 + idx * 100;
            GtbConfig.save();
        }

        @Override
        protected String valueText() {
            return String.valueOf(GtbConfig.chatHistoryLimit);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, BG);
        func_73732_a(this.field_146289_q, "GTB Solver", this.field_146294_l / 2, 10, TITLE);
        func_73734_a(4, 24, this.field_146294_l - 4, 25, DIVIDER);

        func_73734_a(4, panelY, leftW, panelY + panelH, PANEL);
        func_73734_a(leftW + 6, panelY, this.field_146294_l - 4, panelY + panelH, PANEL);
        func_73734_a(4, panelY, leftW, panelY + 1, PANEL_BORDER);
        func_73734_a(4, panelY + panelH - 1, leftW, panelY + panelH, PANEL_BORDER);
        func_73734_a(leftW + 6, panelY, this.field_146294_l - 4, panelY + 1, PANEL_BORDER);
        func_73734_a(leftW + 6, panelY + panelH - 1, this.field_146294_l - 4, panelY + panelH, PANEL_BORDER);

        // Hover uses the same row math as the click handler; floorDiv sends a point just above the
        // first row to -1 rather than 0, so it does not count as row 0.
        hovered = -1;
        int entryX = 6;
        int entryW = leftW - entryX - 2;
        if (mouseX >= entryX && mouseX <= entryX + entryW) {
            int rel = mouseY - (panelY + 4);
            int idx = Math.floorDiv(rel, ROW);
            if (idx >= 0 && idx < entries.size() && !entries.get(idx).isSlider()) {
                hovered = idx;
            }
        }

        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            int ey = panelY + 4 + i * ROW;
            // Slider rows draw only their label, because the slider button draws the value itself.
            if (e.isSlider()) {
                func_73731_b(this.field_146289_q, e.label(), entryX + 4, ey + 6, LABEL);
                continue;
            }
            if (i == selected) {
                func_73734_a(entryX, ey, entryX + entryW, ey + ROW - 2, ROW_SELECTED);
            } else if (i == hovered) {
                func_73734_a(entryX, ey, entryX + entryW, ey + ROW - 2, ROW_HOVER);
            }
            func_73731_b(this.field_146289_q, e.label(), entryX + 4, ey + 6, LABEL);
            String val = e.value();
            int vw = this.field_146289_q.func_78256_a(val);
            func_73731_b(this.field_146289_q, val, entryX + entryW - vw - 4, ey + 6, 0xFFFFFF);
            // Divider under each row except the last.
            if (i < entries.size() - 1) func_73734_a(entryX + 2, ey + ROW - 2, entryX + entryW - 2, ey + ROW - 1, DIVIDER);
        }

        // Description source falls back from the hovered row to the selected row, then to
        // whichever slider the mouse is over.
        int descIdx = hovered >= 0 ? hovered : selected;
        if (descIdx < 0) {
            // Slider hit test counts the right and bottom edges as inside, unlike the knob math.
            if (maxSlider != null && mouseX >= maxSlider.field_146128_h && mouseX <= maxSlider.field_146128_h + maxSlider.field_146120_f
                    && mouseY >= maxSlider.field_146129_i && mouseY <= maxSlider.field_146129_i + maxSlider.field_146121_g) {
                descIdx = maxResultsEntryIndex;
            } else if (chatSlider != null && mouseX >= chatSlider.field_146128_h && mouseX <= chatSlider.field_146128_h + chatSlider.field_146120_f
                    && mouseY >= chatSlider.field_146129_i && mouseY <= chatSlider.field_146129_i + chatSlider.field_146121_g) {
                descIdx = chatHistoryEntryIndex;
            }
        }
        if (descIdx >= 0 && descIdx < entries.size()) {
            Entry e = entries.get(descIdx);
            int tx = leftW + 14;
            int ty = panelY + 10;
            func_73731_b(this.field_146289_q, e.label(), tx, ty, TITLE);
            ty += 14;
            for (String line : wrap(e.description(), this.field_146294_l - tx - 12)) {
                func_73731_b(this.field_146289_q, line, tx, ty, DESC);
                ty += 10;
            }
            ty += 8;
            func_73731_b(this.field_146289_q, "Current: " + e.value(), tx, ty, VALUE_ENUM);
            // Hint is pinned near the bottom of the panel whatever the description's length.
            ty = panelY + panelH - 18;
            String hint;
            if (e.isSlider()) {
                hint = "\u00a77Drag the slider to change";
            } else if (descIdx == selected) {
                hint = "\u00a77Click again to " + e.actionVerb();
            } else {
                hint = "\u00a77Click to select";
            }
            func_73731_b(this.field_146289_q, hint, tx, ty, HINT);
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Splits on newlines into paragraphs and fills each line greedily by pixel width. Empty
     * paragraphs add one blank line only after a non-blank line, so "\n\n" yields a single gap and
     * nothing leads the output. A word wider than maxW still goes on its own line, because a break
     * happens only when the line already holds text.
     */
    private List<String> wrap(String text, int maxW) {
        List<String> out = new ArrayList<String>();
        String[] paras = text.split("\n");
        for (int pi = 0; pi < paras.length; pi++) {
            String para = paras[pi];
            if (para.length() == 0) {
                if (!out.isEmpty() && out.get(out.size() - 1).length() > 0) out.add("");
                continue;
            }
            String[] words = para.split(" ");
            StringBuilder line = new StringBuilder();
            for (int wi = 0; wi < words.length; wi++) {
                String w = words[wi];
                String trial = line.length() == 0 ? w : line.toString() + " " + w;
                if (this.field_146289_q.func_78256_a(trial) > maxW && line.length() > 0) {
                    out.add(line.toString());
                    line = new StringBuilder(w);
                } else {
                    line = new StringBuilder(trial);
                }
            }
            if (line.length() > 0) out.add(line.toString());
        }
        return out;
    }

    /**
     * Left clicks on a row select it, or activate it if already selected; clicks on a slider only
     * select its row. The base handler then passes the click to the buttons, which starts a slider
     * drag.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) throws IOException {
        if (button == 0) {
            int entryX = 6;
            int entryW = leftW - entryX - 2;
            if (mouseX >= entryX && mouseX <= entryX + entryW) {
                int rel = mouseY - (panelY + 4);
                int idx = Math.floorDiv(rel, ROW);
                if (idx >= 0 && idx < entries.size() && !entries.get(idx).isSlider()) {
                    // Two clicks are needed to change a value: the first selects, the second
                    // activates.
                    if (idx == selected) { entries.get(idx).activate(); }
                    else { selected = idx; }
                }
            }
            if (maxSlider != null && mouseX >= maxSlider.field_146128_h && mouseX <= maxSlider.field_146128_h + maxSlider.field_146120_f
                    && mouseY >= maxSlider.field_146129_i && mouseY <= maxSlider.field_146129_i + maxSlider.field_146121_g) {
                selected = maxResultsEntryIndex;
            }
            if (chatSlider != null && mouseX >= chatSlider.field_146128_h && mouseX <= chatSlider.field_146128_h + chatSlider.field_146120_f
                    && mouseY >= chatSlider.field_146129_i && mouseY <= chatSlider.field_146129_i + chatSlider.field_146121_g) {
                selected = chatHistoryEntryIndex;
            }
        }
        super.func_73864_a(mouseX, mouseY, button);
    }

    /**
     * Done returns to the parent; Defaults resets GtbConfig, sets showWordLengths true, saves, and
     * rebuilds the screen.
     */
    @Override
    protected void func_146284_a(GuiButton b) {
        if (b.field_146127_k == 0) {
            field_146297_k.func_147108_a(parent);
        } else if (b.field_146127_k == 1) {
            GtbConfig.resetDefaults();
            GtbConfig.showWordLengths = true;
            GtbConfig.save();
            // Rebuilding is needed because the sliders read their starting positions from
            // GtbConfig only in their constructors.
            func_73866_w_();
        }
    }

    /**
     * Turns off the key repeat enabled at init and saves with showWordLengths set true.
     */
    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
        GtbConfig.showWordLengths = true;
        GtbConfig.save();
    }

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Colours are ARGB with full alpha.
     */
    private static final int BG = 0xFF17171A;
    private static final int PANEL = 0xFF252529;
    private static final int PANEL_BORDER = 0xFF323238;
    private static final int ROW_SELECTED = 0xFF3A3E4C;
    private static final int ROW_HOVER = 0xFF2E2E34;
    private static final int DIVIDER = 0xFF2E2E34;
    private static final int TITLE = 0xFFFFFFFF;
    private static final int LABEL = 0xFFE0E0E0;
    private static final int VALUE_ON = 0xFF55FF55;
    private static final int VALUE_OFF = 0xFFFF5555;
    private static final int VALUE_ENUM = 0xFFFFFF55;
    private static final int DESC = 0xFFAAAAAA;
    private static final int HINT = 0xFF888888;
}
