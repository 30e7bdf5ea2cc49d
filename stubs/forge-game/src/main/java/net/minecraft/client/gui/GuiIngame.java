package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft 1.8.9's in-game HUD: the action bar text and the chat HUD. */
public class GuiIngame extends Gui {
    private String recordPlaying = "";
    private final GuiNewChat persistantChatGUI;

    public GuiIngame(Minecraft mc) { persistantChatGUI = new GuiNewChat(mc); }

    /** setRecordPlaying: the action bar. */
    public void func_110326_a(String text, boolean isPlaying) { recordPlaying = text; }

    /** getChatGUI */
    public GuiNewChat func_146158_b() { return persistantChatGUI; }
}
