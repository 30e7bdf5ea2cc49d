package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in for the current Minecraft client: the player, the world, the HUD, the open screen and
 * the tasks handed to the client thread. The stand-in client (standin.fabric.Client) drives it.
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public ClientPacketListener connection;
    public final Gui gui;
    public final Font font = new Font();
    public Screen screen;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
    }

    public static Minecraft getInstance() { return instance; }

    /** Runs the task on the client thread at the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the handed tasks; the client thread calls this each tick. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** Closes the open screen and shows the new one (null: none) at the window's size. */
    public void setScreenAndShow(Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, 640, 360);
    }
}
