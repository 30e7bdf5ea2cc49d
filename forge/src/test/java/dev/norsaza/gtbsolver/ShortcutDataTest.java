package dev.norsaza.gtbsolver;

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

import dev.norsaza.gtbsolver.client.ShortcutData;
import standin.console.TestGame;
import standin.forge.Client;
import standin.server.ThemeServer;

/** The Forge job F11: shortcut data downloaded on the first start, then cached until the server's version changes. */
class ShortcutDataTest {

    @AfterAll
    static void stop() throws Exception { TestGame.stop(); }

    @Test
    void downloadedThenCachedThenDownloadedAgainOnANewVersion() throws Exception {
        final Path data = Files.createDirectories(Paths.get("server-data"));
        for (final String name : new String[] {"translations-data.json", "versions.json", "themes-standard.txt", "themes-crowdin.txt"}) {
            try (InputStream in = ThemeServer.class.getResourceAsStream(name)) {
                Files.copy(in, data.resolve(name), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        final String shipped = read("server-data/translations-data.json");
        TestGame.start(data, null, Client::start, ShortcutData::isLoaded);
        assertEquals(shipped, read("config/gtbsolver/translations-data.json"));
        assertEquals(read("server-data/versions.json"), read("config/gtbsolver/versions.json"));

        Files.write(data.resolve("translations-data.json"), "[]".getBytes(StandardCharsets.UTF_8));
        TestGame.restart();
        Thread.sleep(1000);
        assertEquals(shipped, read("config/gtbsolver/translations-data.json"));
        assertTrue(ShortcutData.isKnownMultiword("camping"));

        Files.write(data.resolve("versions.json"), "{\"translations-data\":\"next\"}".getBytes(StandardCharsets.UTF_8));
        TestGame.restart();
        TestGame.await(() -> !ShortcutData.isKnownMultiword("camping"));
        assertEquals("[]", read("config/gtbsolver/translations-data.json"));
        assertEquals("{\"translations-data\":\"next\"}", read("config/gtbsolver/versions.json"));
    }
}
