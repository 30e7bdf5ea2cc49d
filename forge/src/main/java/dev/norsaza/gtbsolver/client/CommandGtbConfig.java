package dev.norsaza.gtbsolver.client;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

/**
 * /gtbconfig: opens the settings screen. The chat screen closes right after the command runs,
 * so the settings are opened by ClientEvents a tick later instead of here.
 */
public class CommandGtbConfig extends CommandBase {

    @Override
    public String func_71517_b() { return "gtbconfig"; }

    @Override
    public String func_71518_a(final ICommandSender sender) { return "/gtbconfig"; }

    @Override
    public void func_71515_b(final ICommandSender sender, final String[] args) {
        ClientEvents.openConfigTicks = 1;
    }

    /** A client command runs on the player's own client, so the player may always use it. */
    @Override
    public boolean func_71519_b(final ICommandSender sender) { return true; }
}
