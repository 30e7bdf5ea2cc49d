/*
 * Forwards each message passed to Gui.setOverlayMessage to ActionBarReader at the head of the
 * call, before the Gui shows it, without cancelling it. Two descriptors target a two-argument and
 * a three-argument overload.
 */
package dev.norsaza.gtbcopy.client.mixin;

import dev.norsaza.gtbcopy.client.ActionBarReader;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiOverlayMixin {

    static {
        // Logs once at class load, confirming whether this mixin was loaded.
        System.out.println("[GTBSolver] GuiOverlayMixin class loaded");
    }

    // Both overloads are targeted optionally; whichever exists gets injected.
    @Inject(method = "setOverlayMessage(Lnet/minecraft/network/chat/Component;Z)V", at = @At("HEAD"), require = 0)
    private void gtb$overlay1(Component message, boolean animate, CallbackInfo ci) {
        ActionBarReader.onOverlayMessage(message);
    }

    /**
     * The extra boolean is ignored; only the message is forwarded.
     */
    @Inject(method = "setOverlayMessage(Lnet/minecraft/network/chat/Component;ZZ)V", at = @At("HEAD"), require = 0)
    private void gtb$overlay2(Component message, boolean animate, boolean flag, CallbackInfo ci) {
        ActionBarReader.onOverlayMessage(message);
    }
}
