/*
 * Registers one key mapping, bound to H by default in the miscellaneous category. COPY_HINT stays
 * null until register() has run.
 */
package dev.norsaza.gtbcopy.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class GtbKeybinds {

    public static KeyMapping COPY_HINT;

    public static void register() {
        COPY_HINT = KeyBindingHelper.registerKeyBinding(
            new KeyMapping(
                "key.gtbcopy.copy_hint",
                GLFW.GLFW_KEY_H,
                KeyMapping.Category.MISC
            )
        );
    }
}
