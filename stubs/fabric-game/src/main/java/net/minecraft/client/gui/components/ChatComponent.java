package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

/**
 * Stand-in for Minecraft's chat HUD: every message and the drawn lines, newest first, each list
 * trimmed to 100 as the game does. The stand-in client is told of each message added.
 */
public class ChatComponent {
    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<GuiMessage.Line> trimmedMessages = new ArrayList<>();
    /** Told of each message added; the stand-in client prints it. */
    public static java.util.function.Consumer<Component> listener;

    public ChatComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Every message, newest first. */
    public List<GuiMessage> messages() { return allMessages; }

    public void addMessage(Component text) { addMessage(text, null, GuiMessageSource.SYSTEM_SERVER, null); }

    private void addMessage(Component text, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
        GuiMessage message = new GuiMessage(0, text, signature, source, tag);
        addMessageToDisplayQueue(message);
        allMessages.add(0, message);
        while (allMessages.size() > 100) allMessages.remove(allMessages.size() - 1);
        if (listener != null) listener.accept(text);
    }

    private void addMessageToDisplayQueue(GuiMessage message) {
        trimmedMessages.add(0, new GuiMessage.Line(message.addedTime(), message.content(), message.tag(), true));
        while (trimmedMessages.size() > 100) trimmedMessages.remove(trimmedMessages.size() - 1);
    }

    /** Redraws the drawn lines from every message. */
    public void rescaleChat() {
        trimmedMessages.clear();
        for (int i = allMessages.size() - 1; i >= 0; i--) addMessageToDisplayQueue(allMessages.get(i));
    }
}
