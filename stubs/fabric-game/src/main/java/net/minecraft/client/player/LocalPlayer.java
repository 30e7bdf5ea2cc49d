package net.minecraft.client.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's local player: its profile and name. */
public class LocalPlayer {
    private final GameProfile profile;

    /**
     * The UUID here comes from the name, not from the account.
     */
    public LocalPlayer(String name) { profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name); }

    public GameProfile getGameProfile() { return profile; }

    public Component getName() { return Component.literal(profile.name()); }
}
