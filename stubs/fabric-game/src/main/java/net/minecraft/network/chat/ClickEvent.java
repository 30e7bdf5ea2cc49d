package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat click events. */
public interface ClickEvent {
    /** Puts the command into the chat box. */
    record SuggestCommand(String command) implements ClickEvent {}

    /** Runs the command as if typed. */
    record RunCommand(String command) implements ClickEvent {}
}
