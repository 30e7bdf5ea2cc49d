package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's HUD: the chat HUD and the action bar (overlay) text. */
public class Gui {
    private final ChatComponent chat;
    private Component overlayMessageString;

    public Gui(Minecraft minecraft) { chat = new ChatComponent(minecraft); }

    public void setOverlayMessage(Component message, boolean animateColor) { overlayMessageString = message; }

    public ChatComponent getChat() { return chat; }
}
