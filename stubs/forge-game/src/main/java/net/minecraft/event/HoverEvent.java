package net.minecraft.event;

import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft 1.8.9's chat hover event. */
public class HoverEvent {
    /**
     * Only SHOW_TEXT; the game has three more actions.
     */
    public enum Action { SHOW_TEXT }

    private final Action action;
    private final IChatComponent value;

    public HoverEvent(Action action, IChatComponent value) { this.action = action; this.value = value; }

    /** getValue */
    public IChatComponent func_150702_b() { return value; }
}
