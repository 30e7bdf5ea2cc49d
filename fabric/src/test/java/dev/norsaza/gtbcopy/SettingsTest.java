package dev.norsaza.gtbcopy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.console.TestGame.awaitChat;
import static standin.console.TestGame.read;
import static standin.console.TestGame.run;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.norsaza.gtbcopy.client.GtbConfig;
import dev.norsaza.gtbcopy.client.ShortcutData;
import net.minecraft.client.Minecraft;
import standin.console.TestGame;
import standin.fabric.Client;

/** The Fabric jobs C7 and C8: the settings screen and the Fill Languages picker, on the 640x360 screen. */
class SettingsTest {

    @BeforeAll
    static void start() throws Exception { TestGame.start(null, null, Client::start, ShortcutData::isLoaded); }

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    @Test
    void settingsScreenChangesAndSavesTheConfig() throws Exception {
        run("modconfig", "click 20 44", "click 20 44");  // Auto-search: select, then toggle
        assertTrue(read("config/gtbsolver.json").contains("\"autoSearch\": false"));
        run("click 88 240");  // Max Results slider, left end: the first of 16 steps
        assertTrue(read("config/gtbsolver.json").contains("\"maxResultsIndex\": 0"));
        assertTrue(run("screen").contains(" 10\n"));

        run("click 330 340");  // Defaults
        assertTrue(read("config/gtbsolver.json").contains("\"autoSearch\": true"));
        assertTrue(read("config/gtbsolver.json").contains("\"maxResultsIndex\": 15"));

        run("click 20 44", "click 20 44", "click 88 240", "click 280 340");  // Auto-search off, 10; Done
        assertEquals("no screen\n", run("screen"));
        TestGame.restart();
        assertFalse(GtbConfig.autoSearch);
        assertEquals(10, GtbConfig.getMaxResults());

        run("modconfig");
        final Minecraft mc = Minecraft.getInstance();
        mc.screen.init(mc, 427, 240);  // the default window: Done overlaps the Optimal Multiwords row
        run("click 170 220");
        assertEquals("no screen\n", run("screen"));
    }

    @Test
    void fillLanguagesPickerChangesTheFillWord() throws Exception {
        GtbConfig.autoSearch = true;
        run("modconfig", "click 20 186", "click 20 186");  // Fill Languages: select, then open
        String screen = run("screen");
        assertTrue(screen.startsWith("LanguagePickerScreen\n"));
        assertTrue(screen.contains("182,121 [EN] English"));
        run("scroll 200 150 -3");
        assertFalse(run("screen").contains("182,121 [EN] English"));
        run("click 200 263");  // below the last drawn row: toggles nothing

        run("click 200 100", "type germ", "click 200 120");  // search box, then the only row
        assertTrue(run("screen").contains("182,121 [x] German / Deutsch"));
        assertTrue(read("config/gtbsolver.json").replaceAll("\\s", "").contains("\"fillLanguages\":[\"en\",\"de\"]"));
        run("click 300 280");  // Done
        assertTrue(run("screen").startsWith("GtbSettingsScreen\n"));
        run("esc", "bar The theme is _____");
        awaitChat("7. House  [suggest_command haus]");
    }
}
