package net.minecraft.client.multiplayer;

/** Stand-in for Minecraft's client world: its game time in ticks. */
public class ClientLevel {
    private long gameTime;

    public long getGameTime() { return gameTime; }

    /** One tick passes. */
    public void tick() { gameTime++; }
}
