/*
 * Keeps its fields only and tracks no presses.
 */
package net.minecraft.client;

/** Stand-in for Minecraft's key binding. */
public class KeyMapping {
    private final String name;
    private final int key;
    private final Category category;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public enum Category { MISC }
}
