package dev.norsaza.gtbsolver.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ClientEvents {

    /** Ticks until the config GUI is opened; -1 = disabled. */
    public static int openConfigTicks = -1;

    @SubscribeEvent
    public void onClientTick(final TickEvent.ClientTickEvent event) {
        // Handles only the END phase, so the reader runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        final Minecraft mc = Minecraft.func_71410_x();

        // Nothing else runs while counting down. A value of 0 opens the GUI on the next tick, and
        // 1 opens it on the second.
        if (openConfigTicks >= 0) {
            if (openConfigTicks == 0) mc.func_147108_a(new GtbConfigGui(null));
            openConfigTicks--;
            return;
        }

        if (!GtbConfig.autoSearch) return;
        if (mc.field_71439_g == null) return;

        ActionBarReader.tick(mc);
    }

    /**
     * Intercepts chat messages while results are active.
     *
     * Own messages (the local player's username before the first colon):
     *   - Applied as the player's own guess.
     *
     * Other players' messages (only when smartDownselection):
     *   - Applied as another player's guess.
     */
    @SubscribeEvent
    public void onChat(final ClientChatReceivedEvent event) {
        if (event.message == null) return;

        final Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        if (!GtbSearchClient.hasActiveResults()) return;

        String plain = event.message.func_150260_c();
        if (plain == null || plain.isEmpty()) return;
        // Strip colour/formatting codes
        plain = plain.replaceAll("§.", "");

        final String name = mc.field_71439_g.func_70005_c_();
        // A line whose sender part, before the first colon, holds the username, ignoring case,
        // counts as the player's own; a name mentioned in another player's text does not.
        final boolean ownLine = name != null && plain.toLowerCase().split(":")[0].contains(name.toLowerCase());

        // Extract the text after the last colon (e.g. "[Site] Doctor: builds" → "builds")
        String candidate = plain;
        final int colon = plain.lastIndexOf(':');
        // If the colon is the last character, the whole line stays the candidate.
        if (colon >= 0 && colon + 1 < plain.length()) {
            candidate = plain.substring(colon + 1).trim();
        }
        if (candidate.isEmpty()) return;

        if (ownLine) {
            // Player's own guess in chat
            GtbSearchClient.applyGuessText(candidate, true);
        } else if (GtbConfig.smartDownselection) {
            // Another player's message
            GtbSearchClient.applyGuessText(candidate, false);
        }
    }
}
