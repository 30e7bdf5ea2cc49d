package net.minecraft.client.multiplayer;

import java.time.Instant;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

/**
 * Stand-in for Minecraft's connection to the server, with the Fabric API hooks on it: packets in
 * (action bar, system chat, player chat) and chat and commands out. Client commands are built
 * when the player joins, and a typed command with a client command's name runs here.
 */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
    /** What the player sent to the server, for the stand-in client to print. */
    public String lastSent;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
        for (ClientCommandRegistrationCallback c : ClientCommandRegistrationCallback.EVENT.listeners()) {
            c.register(clientCommands, new net.minecraft.commands.CommandBuildContext() {});
        }
    }

    public void handleSetActionBarText(ClientboundSetActionBarTextPacket packet) {
        minecraft.gui.setOverlayMessage(packet.text(), false);
    }

    public void handleSystemChat(ClientboundSystemChatPacket packet) {
        for (ClientReceiveMessageEvents.Game l : ClientReceiveMessageEvents.GAME.listeners()) {
            l.onReceiveGameMessage(packet.content(), packet.overlay());
        }
        if (packet.overlay()) minecraft.gui.setOverlayMessage(packet.content(), false);
        else minecraft.gui.getChat().addMessage(packet.content());
    }

    /** Another player's chat line, as the server relays it. */
    public void handlePlayerChat(Component message) {
        for (ClientReceiveMessageEvents.Chat l : ClientReceiveMessageEvents.CHAT.listeners()) {
            l.onReceiveChatMessage(message, null, null, null, Instant.now());
        }
        minecraft.gui.getChat().addMessage(message);
    }

    /** A chat line the player sends, unless a listener holds it back. */
    public void sendChat(String message) {
        for (ClientSendMessageEvents.AllowChat l : ClientSendMessageEvents.ALLOW_CHAT.listeners()) {
            if (!l.allowSendChatMessage(message)) return;
        }
        lastSent = message;
    }

    /** A command the player types (without its "/"): a client command runs here, any other goes to the server. */
    public void sendCommand(String command) {
        if (!clientCommands.hasCommand(command.split(" ", 2)[0])) {
            lastSent = "/" + command;
            return;
        }
        try {
            clientCommands.execute(command, new FabricClientCommandSource() {});
        } catch (IllegalArgumentException e) {
            minecraft.gui.getChat().addMessage(Component.literal("\u00a7c" + e.getMessage()));
        }
    }
}
