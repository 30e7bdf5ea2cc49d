/*
 * Checks the rules beneath the Forge jobs in one running game: hint parsing and round changes,
 * which guesses strike themes, how shortcuts are filtered and ordered, which fill word a theme
 * gets, the result cap and theme list, and how the config file is read, clamped and rewritten.
 * Before each test the config is reset and the bar cleared. Some tests set GtbConfig fields
 * directly and call ShortcutData methods without the game, since those results change with the
 * config fields.
 */
package dev.norsaza.gtbsolver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.console.TestGame.awaitChat;
import static standin.console.TestGame.chat;
import static standin.console.TestGame.linesWith;
import static standin.console.TestGame.read;
import static standin.console.TestGame.run;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.norsaza.gtbsolver.client.GtbConfig;
import dev.norsaza.gtbsolver.client.ShortcutData;
import standin.console.TestGame;
import standin.forge.Client;

/** The rules the Forge jobs rest on, through the running game. */
class RulesTest {

    @BeforeAll
    static void start() throws Exception { TestGame.start(null, null, Client::start, ShortcutData::isLoaded); }

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    @BeforeEach
    void betweenRounds() throws Exception {
        // Defaults come first, so the cleared bar and the wait run under default settings.
        GtbConfig.resetDefaults();
        run("bar", "wait 150");
    }

    @Test
    void hintParsingAndRoundChanges() throws Exception {
        // Colour codes in the bar are stripped before the hint is read, so this gives the same 20
        // themes as a plain hint.
        run("bar \u00a7eThe theme is \u00a7f_____");
        awaitChat("20 themes for _____");
        run("say apple", "wait 150");
        assertTrue(chat().contains("~~1. Apple~~"));

        // After a hint of another length, the old block and Apple's strike are gone.
        run("bar The theme is ____ ___");  // another length: a new round
        List<String> chat = awaitChat("4 themes for ____ ___");
        assertTrue(linesWith(chat, "20 themes").isEmpty());
        // Going back to _____ is a new round as well: Apple is listed again without a strike.
        run("bar The theme is _____");
        awaitChat("1. Apple  [suggest_command apple]");

        // A hint with no underscores left ends the round, as a round-end message does.
        run("bar The theme is Apple", "wait 150");  // fully revealed
        assertTrue(linesWith(chat(), "themes for").isEmpty());

        // With clearOnRoundEnd off, Time's up leaves the block in chat, so exactly one header
        // remains.
        GtbConfig.clearOnRoundEnd = false;
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        run("bar Time's up!", "wait 150");
        assertEquals(1, linesWith(chat(), "20 themes for _____").size());
    }

    @Test
    void guessMatching() throws Exception {
        // With smartDownselection off, Bob's plain mouse leaves Mouse listed, while the bracketed
        // sender's German word and the player's own guess after !! still strike their themes.
        GtbConfig.smartDownselection = false;
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        run("chat Bob: mouse", "chat [Site] Steve: Pferd", "say !! tiger", "wait 150");
        final List<String> chat = chat();
        assertTrue(chat.contains("20. Mouse  [suggest_command mouse]"));
        assertTrue(chat.contains("~~6. Horse~~"));
        assertTrue(chat.contains("~~13. Tiger~~"));
    }

    @Test
    void shortcutFilteringAndTheOptimalRule() throws Exception {
        // With optimalMultiwords off and script index 1, all 9 multiwords are listed, fewest
        // covered themes first and in name order within a count, the shortcut in another script
        // included.
        GtbConfig.optimalMultiwords = false;
        GtbConfig.multiwordScriptsIndex = 1;
        run("bar The theme is _____");
        List<String> chat = awaitChat("[GTB] 9 multiwords for _____ [5]");
        // The nine lines sit directly above their summary.
        final int summary = chat.indexOf("[GTB] 9 multiwords for _____ [5]");
        assertEquals(Arrays.asList(
                "1. Music covers 2 themes [Piano, Robot]  [suggest_command music]",
                "2. Royal covers 2 themes [Crown, Medal]  [suggest_command royal]",
                "3. Spooky covers 2 themes [Ghost, Snake]  [suggest_command spooky]",
                "4. Treasure covers 2 themes [Crown, Medal]  [suggest_command treasure]",
                "5. Home covers 3 themes [House, Chair, Couch]  [suggest_command home]",
                "6. Machine covers 3 themes [Robot, Clock, Train]  [suggest_command machine]",
                "7. \u52d5\u7269 covers 3 themes [Horse, Snake, Tiger]  [suggest_command \u52d5\u7269]",
                "8. Food covers 4 themes [Apple, Bread, Pizza, Lemon]  [suggest_command food]",
                "9. Animal covers 5 themes [Horse, Snake, Tiger, Camel, Mouse]  [suggest_command animal]"),
                chat.subList(summary - 9, summary));

        // The guessed shortcut stays, struck through and now numbered 2, while Spooky is dropped
        // once its theme Ghost is guessed.
        run("say music", "say ghost", "wait 150");
        chat = chat();
        assertTrue(chat.contains("~~2. Music covers 2 themes [Piano, Robot]~~"));
        assertTrue(linesWith(chat, "Spooky").isEmpty());

        // The script index decides whether the accented shortcut is offered for these themes:
        // index 2 includes it, index 0 leaves it out.
        GtbConfig.multiwordScriptsIndex = 2;
        assertTrue(ShortcutData.multiwordsForResults(Arrays.asList("Bread", "Water", "Pizza")).containsKey("caf\u00e9"));
        GtbConfig.multiwordScriptsIndex = 0;
        assertFalse(ShortcutData.multiwordsForResults(Arrays.asList("Bread", "Water", "Pizza")).containsKey("caf\u00e9"));
    }

    @Test
    void fillWordIsTheShortestChosenTranslation() {
        // With only English chosen, the fill word is the English name in lower case.
        assertEquals("house", ShortcutData.fillWordForTheme("House"));
        // With French and German chosen as well, the shortest translation wins: haus over house,
        // eau over water; Apple stays apple, as no chosen translation is shorter.
        GtbConfig.toggleFillLanguage("fr");
        GtbConfig.toggleFillLanguage("de");
        assertEquals("haus", ShortcutData.fillWordForTheme("House"));
        assertEquals("eau", ShortcutData.fillWordForTheme("Water"));
        assertEquals("apple", ShortcutData.fillWordForTheme("Apple"));
        // A two-word theme is lowercased with its space kept.
        assertEquals("Hot Dog".toLowerCase(), ShortcutData.fillWordForTheme("Hot Dog"));
    }

    @Test
    void resultCapAndThemeList() throws Exception {
        // Index 0 shows only the first 10 themes; the header's (+10 more) counts the 10 left out.
        GtbConfig.maxResultsIndex = 0;
        run("bar The theme is _____");
        final List<String> chat = awaitChat("[GTB] 20 themes for _____ [5] (+10 more)");
        assertTrue(chat.contains("10. Snake  [suggest_command snake]"));
        assertTrue(linesWith(chat, "11. Train").isEmpty());

        GtbConfig.resetDefaults();
        // Moving from the defaults to the standard list narrows ___e_ to two matches.
        GtbConfig.themeList = GtbConfig.ThemeList.STANDARD;
        run("bar The theme is ___e_");
        awaitChat("[GTB] 2 themes for ___e_ [5]");  // Water, Tiger; the crowdin list adds Camel
    }

    @Test
    void configLoadSaveAndClamps() throws Exception {
        final File odd = new File("odd.cfg");
        // Each value here is out of range or malformed: maxResults 25, a mixed list of codes with
        // a duplicate, an unknown theme list, a disabled setting and a history limit of 50.
        Files.write(odd.toPath(), ("general {\n    I:maxResults=25\n    S:fillLanguages=de, FR;de ja\n"
                + "    S:themeList=BOGUS\n    B:showWordLengths=false\n    I:chatHistoryLimit=50\n}\n").getBytes(StandardCharsets.UTF_8));
        // Reading repairs each value: maxResults becomes 0, the codes are split on comma,
        // semicolon or space, lowercased, deduplicated and end with en, BOGUS falls back to
        // EXTENDED, showWordLengths reads as true, and the file is rewritten with the missing
        // keys.
        GtbConfig.init(odd);
        assertEquals(0, GtbConfig.getMaxResults());
        assertEquals(Arrays.asList("de", "fr", "ja", "en"), GtbConfig.fillLanguageCodes());
        assertEquals(GtbConfig.ThemeList.EXTENDED, GtbConfig.themeList);
        assertTrue(GtbConfig.showWordLengths);
        assertTrue(read("odd.cfg").contains("B:autoSearch=true"));

        // The limit of 50 is raised to 100, so of 120 lines only 100 stay.
        for (int i = 0; i < 120; i++) run("chat filler " + i);
        assertEquals(100, linesWith(chat(), "filler ").size());
        // The game's own config is loaded again so later tests don't run on odd.cfg.
        GtbConfig.init(new File("config/gtbsolver.cfg"));
    }
}
