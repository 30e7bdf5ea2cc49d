package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

/** Stand-in for Fabric API's key binding registry. */
public final class KeyBindingHelper {
    private static final List<KeyMapping> KEYS = new ArrayList<>();

    private KeyBindingHelper() {}

    public static KeyMapping registerKeyBinding(KeyMapping key) {
        // Duplicate bindings are kept here; Fabric API throws on a repeated binding.
        KEYS.add(key);
        return key;
    }
}
