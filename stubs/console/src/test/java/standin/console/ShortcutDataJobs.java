package standin.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.console.TestGame.read;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import standin.server.ThemeServer;

/**
 * The shortcut data job, which both mods do alike (Forge F11, Fabric C10): downloaded on the
 * first start, then read from the cache until the server's version changes.
 */
public abstract class ShortcutDataJobs {

    /** Starts the game with the mod pointed at a server serving the files in dataDir. */
    protected abstract void start(Path dataDir) throws Exception;

    protected abstract boolean knowsMultiword(String word);

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    @Test
    void downloadedThenCachedThenDownloadedAgainOnANewVersion() throws Exception {
        Path data = Files.createDirectories(Paths.get("server-data"));
        for (String name : new String[] {"translations-data.json", "versions.json", "themes-standard.txt", "themes-crowdin.txt"}) {
            try (InputStream in = ThemeServer.class.getResourceAsStream(name)) {
                Files.copy(in, data.resolve(name), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        String shipped = read("server-data/translations-data.json");
        start(data);
        assertEquals(shipped, read("config/gtbsolver/translations-data.json"));
        assertEquals(read("server-data/versions.json"), read("config/gtbsolver/versions.json"));

        Files.write(data.resolve("translations-data.json"), "[]".getBytes(StandardCharsets.UTF_8));
        TestGame.restart();
        Thread.sleep(1000);
        assertEquals(shipped, read("config/gtbsolver/translations-data.json"));
        assertTrue(knowsMultiword("camping"));

        Files.write(data.resolve("versions.json"), "{\"translations-data\":\"next\"}".getBytes(StandardCharsets.UTF_8));
        TestGame.restart();
        TestGame.await(() -> !knowsMultiword("camping"));
        assertEquals("[]", read("config/gtbsolver/translations-data.json"));
        assertEquals("{\"translations-data\":\"next\"}", read("config/gtbsolver/versions.json"));

        // A new version whose data fails to download is not recorded, so the next start downloads it.
        Files.delete(data.resolve("translations-data.json"));
        Files.write(data.resolve("versions.json"), "{\"translations-data\":\"third\"}".getBytes(StandardCharsets.UTF_8));
        TestGame.restart();
        Thread.sleep(1000);
        Files.write(data.resolve("translations-data.json"), shipped.getBytes(StandardCharsets.UTF_8));
        TestGame.restart();
        TestGame.await(() -> knowsMultiword("camping"));
    }
}
