/*
 * Stores each ChatComponent in ChatHolder.chat as its constructor returns, so a later instance
 * replaces an earlier one.
 */
package dev.norsaza.gtbcopy.client.mixin;

import dev.norsaza.gtbcopy.client.ChatHolder;

import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatComponent.class)
public class ChatComponentCaptureMixin {

    @Inject(method = "<init>", at = @At("RETURN"))
    private void gtb$capture(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a ChatComponent type to the
        // compiler.
        ChatHolder.chat = (ChatComponent)(Object)this;
    }
}
