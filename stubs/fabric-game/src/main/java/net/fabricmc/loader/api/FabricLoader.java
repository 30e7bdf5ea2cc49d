package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Stand-in for Fabric Loader's API: the config folder in the game folder (the working directory). */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(Paths.get("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
