/*
 * Builds each entrypoint from a plain class name string by its no-argument constructor; Fabric
 * Loader also accepts objects and Class::member references, and runs "main" entrypoints first.
 */
package standin.fabric;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;

/**
 * Stand-in for Fabric Loader: reads each fabric.mod.json on the class path, calls its "client"
 * entrypoints and keeps its "modmenu" entrypoints for Mod Menu's config button.
 */
public final class Loader {
    private final List<ModMenuApi> modMenu = new ArrayList<>();

    public static Loader load() throws Exception {
        Loader loader = new Loader();
        List<ClientModInitializer> clients = new ArrayList<>();
        Enumeration<URL> mods = Loader.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject entrypoints;
            try (Reader r = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                entrypoints = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
            }
            if (entrypoints == null) continue;
            for (JsonElement e : entrypoints.has("client") ? entrypoints.getAsJsonArray("client") : new com.google.gson.JsonArray()) {
                clients.add((ClientModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance());
            }
            for (JsonElement e : entrypoints.has("modmenu") ? entrypoints.getAsJsonArray("modmenu") : new com.google.gson.JsonArray()) {
                loader.modMenu.add((ModMenuApi) Class.forName(e.getAsString()).getConstructor().newInstance());
            }
        }
        for (ClientModInitializer c : clients) c.onInitializeClient();
        return loader;
    }

    /** The first mod's Mod Menu entrypoint, or null. */
    public ModMenuApi modMenu() { return modMenu.isEmpty() ? null : modMenu.get(0); }
}
