package net.minecraftforge.client.event;

import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Stand-in for Forge's chat event: fired for each chat line the server sends (type 0 chat, 1 system, 2 action bar). */
public class ClientChatReceivedEvent extends Event {
    public IChatComponent message;
    public final byte type;

    public ClientChatReceivedEvent(byte type, IChatComponent message) {
        this.type = type;
        this.message = message;
    }
}
