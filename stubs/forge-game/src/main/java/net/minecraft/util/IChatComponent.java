package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's chat component: its text (with any § codes in it) and its style. */
public interface IChatComponent {
    /** getUnformattedText */
    String func_150260_c();
    /** setChatStyle */
    IChatComponent func_150255_a(ChatStyle style);
    /** getChatStyle */
    ChatStyle func_150256_b();
}
