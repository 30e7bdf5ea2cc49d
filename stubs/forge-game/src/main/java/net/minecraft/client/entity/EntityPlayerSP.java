package net.minecraft.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft 1.8.9's local player: its name, its chat HUD output and its sent chat. */
public class EntityPlayerSP implements ICommandSender {
    private final Minecraft mc;
    private final String name;
    /** What the player sent to the server, oldest first. */
    public final List<String> sentMessages = new ArrayList<String>();

    public EntityPlayerSP(Minecraft mc, String name) {
        this.mc = mc;
        this.name = name;
    }

    /** getName */
    public String func_70005_c_() { return name; }

    /** addChatMessage: shown in the chat HUD. */
    public void func_145747_a(IChatComponent message) { mc.field_71456_v.func_146158_b().func_146227_a(message); }

    /** Sends a chat line to the server. */
    public void sendChatMessage(String message) { sentMessages.add(message); }
}
