/*
 * Forwards action-bar text that reaches the client to ActionBarReader.onOverlayMessage, hooking
 * two packet handlers on ClientPacketListener. Both hooks run at the head of the handler, before
 * the game processes the packet, and neither cancels it. Each first tries a direct accessor and
 * then reflection on other accessor names. All failures are swallowed, so a mismatch cannot break
 * packet handling.
 */
package dev.norsaza.gtbcopy.client.mixin;

import dev.norsaza.gtbcopy.client.ActionBarReader;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public class ActionBarPacketMixin {
    static {
        // Runs once when the class initializes, so the log shows whether the mixin was loaded.
        System.out.println("[GTBSolver] ActionBarPacketMixin class loaded");
    }

    /**
     * With require = 0, a missing handler leaves this hook uninjected instead of failing mixin
     * application.
     */
    @Inject(method = "handleSetActionBarText", at = @At("HEAD"), require = 0)
    private void gtb$actionBar(ClientboundSetActionBarTextPacket packet, CallbackInfo ci) {
        try {
            Component c = packet.text();
            ActionBarReader.onOverlayMessage(c);
        } catch (Throwable t) {
            // Fallback via reflection if signature differs.
            try {
                Object c = packet.getClass().getMethod("text").invoke(packet);
                // A result that is not a Component is dropped without notice, and then getText is
                // not tried.
                if (c instanceof Component comp) ActionBarReader.onOverlayMessage(comp);
            } catch (Throwable t2) {
                try {
                    Object c = packet.getClass().getMethod("getText").invoke(packet);
                    if (c instanceof Component comp) ActionBarReader.onOverlayMessage(comp);
                } catch (Throwable ignored) {}
            }
        }
    }

    @Inject(method = "handleSystemChat", at = @At("HEAD"), require = 0)
    private void gtb$systemChat(ClientboundSystemChatPacket packet, CallbackInfo ci) {
        // Only system chat messages flagged as overlay are forwarded.
        try {
            // Defaults to false, so if neither accessor resolves, the message is treated as
            // ordinary chat and ignored.
            boolean overlay = false;
            try {
                // The unboxing cast throws on a null or non-Boolean result, which also falls
                // through to isOverlay.
                overlay = (Boolean) packet.getClass().getMethod("overlay").invoke(packet);
            } catch (Throwable t) {
                try {
                    overlay = (Boolean) packet.getClass().getMethod("isOverlay").invoke(packet);
                } catch (Throwable ignored) {}
            }
            if (!overlay) return;

            Object c = null;
            try {
                c = packet.getClass().getMethod("content").invoke(packet);
            } catch (Throwable ignored) {}
            // getContent is tried only when content is missing, failed or returned null.
            if (c == null) {
                try {
                    c = packet.getClass().getMethod("getContent").invoke(packet);
                } catch (Throwable ignored) {}
            }

            // Null or non-Component content is silently skipped.
            if (c instanceof Component comp) {
                ActionBarReader.onOverlayMessage(comp);
            }
        } catch (Throwable ignored) {}
    }
}
