/*
 * Each time a Gui is constructed, scans its declared fields by reflection to find its
 * ChatComponent without depending on a field name. The first non-null match is stored in
 * ChatHolder.chat.
 */
package dev.norsaza.gtbcopy.client.mixin;

import dev.norsaza.gtbcopy.client.ChatHolder;

import java.lang.reflect.Field;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiChatCaptureMixin {

    @Inject(method = "<init>", at = @At("RETURN"))
    private void gtb$captureChat(CallbackInfo ci) {
        // Find the ChatComponent field on the Gui instance via reflection.
        Object self = this;
        // Walks from the runtime class up through its superclasses, stopping before Object.
        for (Class<?> c = self.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                try {
                    // Fields whose type cannot hold a ChatComponent are skipped.
                    if (!ChatComponent.class.isAssignableFrom(f.getType())) continue;
                    f.setAccessible(true);
                    Object v = f.get(self);
                    // A null field fails this test, so the search moves on.
                    if (v instanceof ChatComponent cc) {
                        ChatHolder.chat = cc;
                        // Stops at the first match; fields that throw on access are ignored by the
                        // catch.
                        return;
                    }
                } catch (Throwable ignored) {}
            }
        }
    }
}
