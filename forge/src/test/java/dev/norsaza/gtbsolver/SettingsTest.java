/*
 * Clicks through the settings and language screens at fixed screen coordinates and checks the
 * config file after each change. Before each test the defaults are set and saved, so the file
 * starts from a known state. A restart then shows which choices were read back from the file.
 */
package dev.norsaza.gtbsolver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.console.TestGame.awaitChat;
import static standin.console.TestGame.read;
import static standin.console.TestGame.run;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.norsaza.gtbsolver.client.GtbConfig;
import dev.norsaza.gtbsolver.client.ShortcutData;
import standin.console.TestGame;
import standin.forge.Client;

/** The Forge jobs F7 and F8: the settings screen and the Fill Languages picker, on the 640x360 screen. */
class SettingsTest {

    @BeforeAll
    static void start() throws Exception { TestGame.start(null, null, Client::start, ShortcutData::isLoaded); }

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    @BeforeEach
    void defaults() throws Exception {
        GtbConfig.resetDefaults();
        GtbConfig.save();
    }

    @Test
    void settingsScreenChangesAndSavesTheConfig() throws Exception {
        run("modconfig");
        assertTrue(run("screen").startsWith("GtbConfigGui\n"));
        // Each change is written to the file at once, before Done is pressed.
        run("click 20 40", "click 20 40");  // Auto-search: select, then toggle
        assertTrue(read("config/gtbsolver.cfg").contains("B:autoSearch=false"));
        // The slider ends give the extremes: 10 at the left of Max Results, 2000 at the right of
        // Chat History Limit.
        run("click 128 214");  // Max Results slider, left end
        assertTrue(read("config/gtbsolver.cfg").contains("I:maxResults=10"));
        run("click 307 236");  // Chat History Limit slider, right end
        assertTrue(read("config/gtbsolver.cfg").contains("I:chatHistoryLimit=2000"));

        // Defaults writes the default values back to the file, maxResults 0 among them.
        run("click 330 340");  // Defaults
        assertTrue(read("config/gtbsolver.cfg").contains("B:autoSearch=true"));
        assertTrue(read("config/gtbsolver.cfg").contains("I:maxResults=0"));

        run("click 20 40", "click 20 40", "click 250 340");  // Auto-search off; Done
        assertEquals("no screen\n", run("screen"));
        // The restart reads the file back, so the auto-search choice made just before Done is
        // kept.
        TestGame.restart();
        assertFalse(GtbConfig.autoSearch);
        assertEquals(2000, GtbConfig.chatHistoryLimit);
    }

    @Test
    void fillLanguagesPickerChangesTheFillWord() throws Exception {
        run("modconfig", "click 20 170", "click 20 170");  // Fill Languages: select, then open
        String screen = run("screen");
        assertTrue(screen.startsWith("GtbLanguageGui\n"));
        assertTrue(screen.contains("196,78 \u00a7a[EN] \u00a7fEnglish"));
        // Scrolling down moves the English row out of the first slot.
        run("scroll 200 100 -3");
        assertFalse(run("screen").contains("196,78 \u00a7a[EN]"));

        // Typing filters the list so German fills the first row; clicking it adds de after en in
        // the saved list.
        run("type germ", "click 200 80");
        assertTrue(run("screen").contains("196,78 \u00a7a[x] \u00a7fGerman / Deutsch"));
        assertTrue(read("config/gtbsolver.cfg").contains("S:fillLanguages=en,de"));
        // Esc in the picker returns to the settings screen rather than to the game.
        run("esc");
        assertTrue(run("screen").startsWith("GtbConfigGui\n"));
        // With German chosen, House's fill word becomes haus.
        run("esc", "bar The theme is _____");
        awaitChat("7. House  [suggest_command haus]");
    }
}
