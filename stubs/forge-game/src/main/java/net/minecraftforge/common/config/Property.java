package net.minecraftforge.common.config;

/** Stand-in for Forge's config property: a typed value kept as text (B boolean, I integer, S string). */
public class Property {
    final String name;
    final char type;
    String value;
    boolean changed;

    /**
     * Unlike Forge's Property, it keeps no comment, default value, bounds or list of valid values.
     */
    Property(String name, String value, char type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public boolean getBoolean(boolean def) {
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return def;
    }

    public int getInt(int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String getString() { return value; }

    public void set(boolean v) { set(String.valueOf(v)); }

    public void set(int v) { set(String.valueOf(v)); }

    public void set(String v) {
        value = v;
        changed = true;
    }
}
