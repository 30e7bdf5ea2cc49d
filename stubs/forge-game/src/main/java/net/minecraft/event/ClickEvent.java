package net.minecraft.event;

/** Stand-in for Minecraft 1.8.9's chat click event. */
public class ClickEvent {
    public enum Action { OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) { this.action = action; this.value = value; }

    /** getAction */
    public Action func_150669_a() { return action; }
    /** getValue */
    public String func_150668_b() { return value; }
}
