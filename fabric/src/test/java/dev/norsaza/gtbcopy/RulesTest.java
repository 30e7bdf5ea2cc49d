/*
 * Checks the finer rules the jobs rely on, against the same shared game client: whose
 * correct-guess line ends a round, how sender prefixes and smartDownselection affect marking, when
 * a shortcut guess is credited, that a failed search prints nothing, and how a bad config file is
 * loaded. Tests change static GtbConfig fields, so each test first puts them back to known values
 * and clears the match state.
 */
package dev.norsaza.gtbcopy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.console.TestGame.awaitChat;
import static standin.console.TestGame.chat;
import static standin.console.TestGame.linesWith;
import static standin.console.TestGame.run;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.norsaza.gtbcopy.client.GtbConfig;
import dev.norsaza.gtbcopy.client.GtbSearchClient;
import dev.norsaza.gtbcopy.client.ShortcutData;
import standin.console.TestGame;
import standin.fabric.Client;

/** The rules the Fabric jobs rest on where the Fabric mod has its own: round lines, chat prefixes, shortcut credit, config load. */
class RulesTest {

    @BeforeAll
    static void start() throws Exception { TestGame.start(null, null, Client::start, ShortcutData::isLoaded); }

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    @BeforeEach
    void defaults() throws Exception {
        GtbConfig.smartDownselection = true;
        GtbConfig.optimalMultiwords = true;
        GtbConfig.clearOnRoundEnd = true;
        // The last option index selects the largest result limit.
        GtbConfig.maxResultsIndex = GtbConfig.MAX_RESULTS_OPTIONS.length - 1;
        GtbConfig.themeList = GtbConfig.ThemeList.EXTENDED;
        GtbConfig.fillLanguages = new LinkedHashSet<>(List.of("en"));
        run("bar", "wait 150");
        GtbSearchClient.clearMatchState();
    }

    @Test
    void onlyThePlayersOwnCorrectGuessEndsTheRound() throws Exception {
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        // Another player's correct guess must not end the round, so the block is still shown once.
        run("chat Bob correctly guessed the theme!", "wait 150");
        assertEquals(1, linesWith(chat(), "20 themes for _____").size());
        // The local player's name still counts behind a rank tag.
        run("chat [VIP] Steve correctly guessed the theme!", "wait 150");
        assertTrue(linesWith(chat(), "themes for").isEmpty());

        run("bar The theme is _o___");
        awaitChat("5 themes for _o___");
        run("chat steve! correctly guessed the theme", "wait 150");
        assertTrue(linesWith(chat(), "themes for").isEmpty());
    }

    @Test
    void senderPrefixesAndSmartDownselection() throws Exception {
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        // A level tag and a long sender name leave Apple unstruck, unlike the plain "Bob:" prefix
        // in the jobs test.
        run("chat [Lv12] SomeVeryLongPlayerName: apple", "wait 150");
        assertTrue(chat().contains("1. Apple  [suggest_command apple]"));

        // With smartDownselection off, other players' guesses and the revealed theme mark nothing
        // and are not kept for the match; only the player's own guess, tiger, is struck.
        GtbConfig.smartDownselection = false;
        run("chat Bob: mouse", "chat The theme was Horse!", "say tiger", "wait 150");
        final List<String> chat = chat();
        assertTrue(chat.contains("20. Mouse  [suggest_command mouse]"));
        assertTrue(chat.contains("6. Horse  [suggest_command horse]"));
        assertTrue(chat.contains("~~13. Tiger~~"));
        assertTrue(GtbSearchClient.themesUsedInMatch.isEmpty());
    }

    @Test
    void aShortcutCountsOnlyWhenItCoversTheResults() throws Exception {
        // Turned off so all eight shortcut lines are listed instead of only the best-covering
        // ones.
        GtbConfig.optimalMultiwords = false;
        run("bar The theme is _____");
        awaitChat("[GTB] 8 multiwords for _____ [5]");
        run("say camping", "say music", "wait 150");
        final List<String> chat = chat();
        assertTrue(chat.contains("~~1. Music covers 2 themes [Piano, Robot]~~"));
        assertTrue(chat.contains("~~14. Piano~~"));
        // Camping does not cover these results, so it gets no credit, while music strikes its line
        // and its themes.
        assertFalse(GtbSearchClient.guessedShortcuts.contains("camping"));
    }

    @Test
    void aFailedSearchShowsNothing() throws Exception {
        // Counted first because earlier output stays in chat; a failed search must add no [GTB]
        // line, not even an error.
        final int before = linesWith(chat(), "[GTB]").size();
        run("say /gtbs a1", "wait 600");
        assertEquals(before, linesWith(chat(), "[GTB]").size());
    }

    @Test
    void configLoadKeepsValuesInRange() throws Exception {
        // Each field is out of range or unknown except the last: index 99 gives a limit of 0,
        // BOGUS gives LATIN_ONLY, "DE" becomes "de" after "en", NOPE leaves the STANDARD set
        // below, and false is kept.
        Files.write(Paths.get("config/gtbsolver.json"), ("{\"maxResultsIndex\": 99, \"multiwordScripts\": \"BOGUS\","
                + " \"fillLanguages\": [\"DE\"], \"themeList\": \"NOPE\", \"optimalMultiwords\": false}").getBytes(StandardCharsets.UTF_8));
        GtbConfig.themeList = GtbConfig.ThemeList.STANDARD;
        GtbConfig.load();
        assertEquals(0, GtbConfig.getMaxResults());
        assertEquals(GtbConfig.MultiwordScriptFilter.LATIN_ONLY, GtbConfig.multiwordScripts);
        assertEquals(List.of("en", "de"), GtbConfig.fillLanguageCodes());
        assertEquals(GtbConfig.ThemeList.STANDARD, GtbConfig.themeList);
        assertFalse(GtbConfig.optimalMultiwords);
    }
}
