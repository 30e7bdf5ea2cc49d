package net.minecraft.client.multiplayer.chat;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's chat line tag: indicator colour, icon, hover text and the log tag. */
public record GuiMessageTag(int indicatorColor, Icon icon, Component text, String logTag) {
    public enum Icon { CHAT_MODIFIED }
}
