/*
 * Starts the game with a search URL on a local port that was bound and then released, so the
 * connection is refused, and checks that a search reports the exception in chat.
 */
package dev.norsaza.gtbsolver;

import static standin.console.TestGame.awaitChat;
import static standin.console.TestGame.run;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.norsaza.gtbsolver.client.ShortcutData;
import standin.console.TestGame;
import standin.forge.Client;

/** The Forge job F10 for a theme server that can't be reached (a closed port on this machine). */
class SearchErrorTest {

    @BeforeAll
    static void start() throws Exception {
        final int closedPort;
        // Port 0 lets the system choose a free port; closing the socket at the end of the block
        // leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        TestGame.start(null, "http://127.0.0.1:" + closedPort + "/api/", Client::start, ShortcutData::isLoaded);
    }

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    @Test
    void anUnreachableServerReportsTheError() throws Exception {
        run("say /gtbs _____");
        awaitChat("[GTB] Search error: ConnectException - ");
    }
}
