/*
 * Drives one running game client through scripted console steps (action-bar text, chat lines, sent
 * messages, screens, clicks) and checks the chat it prints and the client's static match state.
 * The game is started once for the class and waits until ShortcutData reports it is loaded, so
 * every test shares the same client. That is why each test first resets the bar, manual block and
 * match state, and why a test that disconnects restarts the game. Further jobs come from
 * CommandJobs.
 */
package dev.norsaza.gtbcopy;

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

import dev.norsaza.gtbcopy.client.GtbSearchClient;
import dev.norsaza.gtbcopy.client.ShortcutData;
import standin.console.CommandJobs;
import standin.console.TestGame;
import standin.fabric.Client;

/** The Fabric jobs C1 to C6 and C9, as a player drives the game; C4 and C5 come from CommandJobs. */
class FabricJobsTest extends CommandJobs {

    @BeforeAll
    static void start() throws Exception { TestGame.start(null, null, Client::start, ShortcutData::isLoaded); }

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    /** Each job starts on a new server, between rounds, with nothing said yet. */
    @BeforeEach
    void betweenRounds() throws Exception {
        run("bar", "wait 150", "say /gtbhide");
        GtbSearchClient.clearMatchState();
        // Reset so a /gtbs without a hint cannot pick up a message sent by an earlier test.
        GtbSearchClient.lastChatMessage = "";
    }

    @Test
    void loadCreatesTheConfigAndRegistersTheClientCommands() throws Exception {
        assertTrue(TestGame.read("config/gtbsolver.json").contains("\"autoSearch\": true"));
        // An empty log shows that neither command reached the server as a sent message, while the
        // unknown /other below does.
        assertEquals("", run("say /gtbhide", "say /gtbsconfig", "wait 200", "esc"));
        assertEquals("sent: /other\n", run("say /other"));
    }

    @Test
    void autoSearchShowsTheBlockAndTheRoundEndRemovesIt() throws Exception {
        run("bar The theme is _____");
        List<String> chat = awaitChat("[GTB] 20 themes for _____ [5]");
        final int header = chat.indexOf("[GTB] 20 themes for _____ [5]");
        assertEquals("-----------------------", chat.get(header - 21));  // as wide as "[GTB] 20 matches for x:"
        assertEquals("1. Apple  [suggest_command apple]", chat.get(header - 20));
        assertEquals("----------------------", chat.get(header + 1));
        // With optimalMultiwords on by default, only the best-covering shortcut is listed, which
        // is why the summary below counts one multiword.
        assertEquals("1. Animal covers 5 themes [Horse, Snake, Tiger, Camel, Mouse]  [suggest_command animal]", chat.get(header + 2));
        assertEquals("[GTB] 1 multiword for _____ [5]", chat.get(header + 3));
        assertEquals("-------------------", chat.get(header + 4));

        run("bar The theme is _o___");
        chat = awaitChat("[GTB] 5 themes for _o___ [5]");
        // The new hint replaces the auto block, so the old 20-theme header is gone.
        assertTrue(linesWith(chat, "20 themes").isEmpty());

        run("bar The theme was: Horse", "wait 200");
        assertTrue(linesWith(chat(), "themes for").isEmpty());
    }

    @Test
    void guessesFromSentGameAndPlayerChatAndTheRoundLines() throws Exception {
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        // Four sources are checked: the player's own message, another player's "Name:" chat, a
        // player line and the revealed-theme line; each should strike its theme.
        run("say apple", "chat Bob: mouse", "player Alice: tiger", "chat The theme was Horse!", "wait 200");
        List<String> chat = chat();
        assertTrue(chat.contains("~~1. Apple~~"));
        assertTrue(chat.contains("~~20. Mouse~~"));
        assertTrue(chat.contains("~~13. Tiger~~"));
        assertTrue(chat.contains("~~6. Horse~~"));

        // Steve is the local player here, so this line ends the round and removes the block.
        run("chat Steve correctly guessed the theme!", "wait 200");
        assertTrue(linesWith(chat(), "themes for").isEmpty());

        // Two new rounds reset the round guesses, so Apple is live again, while Horse stays struck
        // because the revealed theme is kept for the whole match.
        run("bar The theme is ____ ___", "wait 100", "bar The theme is _____");  // new rounds
        chat = awaitChat("20 themes for _____");
        assertTrue(chat.contains("1. Apple  [suggest_command apple]"));
        assertTrue(chat.contains("~~6. Horse~~"));  // used earlier in the match
    }

    @Test
    void gtbsconfigAndModMenuOpenTheSettings() throws Exception {
        run("say /gtbsconfig");
        // The settings open a tick after the command, so the screen is still empty until the wait.
        assertEquals("no screen\n", run("screen"));
        run("wait 200");
        assertTrue(run("screen").startsWith("GtbSettingsScreen\n"));
        run("esc");
        assertEquals("no screen\n", run("screen"));
        run("modconfig");
        assertTrue(run("screen").startsWith("GtbSettingsScreen\n"));
        run("esc");
    }

    @Test
    void leavingTheServerForgetsTheMatch() throws Exception {
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        run("chat The theme was Horse!", "say apple", "wait 100");
        assertTrue(GtbSearchClient.themesUsedInMatch.contains("horse"));
        run("disconnect");
        assertTrue(GtbSearchClient.themesUsedInMatch.isEmpty());
        assertTrue(GtbSearchClient.guessedWords.isEmpty());
        // Disconnecting leaves no session for later tests, so the game is started again.
        TestGame.restart();
    }
}
