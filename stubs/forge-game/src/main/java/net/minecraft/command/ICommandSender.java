package net.minecraft.command;

import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft 1.8.9's command sender. */
public interface ICommandSender {
    /** addChatMessage */
    void func_145747_a(IChatComponent message);
}
