/*
 * Registers a Mod Menu config screen factory that opens a two-panel settings screen for the
 * solver. `init` builds a list of setting entries, each reading static fields on GtbConfig for its
 * shown value and changing them in `toggle`, usually followed by `GtbConfig.save()`. Clicks in the
 * left panel select a row, and a second click on the same row toggles it. The right panel
 * describes the hovered row, or the selected row when nothing is hovered. The Max Results row is
 * edited through a separate slider widget laid over that row, and the slider also writes
 * `selectedIndex`.
 */
package dev.norsaza.gtbcopy.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class GtbModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu supplies the screen that was open, which becomes `parent` and is restored by
        // Done and by closing.
        return GtbSettingsScreen::new;
    }

    /* ── custom left/right split screen ── */

    public static class GtbSettingsScreen extends Screen {

        private final Screen parent;

        /* colours */
        private static final int BG_COLOR         = 0xff1a1a1f;
        /**
         * Colours are ARGB ints with alpha 0xff, so every fill is opaque and fully covers what was
         * drawn before.
         */
        private static final int PANEL_COLOR       = 0xff25252d;
        private static final int HOVER_COLOR       = 0xff2e2e3a;
        private static final int SELECTED_COLOR    = 0xff3a3a4a;
        private static final int BORDER_COLOR      = 0xff3d3d50;
        private static final int TITLE_COLOR       = 0xffe0e0ff;
        private static final int DESC_COLOR        = 0xffb0b0c8;
        private static final int LABEL_COLOR       = 0xffffffff;
        private static final int VALUE_COLOR       = 0xffffdd55;

        /**
         * -1 means no row is selected. Mouse clicks and the slider's `applyValue` set it, and a
         * click on the row already selected triggers its toggle.
         */
        private int selectedIndex = -1;
        /**
         * Recomputed at the start of every render pass. It stays -1 while the mouse is outside the
         * entry column or past the last row.
         */
        private int hoveredIndex = -1;

        /* layout */
        private int leftPanelW;
        /**
         * These four values are recalculated from the screen size in each `init`, so they follow
         * window resizes.
         */
        private int rightPanelX;
        private int panelY;
        private int panelH;
        /**
         * Row pitch. Rows start at `panelY + 4`, and the highlight fills `ENTRY_H - 2` pixels so
         * the separator line below each row stays visible.
         */
        private static final int ENTRY_H = 24;

        /**
         * The order of additions matters: index 8 is hard-coded as the Max Results row in the
         * slider placement and in `applyValue`.
         */
        private final List<SettingEntry> entries = new ArrayList<>();

        private MaxResultsSlider slider;

        public GtbSettingsScreen(Screen parent) {
            super(Component.literal("GTB Solver Settings"));
            this.parent = parent;
        }

        /* ── entries ── */

        private interface SettingEntry {
            /**
             * `value()` may carry § formatting codes and is drawn as-is. `isSlider()` marks a row
             * whose value is edited by the slider widget, not by `toggle()`.
             */
            String label();
            String value();
            String description();
            void toggle();
            boolean isSlider();

            /** text shown at the bottom of the right panel when this entry is selected */
            default String actionHint() { return "Click again to toggle"; }
        }

        @Override
        protected void init() {
            // `init` can run more than once on the same screen, for example after a resize, so the
            // list is rebuilt rather than appended to.
            entries.clear();
            // Each panel takes about half the width. For example, width 400 gives a left panel
            // spanning x 4–190 and a right panel spanning 210–396. `panelH` leaves 32 px at the
            // top for the title bar and 32 at the bottom for the buttons.
            leftPanelW = width / 2 - 10;
            rightPanelX = width / 2 + 10;
            panelY = 32;
            panelH = height - 64;

            entries.add(new SettingEntry() {
                @Override public String label() { return "Auto-search"; }
                // §a and §c are Minecraft colour codes, giving green and red.
                @Override public String value() { return GtbConfig.autoSearch ? "§aEnabled" : "§cDisabled"; }
                @Override public String description() {
                    return "Automatically searches for matching themes when a hint appears in the action bar.";
                }
                @Override public void toggle() { GtbConfig.autoSearch = !GtbConfig.autoSearch; GtbConfig.save(); }
                @Override public boolean isSlider() { return false; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Clear on Theme Reveal"; }
                @Override public String value() { return GtbConfig.clearOnRoundEnd ? "§aOn" : "§cOff"; }
                @Override public String description() {
                    return "Automatically clears GTB Solver results from chat when the theme is fully revealed "
                         + "at the end of a round, or upon a correct guess.";
                }
                @Override public void toggle() { GtbConfig.clearOnRoundEnd = !GtbConfig.clearOnRoundEnd; GtbConfig.save(); }
                @Override public boolean isSlider() { return false; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Theme List"; }
                @Override public String value() { return "§e" + GtbConfig.themeList.label; }
                @Override public String description() {
                    return "Which theme list to search against.\n\n"
                         + "Standard - The base GTB theme list.\n\n"
                         + "Crowdin - Includes additional themes parsed from Crowdin translations. "
                         + "More complete, but may include themes from Build Battle that do not appear in GTB.";
                }
                @Override public void toggle() {
                    // A two-way flip. Any value other than STANDARD, including EXTENDED, becomes
                    // STANDARD.
                    GtbConfig.themeList = GtbConfig.themeList == GtbConfig.ThemeList.STANDARD
                            ? GtbConfig.ThemeList.EXTENDED : GtbConfig.ThemeList.STANDARD;
                    GtbConfig.save();
                }
                @Override public boolean isSlider() { return false; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Smart Downselection"; }
                @Override public String value() { return GtbConfig.smartDownselection ? "§aOn" : "§cOff"; }
                @Override public String description() {
                    return "Keeps the result list synchronized with the live game, not only your own guesses.\n\n"
                         + "Themes are struck through when you or another player guesses them, or when a theme "
                         + "has already been used in an earlier round of the same match.\n\n"
                         + "Multiword lines update as themes are removed: the covered count and theme list "
                         + "shrink. If a multiword would only cover one remaining theme, it is hidden instead "
                         + "of greyed out.";
                }
                @Override public void toggle() { GtbConfig.smartDownselection = !GtbConfig.smartDownselection; GtbConfig.save(); }
                @Override public boolean isSlider() { return false; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Multiword Shortcuts"; }
                @Override public String value() { return GtbConfig.showMultiwordShortcuts ? "§aOn" : "§cOff"; }
                @Override public String description() {
                    return "Shows multiword shortcuts under the result list for the current hint.\n\n"
                         + "A multiword shortcut is a shortcut that matches several different themes at once.\n\n"
                         + "Only shortcuts that cover at least two themes in your current result list are shown.";
                }
                @Override public void toggle() { GtbConfig.showMultiwordShortcuts = !GtbConfig.showMultiwordShortcuts; GtbConfig.save(); }
                @Override public boolean isSlider() { return false; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Shortcut Scripts"; }
                @Override public String value() { return "§e" + GtbConfig.multiwordScripts.label; }
                @Override public String description() {
                    return "Which writing systems to allow for multiword shortcuts.\n\n"
                         + "Latin only - ASCII letters and digits only (default).\n\n"
                         + "Latin + CJK - Also includes Chinese, Japanese, and Korean character shortcuts.\n\n"
                         + "All scripts - Includes every multiword: Latin, CJK, Cyrillic, and other scripts.";
                }
                @Override public void toggle() {
                    // Advances to whatever `next()` returns, so repeated clicks cycle the script
                    // filters.
                    GtbConfig.multiwordScripts = GtbConfig.multiwordScripts.next();
                    GtbConfig.save();
                }
                @Override public boolean isSlider() { return false; }
                @Override public String actionHint() { return "Click again to modify"; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Fill Languages"; }
                @Override public String value() {
                    // The count comes from `fillLanguageCodes()` rather than from the
                    // `fillLanguages` set directly.
                    int n = GtbConfig.fillLanguageCodes().size();
                    return "§e" + n + " selected";
                }
                @Override public String description() {
                    return "Which languages to use for shortcuts when clicking a theme to fill chat.\n\n"
                         + "English is always selected and cannot be disabled. "
                         + "Other languages can be toggled; selected languages appear at the top.\n\n"
                         + "When several languages are selected, the shortest translation among them "
                         + "(and English) is used for chat fill.\n\n"
                         + "CJK and Cyrillic languages are listed below Latin-script languages.";
                }
                @Override public void toggle() {
                    // Instead of changing a value, this row opens the language picker with this
                    // screen as its parent, and it saves nothing here.
                    McAccess.setScreen(new LanguagePickerScreen(GtbSettingsScreen.this));
                }
                @Override public boolean isSlider() { return false; }
                @Override public String actionHint() { return "Click again to modify"; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Optimal Multiwords"; }
                @Override public String value() { return GtbConfig.optimalMultiwords ? "§aOn" : "§cOff"; }
                @Override public String description() {
                    return "Only shows the strongest multiwords for the current list, being those that cover "
                         + "the most remaining themes.\n\n"
                         + "If several multiwords share that highest coverage, all of them are shown. "
                         + "After those are used or no longer valid, the next-best coverage group is shown.";
                }
                @Override public void toggle() {
                    GtbConfig.optimalMultiwords = !GtbConfig.optimalMultiwords;
                    GtbConfig.save();
                }
                @Override public boolean isSlider() { return false; }
            });

            entries.add(new SettingEntry() {
                @Override public String label() { return "Max Results"; }
                // `maxResultsIndex` is only set through `getIdx()` or to `length - 1` in this
                // screen, which keeps the label lookup in range.
                @Override public String value() { return "§e" + GtbConfig.MAX_RESULTS_LABELS[GtbConfig.maxResultsIndex]; }
                @Override public String description() {
                    return "Maximum number of possible themes shown in chat per hint.\n\n"
                         + "Use the slider to set a value from 10 to 150, or Unlimited "
                         + "to always show all matches.\n\n"
                         + "For vague hints with hundreds of results, a lower limit keeps chat readable.";
                }
                // Left empty on purpose: `mouseClicked` checks `isSlider()` first, so clicks on
                // this row go to the slider and never reach `toggle`.
                @Override public void toggle() { }
                @Override public boolean isSlider() { return true; }
            });

            /* slider widget */
            int sliderEntryIndex = 8; // Max Results
            // Places the slider 4 px inside its row. For example, with `panelY` 32: 32 + 4 + 8·24
            // + 4 = 232, which leaves the 16 px slider inside the 24 px row.
            int sliderY = panelY + 4 + sliderEntryIndex * ENTRY_H + 4;
            // The slider starts just past the row's label text plus padding, and it ends 8 px
            // before the left panel's right edge, so the label stays readable.
            int sliderLabelW = font.width("Max Results") + 12;
            slider = new MaxResultsSlider(
                    6 + sliderLabelW,
                    sliderY,
                    leftPanelW - 8 - sliderLabelW,
                    16
            );
            addRenderableWidget(slider);

            /* bottom buttons */
            addRenderableWidget(Button.builder(Component.literal("Done"), btn -> {
                // Returns to the screen Mod Menu came from. Settings were already saved as each
                // one changed.
                McAccess.setScreen(parent);
            }).bounds(width / 2 - 55, height - 26, 50, 20).build());

            addRenderableWidget(Button.builder(Component.literal("Defaults"), btn -> {
                // Resets the config fields to their default values and then saves once after all
                // of them are set.
                GtbConfig.autoSearch = true;
                GtbConfig.themeList = GtbConfig.ThemeList.EXTENDED;
                GtbConfig.maxResultsIndex = GtbConfig.MAX_RESULTS_OPTIONS.length - 1;
                GtbConfig.showWordLengths = true;
                GtbConfig.showMultiwordShortcuts = true;
                GtbConfig.smartDownselection = true;
                GtbConfig.optimalMultiwords = true;
                GtbConfig.fillLanguages = new LinkedHashSet<>(List.of("en"));
                GtbConfig.multiwordScripts = GtbConfig.MultiwordScriptFilter.LATIN_ONLY;
                GtbConfig.clearOnRoundEnd = true;
                // Also moves the slider knob; otherwise the widget would still show the old
                // position even though the config index changed.
                slider.resetToDefault();
                GtbConfig.save();
            }).bounds(width / 2 + 5, height - 26, 50, 20).build());
        }

        /* ── input ── */

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            double mouseX = event.x();
            double mouseY = event.y();
            // On a short window the Done/Defaults row at height - 26 overlaps the lower rows, so
            // the buttons take their clicks first.
            if (mouseY >= height - 26 && super.mouseClicked(event, doubleClick)) return true;
            // left panel entries
            int entryX = 6;
            // Entry rows span x from 6 to `leftPanelW - 2`, the same span used for hover and
            // highlight in rendering.
            int entryW = leftPanelW - entryX - 2;
            if (mouseX >= entryX && mouseX <= entryX + entryW) {
                int relY = (int) mouseY - (panelY + 4);
                // `floorDiv` makes clicks above the first row negative. For example, `relY` -10
                // gives -1, while plain division would give 0 and select the first row.
                int idx = Math.floorDiv(relY, ENTRY_H);
                if (idx >= 0 && idx < entries.size()) {
                    // A click on the slider row selects it for the description and then passes the
                    // event on, so the slider widget receives the press and the drag.
                    if (entries.get(idx).isSlider()) {
                        selectedIndex = idx;
                        return super.mouseClicked(event, doubleClick);
                    }
                    // The first click only selects a row and the second applies it, so a stray
                    // click never changes a setting.
                    if (idx == selectedIndex) {
                        entries.get(idx).toggle();
                    } else {
                        selectedIndex = idx;
                    }
                    return true;
                }
            }
            // Clicks outside the rows go to the widgets: the slider and, on taller windows, the
            // buttons.
            return super.mouseClicked(event, doubleClick);
        }

        /* ── rendering ── */

        @Override
        public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
            /* background */
            g.fill(0, 0, width, height, BG_COLOR);

            /* title bar */
            g.fill(0, 0, width, 24, PANEL_COLOR);
            // A 1 px border line along the bottom of the 24 px title bar.
            g.fill(0, 23, width, 24, BORDER_COLOR);
            g.centeredText(font, "GTB Solver", width / 2, 7, TITLE_COLOR);

            /* left panel border + fill */
            g.fill(4, panelY, leftPanelW, panelY + panelH, PANEL_COLOR);
            // Top, bottom, left and right 1 px borders drawn over the panel fill.
            g.fill(4, panelY, leftPanelW, panelY + 1, BORDER_COLOR);
            g.fill(4, panelY + panelH - 1, leftPanelW, panelY + panelH, BORDER_COLOR);
            g.fill(4, panelY, 5, panelY + panelH, BORDER_COLOR);
            g.fill(leftPanelW - 1, panelY, leftPanelW, panelY + panelH, BORDER_COLOR);

            /* right panel border + fill */
            g.fill(rightPanelX, panelY, width - 4, panelY + panelH, PANEL_COLOR);
            // The same border scheme for the right panel, whose right edge is at `width - 5`.
            g.fill(rightPanelX, panelY, width - 4, panelY + 1, BORDER_COLOR);
            g.fill(rightPanelX, panelY + panelH - 1, width - 4, panelY + panelH, BORDER_COLOR);
            g.fill(rightPanelX, panelY, rightPanelX + 1, panelY + panelH, BORDER_COLOR);
            g.fill(width - 5, panelY, width - 4, panelY + panelH, BORDER_COLOR);

            /* left panel entries */
            hoveredIndex = -1;
            int entryX = 6;
            int entryW = leftPanelW - entryX - 2;
            if (mouseX >= entryX && mouseX <= entryX + entryW) {
                // This uses the same row arithmetic as `mouseClicked`, so the highlighted row is
                // always the one a click would hit.
                int relY = mouseY - (panelY + 4);
                int idx = Math.floorDiv(relY, ENTRY_H);
                if (idx >= 0 && idx < entries.size()) hoveredIndex = idx;
            }

            for (int i = 0; i < entries.size(); i++) {
                SettingEntry entry = entries.get(i);
                int ey = panelY + 4 + i * ENTRY_H;
                boolean hovered = i == hoveredIndex;
                boolean selected = i == selectedIndex;

                // Selection takes precedence over hover, so a selected row keeps its colour when
                // the mouse is on it.
                if (selected) g.fill(entryX, ey, entryX + entryW, ey + ENTRY_H - 2, SELECTED_COLOR);
                else if (hovered) g.fill(entryX, ey, entryX + entryW, ey + ENTRY_H - 2, HOVER_COLOR);

                g.text(font, entry.label(), entryX + 4, ey + 4, LABEL_COLOR);

                // The slider row skips the value text because the slider widget covers that area
                // and shows the label itself.
                if (!entry.isSlider()) {
                    String val = entry.value();
                    int valW = font.width(val);
                    g.text(font, val, entryX + entryW - valW - 4, ey + 4, LABEL_COLOR);
                }

                // Draws a separator under every row except the last.
                if (i < entries.size() - 1)
                    g.fill(entryX + 2, ey + ENTRY_H - 2, entryX + entryW - 2, ey + ENTRY_H - 1, BORDER_COLOR);
            }

            /* right panel */
            int descIdx = hoveredIndex >= 0 ? hoveredIndex : selectedIndex;
            if (descIdx >= 0 && descIdx < entries.size()) {
                SettingEntry sel = entries.get(descIdx);
                int tx = rightPanelX + 8;
                int ty = panelY + 8;
                // Text width between 8 px padding on each side of the right panel's inner area.
                int tw = width - 4 - tx - 8;

                g.text(font, sel.label(), tx, ty, TITLE_COLOR);
                ty += 14;
                g.fill(tx, ty, tx + tw, ty + 1, BORDER_COLOR);
                ty += 6;

                // Empty strings come from the blank lines in `\n\n`, and they add a 5 px gap
                // instead of a 10 px text line.
                for (String line : wordWrap(sel.description(), tw)) {
                    if (line.isEmpty()) { ty += 5; continue; }
                    g.text(font, line, tx, ty, DESC_COLOR);
                    ty += 10;
                }

                ty += 8;
                // Shows `value()` with its colour codes. For the slider row this is the only place
                // the current value appears as text.
                g.text(font, "Current: " + sel.value(), tx, ty, VALUE_COLOR);

                if (!sel.isSlider()) {
                    // Tells the user whether the next click selects the row or applies it,
                    // matching the two-click logic in `mouseClicked`.
                    String hint = descIdx == selectedIndex ? "§7" + sel.actionHint() : "§7Click to select";
                    g.text(font, hint, tx, panelY + panelH - 20, DESC_COLOR);
                }
            } else {
                // Centred horizontally in the right panel and vertically at mid-panel.
                g.centeredText(font, "§7Hover an option to see its description.",
                        rightPanelX + (width - 4 - rightPanelX) / 2, panelY + panelH / 2, DESC_COLOR);
            }

            // Called last, so the slider and buttons are drawn on top of the panels.
            super.extractRenderState(g, mouseX, mouseY, delta);
        }

        /* ── word wrap ── */

        private List<String> wordWrap(String text, int maxWidth) {
            List<String> result = new ArrayList<>();
            // `"a\n\nb"` splits into `"a"`, `""` and `"b"`, and the empty middle paragraph becomes
            // a blank entry.
            for (String paragraph : text.split("\n")) {
                if (paragraph.isEmpty()) { result.add(""); continue; }
                String[] words = paragraph.split(" ");
                StringBuilder line = new StringBuilder();
                for (String word : words) {
                    String test = line.length() == 0 ? word : line + " " + word;
                    // When adding the word would overflow, the current line is flushed and the
                    // word starts a new line. A single word wider than `maxWidth` stays whole on
                    // its own line.
                    if (font.width(test) > maxWidth) {
                        result.add(line.toString());
                        line = new StringBuilder(word);
                    } else {
                        line = new StringBuilder(test);
                    }
                }
                // Flushes the last line of each paragraph.
                if (line.length() > 0) result.add(line.toString());
            }
            return result;
        }

        /**
         * Escape returns to the parent screen instead of closing all screens.
         */
        @Override
        public void onClose() { McAccess.setScreen(parent); }

        /* ── max results slider ── */

        private class MaxResultsSlider extends AbstractSliderButton {
            public MaxResultsSlider(int x, int y, int width, int height) {
                // The slider's position is index / (N − 1) for N options, so the first option sits
                // at 0.0 and the last at 1.0.
                super(x, y, width, height,
                        Component.literal(GtbConfig.MAX_RESULTS_LABELS[GtbConfig.maxResultsIndex]),
                        (double) GtbConfig.maxResultsIndex / (GtbConfig.MAX_RESULTS_OPTIONS.length - 1));
                // Sets the widget's label from the current position.
                updateMessage();
            }

            public void resetToDefault() {
                // The last option is the default, as in the Defaults button. Writing `value`
                // directly moves the knob without going through `applyValue`.
                GtbConfig.maxResultsIndex = GtbConfig.MAX_RESULTS_OPTIONS.length - 1;
                this.value = 1.0;
                updateMessage();
            }

            @Override
            protected void updateMessage() {
                // The label follows the rounded index, so it changes in whole steps while the knob
                // moves smoothly.
                int idx = getIdx();
                setMessage(Component.literal(GtbConfig.MAX_RESULTS_LABELS[idx]));
            }

            @Override
            protected void applyValue() {
                // Runs when the slider value changes. It stores the index, selects the Max Results
                // row so its description shows, and saves on every change during a drag.
                GtbConfig.maxResultsIndex = getIdx();
                selectedIndex = 8;
                GtbConfig.save();
            }

            private int getIdx() {
                // Rounds to the nearest option and clamps into range. For example, with 5 options
                // a value of 0.6 gives 2.4, which rounds to index 2. The clamp keeps
                // `MAX_RESULTS_LABELS` lookups in bounds.
                return Mth.clamp((int) Math.round(this.value * (GtbConfig.MAX_RESULTS_OPTIONS.length - 1)),
                        0, GtbConfig.MAX_RESULTS_OPTIONS.length - 1);
            }
        }
    }
}
