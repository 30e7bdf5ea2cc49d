/*
 * Client entry point that wires the mod into Fabric once at startup. It starts background shortcut
 * loading and loads the saved settings. It registers handlers that pass each tick to
 * ActionBarReader, and outgoing guesses and incoming chat text to GtbSearchClient. It also
 * registers the /gtbs and /gtbhide client commands and a JVM shutdown hook that calls
 * GtbSearchClient.shutdown.
 */
package dev.norsaza.gtbcopy.client;

import com.mojang.brigadier.arguments.StringArgumentType;

import dev.norsaza.gtbcopy.client.mixin.ChatComponentMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GtbCopyClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("gtbcopy");

    @Override
    public void onInitializeClient() {
        // Load shortcuts in background.
        ShortcutData.initAsync();

        // Clear match state on disconnect.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> GtbSearchClient.clearMatchState());

        GtbConfigCommand.register();

        LOGGER.info("[GTBSolver] Initializing...");

        // Runs before any tick or message handler registered below can fire, so those handlers see
        // the stored flags.
        GtbConfig.load();

        // --- Client tick ---
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            ActionBarReader.tick(client);
        });

        // --- Player outgoing messages ---
        ClientSendMessageEvents.ALLOW_CHAT.register(message -> {
            GtbSearchClient.onPlayerGuess(message);
            // Returning true lets the message go out; the guess is only observed, never blocked.
            return true;
        });

        // --- Incoming system/game messages ---
        ClientReceiveMessageEvents.GAME.register((message, actionBar) -> {
            // Action-bar text is skipped so only ordinary game lines reach onIncomingChat.
            if (actionBar) return; // overlay messages are ignored here
            GtbSearchClient.onIncomingChat(message.getString());
        });

        // --- Incoming player chat ---
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            // Player chat takes the same path as game messages, so either kind can become
            // lastChatMessage input.
            GtbSearchClient.onIncomingChat(message.getString());
        });

        // --- Client commands ---
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommands.literal("gtbs")
                .executes(ctx -> {
                    // /gtbs with no args -- search the last chat message
                    String last = GtbSearchClient.lastChatMessage;
                    // With nothing to search, a local notice is shown instead and no search runs.
                    if (last.isEmpty()) {
                        Minecraft mc = Minecraft.getInstance();
                        ChatComponent chatAdd = McAccess.chat();
                        // The cast works only because ChatComponentMixin is applied to
                        // ChatComponent and adds gtbcopy$addMessage; if chat() returns null, the
                        // notice is silently dropped.
                        if (chatAdd != null) ((ChatComponentMixin) chatAdd).gtbcopy$addMessage(
                            Component.literal("§b[GTB] §7No recent chat message to search."),
                            null, GuiMessageSource.SYSTEM_CLIENT,
                            new GuiMessageTag(0x5555FF, null, null, "GTBSolverManual")
                        );
                        // Zero tells Brigadier the command did nothing.
                        return 0;
                    }
                    GtbSearchClient.searchAllAsync(last);
                    return 1;
                })
                .then(ClientCommands.argument("hint", StringArgumentType.greedyString())
                    .executes(ctx -> {
                        // greedyString takes the rest of the input, spaces included, so "/gtbs big
                        // _ _" yields "big _ _".
                        String hint = StringArgumentType.getString(ctx, "hint");
                        GtbSearchClient.searchAllAsync(hint);
                        return 1;
                    })
                )
            );
            dispatcher.register(ClientCommands.literal("gtbhide")
                .executes(ctx -> {
                    GtbSearchClient.clearManualMessages(Minecraft.getInstance());
                    return 1;
                })
            );
        });

        LOGGER.info("[GTBSolver] Initialized.");

        // Run GtbSearchClient's shutdown on JVM exit.
        Runtime.getRuntime().addShutdownHook(new Thread(GtbSearchClient::shutdown));
    }
}
