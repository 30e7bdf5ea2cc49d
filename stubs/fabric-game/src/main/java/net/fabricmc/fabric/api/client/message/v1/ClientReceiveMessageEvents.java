package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

/** Stand-in for Fabric API's received message events: game (system) lines and player chat. */
public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>();
    public static final Event<Chat> CHAT = new Event<>();

    private ClientReceiveMessageEvents() {}

    @FunctionalInterface
    public interface Game { void onReceiveGameMessage(Component message, boolean overlay); }

    /** signedMessage and params stand for the game's signed message and chat type, which this stand-in does not model. */
    @FunctionalInterface
    public interface Chat {
        void onReceiveChatMessage(Component message, Object signedMessage, GameProfile sender, Object params, Instant receptionTimestamp);
    }
}
