package dev.norsaza.gtbcopy.client;

import net.minecraft.client.gui.components.ChatComponent;

/**
 * Holder for a ChatComponent reference, shared across threads (volatile).
 */
public final class ChatHolder {

    public static volatile ChatComponent chat = null;

    private ChatHolder() {}
}
