package standin.console;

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

import standin.server.ThemeServer;

/**
 * The tests' way into a game as the README starts it: the stand-in server, then the stand-in
 * client loading the mod (with the Mixin agent that surefire passes), in a new game folder (the
 * working directory).
 */
public final class TestGame {
    /** Starts a stand-in client, printing to out. */
    public interface Starter { GameConsole start(PrintStream out) throws Exception; }

    public static ThemeServer server;
    private static GameConsole client;
    private static Starter starter;
    private static BooleanSupplier loaded;

    private TestGame() {}

    /**
     * Starts the server on dataDir (null: its shipped data) and the game in a new game folder,
     * the mod pointed at the server (or at api, when not null), and waits until the mod has loaded.
     */
    public static void start(Path dataDir, String api, Starter game, BooleanSupplier modLoaded) throws Exception {
        try (Stream<Path> files = Files.walk(Paths.get("config")).sorted(Comparator.reverseOrder())) {
            for (Object p : files.toArray()) Files.delete((Path) p);
        } catch (IOException noFolderYet) {}
        server = ThemeServer.start(0, dataDir);
        String base = "http://127.0.0.1:" + server.port();
        System.setProperty("gtbsolver.api", api != null ? api : base + "/api/");
        System.setProperty("gtbsolver.data", base + "/source/");
        starter = game;
        loaded = modLoaded;
        restart();
    }

    /** Stops the game if it runs and starts it again in the same game folder. */
    public static void restart() throws Exception {
        if (client != null) client.stop();
        client = starter.start(new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
        await(loaded);
    }

    public static void stop() throws Exception {
        client.stop();
        client = null;
        server.stop();
    }

    /** Runs the console lines, returning what they printed. */
    public static String run(String... lines) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) sb.append(client.run(line));
        return sb.toString();
    }

    public static List<String> chat() throws Exception { return client.chat(); }

    /** The chat once a line holds the text, within 5 s. */
    public static List<String> awaitChat(String text) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<String> chat = chat();
            if (!linesWith(chat, text).isEmpty()) return chat;
            Thread.sleep(50);
        }
        throw new AssertionError("no chat line holds \"" + text + "\": " + chat());
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /** The lines that hold the text. */
    public static List<String> linesWith(List<String> chat, String text) {
        List<String> out = new ArrayList<String>();
        for (String line : chat) if (line.contains(text)) out.add(line);
        return out;
    }

    public static String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
    }
}
