package net.minecraft.client.multiplayer.chat;

/** Stand-in for Minecraft's chat line sources. */
public enum GuiMessageSource { PLAYER, SYSTEM_SERVER, SYSTEM_CLIENT }
