package net.minecraftforge.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/** Stand-in for Forge's client command handler: registers commands and runs a typed "/name args" line. */
public class ClientCommandHandler {
    public static ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    /** registerCommand */
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** @return 0 when no client command has that name (the line then goes to the server), 1 when it ran, -1 when it failed */
    public int executeCommand(ICommandSender sender, String message) {
        message = message.trim();
        if (message.startsWith("/")) message = message.substring(1);
        String[] words = message.split(" ");
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        ICommand command = commands.get(words[0]);
        if (command == null) return 0;
        try {
            if (command.func_71519_b(sender)) {
                command.func_71515_b(sender, args);
                return 1;
            }
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "You do not have permission to use this command."));
        } catch (Throwable t) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "An unknown error occurred while attempting to perform this command"));
        }
        return -1;
    }
}
