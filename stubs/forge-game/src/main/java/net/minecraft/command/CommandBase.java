package net.minecraft.command;

/**
 * Stand-in for Minecraft 1.8.9's CommandBase. As in the game, its permission check asks for an
 * operator level that a client player does not have, so a client command must answer true itself.
 */
public abstract class CommandBase implements ICommand {
    public boolean func_71519_b(ICommandSender sender) { return false; }
}
