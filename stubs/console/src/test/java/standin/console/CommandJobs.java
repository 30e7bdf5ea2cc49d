package standin.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.console.TestGame.awaitChat;
import static standin.console.TestGame.chat;
import static standin.console.TestGame.linesWith;
import static standin.console.TestGame.run;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The /gtbs and /gtbhide jobs, which both mods do alike (Forge F4 and F5, Fabric C4 and C5).
 * The mod's jobs test extends this, starting the game and beginning each job between rounds
 * with nothing said yet.
 */
public abstract class CommandJobs {

    @Test
    void gtbsSearchesTheHintOrTheLastMessage() throws Exception {
        assertEquals("", run("say /gtbs"));
        awaitChat("[GTB] No recent chat message to search.");

        run("say ____ ___", "say /gtbs");
        List<String> chat = awaitChat("[GTB] 4 themes for ____ ___ [4-3]");
        assertEquals("[hide]  [run_command /gtbhide]", chat.get(chat.size() - 1));

        run("say /gtbs ___ ___");
        chat = awaitChat("[GTB] 1 theme for ___ ___ [3-3]");
        assertTrue(linesWith(chat, "4 themes").isEmpty());
    }

    @Test
    void gtbhideRemovesOnlyTheManualBlock() throws Exception {
        run("bar The theme is _____");
        awaitChat("20 themes for _____");
        run("say /gtbs ____ ___");
        awaitChat("4 themes for ____ ___");
        run("say /gtbhide");
        List<String> chat = chat();
        assertTrue(linesWith(chat, "4 themes for").isEmpty());
        assertTrue(linesWith(chat, "[hide]").isEmpty());
        assertEquals(1, linesWith(chat, "[GTB] 20 themes for _____").size());
    }
}
