package dev.norsaza.gtbsolver;

import static dev.norsaza.gtbsolver.Game.awaitChat;
import static dev.norsaza.gtbsolver.Game.run;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Forge job F10 for a theme server that can't be reached (a closed port on this machine). */
class SearchErrorTest {

    @BeforeAll
    static void start() throws Exception {
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        Game.start(null, "http://127.0.0.1:" + closedPort + "/api/");
    }

    @AfterAll
    static void stop() throws Exception { Game.stop(); }

    @Test
    void anUnreachableServerReportsTheError() throws Exception {
        run("say /gtbs _____");
        awaitChat("[GTB] Search error: ConnectException - ");
    }
}
