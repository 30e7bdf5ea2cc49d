package dev.norsaza.gtbsolver.client;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

/** /gtbhide: removes the manual search block from chat; the auto block stays. */
public class CommandGtbHide extends CommandBase {

    @Override
    public String func_71517_b() { return "gtbhide"; }

    @Override
    public String func_71518_a(final ICommandSender sender) { return "/gtbhide"; }

    @Override
    public void func_71515_b(final ICommandSender sender, final String[] args) {
        GtbSearchClient.clearManualMessages(Minecraft.func_71410_x());
    }

    /** A client command runs on the player's own client, so the player may always use it. */
    @Override
    public boolean func_71519_b(final ICommandSender sender) { return true; }
}
