package dev.norsaza.gtbcopy.client;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandBuildContext;

/**
 * Opens the GTBSolver settings screen via the {@code /gtbsconfig} command.
 * The screen is opened a few ticks after the command runs.
 */
public final class GtbConfigCommand {

    private GtbConfigCommand() {}

    // -1 = idle. >=0 = countdown remaining before opening the settings screen.
    private static int openTicks = -1;

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register(GtbConfigCommand::registerCommands);

        // Count down and open the settings screen when the countdown reaches zero.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (openTicks < 0) return;
            if (openTicks == 0) {
                McAccess.setScreen(new GtbModMenuIntegration.GtbSettingsScreen(null));
            }
            openTicks--;
        });
    }

    private static void openScreen(Minecraft mc, Screen screen) {
        McAccess.setScreen(screen);
    }

    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext ctx) {
        dispatcher.register(ClientCommands.literal("gtbsconfig")
            .executes(c -> {
                // Defer opening to the tick handler.
                openTicks = 2;
                return 1;
            })
        );
    }
}
