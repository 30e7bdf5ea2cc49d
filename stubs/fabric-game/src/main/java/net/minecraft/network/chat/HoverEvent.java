package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat hover events. */
public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {}
}
