package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;

/**
 * Stand-in for Minecraft 1.8.9's chat HUD: every line and the drawn lines, newest first, each
 * list trimmed to 100 lines as the game does. The stand-in client is told of each line added.
 */
public class GuiNewChat extends Gui {
    private final Minecraft mc;
    private final List<String> sentMessages = new ArrayList<String>();
    private final List<ChatLine> chatLines = new ArrayList<ChatLine>();
    private final List<ChatLine> drawnChatLines = new ArrayList<ChatLine>();
    /** Told of each line added to the chat; the stand-in client prints it. */
    public static Listener listener;

    public interface Listener { void added(IChatComponent line); }

    public GuiNewChat(Minecraft mc) { this.mc = mc; }

    /** Every line, newest first. */
    public List<ChatLine> lines() { return chatLines; }

    /** printChatMessage */
    public void func_146227_a(IChatComponent component) { printChatMessageWithOptionalDeletion(component, 0); }

    public void printChatMessageWithOptionalDeletion(IChatComponent component, int id) {
        setChatLine(component, id, 0, false);
    }

    private void setChatLine(IChatComponent component, int id, int updateCounter, boolean displayOnly) {
        drawnChatLines.add(0, new ChatLine(updateCounter, component, id));
        while (drawnChatLines.size() > 100) drawnChatLines.remove(drawnChatLines.size() - 1);
        if (!displayOnly) {
            chatLines.add(0, new ChatLine(updateCounter, component, id));
            while (chatLines.size() > 100) chatLines.remove(chatLines.size() - 1);
            if (listener != null) listener.added(component);
        }
    }

    /** refreshChat: redraws the drawn lines from every line. */
    public void func_146245_b() {
        drawnChatLines.clear();
        for (int i = chatLines.size() - 1; i >= 0; i--) {
            ChatLine line = chatLines.get(i);
            setChatLine(line.func_151461_a(), line.func_74539_c(), line.func_74540_b(), true);
        }
    }
}
