package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's sent message events. */
public final class ClientSendMessageEvents {
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>();

    private ClientSendMessageEvents() {}

    /** false keeps the chat line from being sent. */
    @FunctionalInterface
    public interface AllowChat { boolean allowSendChatMessage(String message); }
}
