/*
 * Drives the running game as a player would, through TestGame's run commands, and checks the chat
 * lines and files the mod produces. One game is started for the whole class, including the jobs
 * inherited from CommandJobs, and stopped after the last test. Before each test the bar is
 * cleared, results are hidden and the config and last chat message are reset, so no test sees
 * another's round. Output that arrives later is read with awaitChat; a fixed wait before chat() is
 * used where a line must be gone or changed.
 */
package dev.norsaza.gtbsolver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.console.TestGame.awaitChat;
import static standin.console.TestGame.chat;
import static standin.console.TestGame.linesWith;
import static standin.console.TestGame.run;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.norsaza.gtbsolver.client.GtbConfig;
import dev.norsaza.gtbsolver.client.GtbSearchClient;
import dev.norsaza.gtbsolver.client.ShortcutData;
import standin.console.CommandJobs;
import standin.console.TestGame;
import standin.forge.Client;

/** The Forge jobs F1 to F6, F9 and F10 (bad hint), as a player drives the game; F4 and F5 come from CommandJobs. */
class ForgeJobsTest extends CommandJobs {

    @BeforeAll
    static void start() throws Exception { TestGame.start(null, null, Client::start, ShortcutData::isLoaded); }

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    /** Each job starts between rounds, with the default settings and nothing said yet. */
    @BeforeEach
    void betweenRounds() throws Exception {
        // The empty bar clears any hint, the wait gives the client time to react, and /gtbhide
        // removes result blocks a previous test left in chat.
        run("bar", "wait 150", "say /gtbhide");
        GtbConfig.resetDefaults();
        // Emptied so a message from the previous test is not carried into this one.
        GtbSearchClient.lastChatMessage = "";
    }

    @Test
    void loadCreatesTheConfigAndRegistersTheClientCommands() throws Exception {
        // Loading the mod has already written the config file with its defaults.
        assertTrue(TestGame.read("config/gtbsolver.cfg").contains("B:autoSearch=true"));
        // Both client commands are handled locally, so run reports nothing sent, unlike /other
        // below.
        assertEquals("", run("say /gtbhide", "say /gtbconfig"));
        // The wait lets the settings screen open once chat closes, and esc dismisses it before the
        // next command.
        run("wait 200", "esc");
        assertEquals("sent: /other\n", run("say /other"));
    }

    @Test
    void autoSearchShowsTheBlockAndTheRoundEndRemovesIt() throws Exception {
        run("bar The theme is _____");
        List<String> chat = awaitChat("[GTB] 20 themes for _____ [5]");
        // The theme block sits above its header: a dashed rule, then 20 numbered lines, so the
        // rule is 21 lines up and the first theme 20 up; the shortcut block follows below.
        final int header = chat.indexOf("[GTB] 20 themes for _____ [5]");
        assertEquals("--------------------", chat.get(header - 21));
        assertEquals("1. Apple  [suggest_command apple]", chat.get(header - 20));
        assertEquals("--------------------", chat.get(header + 1));
        assertEquals("1. Animal covers 5 themes [Horse, Snake, Tiger, Camel, Mouse]  [suggest_command animal]", chat.get(header + 2));
        assertEquals("[GTB] 1 multiword for _____ [5]", chat.get(header + 3));

        // A hint with a revealed letter replaces the 20-theme block instead of adding a second
        // one.
        run("bar The theme is _o___");
        chat = awaitChat("[GTB] 5 themes for _o___ [5]");
        assertTrue(linesWith(chat, "20 themes").isEmpty());

        // A round-end message removes the result blocks from chat.
        run("bar The theme was: Horse", "wait 200");
        assertTrue(linesWith(chat(), "themes for").isEmpty());
    }

    @Test
    void guessesStrikeThemesAndShortcutsThrough() throws Exception {
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        // The player's own guess, a guess from a sender with a bracketed prefix and a German word
        // all strike their themes: Haus strikes House.
        run("say apple", "chat [Site] Bob: mouse", "chat Steve: Haus", "wait 200");
        List<String> chat = chat();
        assertTrue(chat.contains("~~1. Apple~~"));
        assertTrue(chat.contains("~~7. House~~"));
        assertTrue(chat.contains("~~20. Mouse~~"));
        // With Mouse guessed, Animal's list drops it and covers 4 themes.
        assertTrue(chat.contains("1. Animal covers 4 themes [Horse, Snake, Tiger, Camel]  [suggest_command animal]"));

        // Guessing a shortcut strikes the themes it covers and removes its line; the next
        // shortcuts move up.
        run("say animal", "wait 200");
        chat = chat();
        assertTrue(chat.contains("~~6. Horse~~"));
        assertTrue(linesWith(chat, "Animal covers").isEmpty());
        assertTrue(chat.contains("1. Food covers 3 themes [Bread, Pizza, Lemon]  [suggest_command food]"));
        assertTrue(chat.contains("2. Machine covers 3 themes [Robot, Clock, Train]  [suggest_command machine]"));
    }

    @Test
    void gtbconfigOpensTheSettingsAfterTheChatCloses() throws Exception {
        // The screen only opens once chat has closed, so there is none right after the command and
        // the settings screen after the wait.
        run("say /gtbconfig");
        assertEquals("no screen\n", run("screen"));
        run("wait 200");
        assertTrue(run("screen").startsWith("GtbConfigGui\n"));
        run("esc");
    }

    @Test
    void chatKeepsMoreThanAHundredLines() throws Exception {
        for (int i = 0; i < 150; i++) run("chat filler " + i);
        assertEquals(150, linesWith(chat(), "filler ").size());
    }

    @Test
    void aBadHintReportsTheHttpCode() throws Exception {
        // a1 is not a valid hint; the server's HTTP 400 is reported in chat.
        run("say /gtbs a1");
        awaitChat("[GTB] Search failed (HTTP 400)");
    }
}
