package net.minecraft.client.multiplayer.chat;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

/** Stand-in for Minecraft's chat HUD entry, and the drawn line it is split into. */
public record GuiMessage(int addedTime, Component content, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
    public record Line(int addedTime, Component content, GuiMessageTag tag, boolean endOfEntry) {}
}
