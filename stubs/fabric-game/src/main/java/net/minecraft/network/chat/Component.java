package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat component: its text (with any § codes in it) and its style. */
public interface Component {
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
}
