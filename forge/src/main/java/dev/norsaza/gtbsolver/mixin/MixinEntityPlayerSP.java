package dev.norsaza.gtbsolver.mixin;

import dev.norsaza.gtbsolver.client.GtbSearchClient;

import net.minecraft.client.entity.EntityPlayerSP;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures outgoing chat messages as guesses. Empty messages and commands (starting with "/")
 * are ignored.
 */
@Mixin(value = EntityPlayerSP.class, priority = 2000)
public class MixinEntityPlayerSP {

    /**
     * HEAD runs before the message is sent. With require = 0, a missing target method skips the
     * hook instead of failing at load.
     */
    @Inject(
            method = "sendChatMessage",
            at = @At("HEAD"),
            require = 0)
    private void gtbsolver$onSendChat(String message, CallbackInfo ci) {
        if (message == null || message.isEmpty()) return;
        // Commands are not guesses, so they never reach the solver.
        if (message.startsWith("/")) return;
        // Forward the sent text as a guess.
        GtbSearchClient.applyGuessText(message, true);
    }
}
