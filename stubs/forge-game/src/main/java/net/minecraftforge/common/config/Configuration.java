package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Forge's config file, in Forge's cfg form:
 * <pre>
 * general {
 *     B:autoSearch=true
 * }
 * </pre>
 */
public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new TreeMap<String, Map<String, Property>>();
    private boolean changed;

    /**
     * Unlike Forge, the constructor does not read the file, so load() must be called first or
     * every get returns its default.
     */
    public Configuration(File file) { this.file = file; }

    public void load() {
        categories.clear();
        if (!file.exists()) return;
        try {
            Map<String, Property> category = null;
            for (String line : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\r?\n")) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.endsWith("{")) {
                    category = category(line.substring(0, line.length() - 1).trim());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 2) {
                    String name = line.substring(2, line.indexOf('='));
                    category.put(name, new Property(name, line.substring(line.indexOf('=') + 1), line.charAt(0)));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error loading " + file, e);
        }
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> c = categories.get(name);
        if (c == null) categories.put(name, c = new TreeMap<String, Property>());
        return c;
    }

    private Property get(String category, String key, String def, char type) {
        Map<String, Property> c = category(category);
        Property p = c.get(key);
        if (p == null) {
            c.put(key, p = new Property(key, def, type));
            changed = true;
        }
        return p;
    }

    public Property get(String category, String key, boolean def) { return get(category, key, String.valueOf(def), 'B'); }

    public Property get(String category, String key, int def) { return get(category, key, String.valueOf(def), 'I'); }

    public Property get(String category, String key, String def) { return get(category, key, def, 'S'); }

    public boolean hasChanged() {
        if (changed) return true;
        for (Map<String, Property> c : categories.values()) {
            for (Property p : c.values()) if (p.changed) return true;
        }
        return false;
    }

    public void save() {
        StringBuilder sb = new StringBuilder("# Configuration file\n\n");
        for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
            sb.append(c.getKey()).append(" {\n");
            for (Property p : c.getValue().values()) {
                sb.append("    ").append(p.type).append(':').append(p.name).append('=').append(p.value).append('\n');
                p.changed = false;
            }
            sb.append("}\n\n");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Error saving " + file, e);
        }
        changed = false;
    }
}
