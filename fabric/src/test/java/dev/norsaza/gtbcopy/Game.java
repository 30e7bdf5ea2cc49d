package dev.norsaza.gtbcopy;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import dev.norsaza.gtbcopy.client.ShortcutData;
import standin.fabric.Client;
import standin.server.ThemeServer;

/**
 * The game as the README starts it: the stand-in server, then the stand-in client loading the
 * mod (with the Mixin agent that surefire passes), in the game folder target/game.
 */
final class Game {
    static ThemeServer server;
    static Client client;

    private Game() {}

    /** Starts the server on dataDir (null: its shipped data) and the game in a new game folder; api null points the mod at the server. */
    static void start(final Path dataDir, final String api) throws Exception {
        try (Stream<Path> files = Files.walk(Paths.get("config")).sorted(Comparator.reverseOrder())) {
            for (Object p : files.toArray()) Files.delete((Path) p);
        } catch (final IOException noFolderYet) {}
        server = ThemeServer.start(0, dataDir);
        final String base = "http://127.0.0.1:" + server.port();
        System.setProperty("gtbsolver.api", api != null ? api : base + "/api/");
        System.setProperty("gtbsolver.data", base + "/source/");
        restart();
    }

    static void start() throws Exception { start(null, null); }

    /** Stops the game if it runs and starts it again in the same game folder. */
    static void restart() throws Exception {
        if (client != null) client.stop();
        client = Client.start(new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
        await(new BooleanSupplier() { public boolean getAsBoolean() { return ShortcutData.isLoaded(); } });
    }

    static void stop() throws Exception {
        client.stop();
        client = null;
        server.stop();
    }

    /** Runs the console lines, returning what they printed. */
    static String run(final String... lines) throws Exception {
        final StringBuilder sb = new StringBuilder();
        for (final String line : lines) sb.append(client.run(line));
        return sb.toString();
    }

    static List<String> chat() throws Exception { return client.chat(); }

    /** The chat once a line holds the text, within 5 s. */
    static List<String> awaitChat(final String text) throws Exception {
        final long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            final List<String> chat = chat();
            for (final String line : chat) if (line.contains(text)) return chat;
            Thread.sleep(50);
        }
        fail("no chat line holds \"" + text + "\": " + chat());
        return null;
    }

    static void await(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(50);
        }
    }

    /** The lines that hold the text. */
    static List<String> linesWith(final List<String> chat, final String text) {
        final List<String> out = new ArrayList<String>();
        for (final String line : chat) if (line.contains(text)) out.add(line);
        return out;
    }

    static String read(final String file) throws IOException {
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
    }
}
