package net.minecraft.client.gui;

import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft 1.8.9's chat HUD line. */
public class ChatLine {
    private final int updateCounter;
    private final IChatComponent component;
    private final int id;

    public ChatLine(int updateCounter, IChatComponent component, int id) {
        this.updateCounter = updateCounter;
        this.component = component;
        this.id = id;
    }

    /** getChatComponent */
    public IChatComponent func_151461_a() { return component; }
    /** getChatLineID */
    public int func_74539_c() { return id; }
    /** getUpdatedCounter */
    public int func_74540_b() { return updateCounter; }
}
