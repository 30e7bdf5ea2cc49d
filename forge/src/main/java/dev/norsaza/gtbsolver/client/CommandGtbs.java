package dev.norsaza.gtbsolver.client;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * /gtbs [hint]: a manual search, shown as its own block with a [hide] link. With no hint, the
 * player's last chat message is searched.
 */
public class CommandGtbs extends CommandBase {

    @Override
    public String func_71517_b() { return "gtbs"; }

    @Override
    public String func_71518_a(final ICommandSender sender) { return "/gtbs [hint]"; }

    @Override
    public void func_71515_b(final ICommandSender sender, final String[] args) {
        String hint = String.join(" ", args).trim();
        if (hint.isEmpty()) hint = GtbSearchClient.lastChatMessage;
        if (hint == null || hint.isEmpty()) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.AQUA + "[GTB] "
                    + EnumChatFormatting.GRAY + "No recent chat message to search."));
            return;
        }
        GtbSearchClient.searchAllAsync(hint);
    }

    /** A client command runs on the player's own client, so the player may always use it. */
    @Override
    public boolean func_71519_b(final ICommandSender sender) { return true; }
}
