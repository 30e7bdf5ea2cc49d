/*
 * Opens screens and finds the chat HUD by trying several access paths in turn, so the same calls
 * keep working when the client's method or field names differ. Every failed attempt is swallowed,
 * and the chat lookup stores its first hit in ChatHolder.chat for later calls.
 */
package dev.norsaza.gtbcopy.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;

/**
 * Version-tolerant access to Minecraft internals.
 */
public final class McAccess {

    private McAccess() {
    }

    /**
     * Open {@code screen}. Uses setScreenAndShow where available, otherwise a reflective
     * setScreen on the GUI or the client.
     */
    public static void setScreen(Screen screen) {
        Minecraft mc = Minecraft.getInstance();
        // Catching Throwable also covers NoSuchMethodError, which the direct call throws when the
        // running client lacks the method; if all three attempts fail, nothing opens and no error
        // surfaces.
        try {
            mc.setScreenAndShow(screen);
            return;
        } catch (Throwable ignored) {
        }
        try {
            Object gui = mc.gui;
            gui.getClass().getMethod("setScreen", Screen.class).invoke(gui, screen);
            return;
        } catch (Throwable ignored) {
        }
        try {
            mc.getClass().getMethod("setScreen", Screen.class).invoke(mc, screen);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The chat HUD (cached). Found structurally by field or getter type.
     */
    public static ChatComponent chat() {
        // Only a found component is cached, so while none is found every call repeats the full
        // search.
        if (ChatHolder.chat != null) return ChatHolder.chat;
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return null;

        ChatComponent found = findChat(mc.gui);
        if (found != null) {
            ChatHolder.chat = found;
            return found;
        }
        found = findChat(mc);
        if (found != null) {
            ChatHolder.chat = found;
            return found;
        }
        // Last resort: public no-argument methods whose return type is a ChatComponent, on the GUI
        // first and then the client; the first one that returns a non-null value wins.
        for (Object target : new Object[]{mc.gui, mc}) {
            if (target == null) continue;
            for (Method m : target.getClass().getMethods()) {
                if (m.getParameterCount() == 0 && ChatComponent.class.isAssignableFrom(m.getReturnType())) {
                    try {
                        Object v = m.invoke(target);
                        if (v instanceof ChatComponent cc) {
                            ChatHolder.chat = cc;
                            return cc;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return null;
    }

    private static ChatComponent findChat(Object obj) {
        if (obj == null) return null;
        Class<?> c = obj.getClass();
        // Walks declared fields up the class chain, private ones included via setAccessible, and
        // returns the first field that holds a ChatComponent; null fields and access failures are
        // skipped.
        while (c != null && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                try {
                    if (!ChatComponent.class.isAssignableFrom(f.getType())) continue;
                    f.setAccessible(true);
                    Object v = f.get(obj);
                    if (v instanceof ChatComponent cc) return cc;
                } catch (Throwable ignored) {
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
