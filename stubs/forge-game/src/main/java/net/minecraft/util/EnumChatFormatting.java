package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's formatting codes that the mod uses; toString is "§" + code. */
public enum EnumChatFormatting {
    DARK_GRAY('8'), GRAY('7'), WHITE('f'), AQUA('b'), YELLOW('e'), RED('c'), GREEN('a'), STRIKETHROUGH('m');

    private final char code;

    EnumChatFormatting(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
