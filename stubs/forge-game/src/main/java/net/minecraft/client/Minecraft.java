package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;

/**
 * Stand-in for Minecraft 1.8.9's client: the player, the in-game HUD, the open screen and the
 * tasks scheduled for the client thread. The stand-in client (standin.forge.Client) drives it.
 */
public class Minecraft {
    private static Minecraft instance;

    /** thePlayer */
    public EntityPlayerSP field_71439_g;
    /** ingameGUI */
    public GuiIngame field_71456_v;
    /** fontRendererObj */
    public FontRenderer field_71466_p = new FontRenderer();
    /** currentScreen */
    public GuiScreen field_71462_r;
    public int displayWidth = 640;
    public int displayHeight = 360;

    private final TextureManager textureManager = new TextureManager();
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<Runnable>();

    public Minecraft() {
        instance = this;
        field_71456_v = new GuiIngame(this);
        field_71439_g = new EntityPlayerSP(this, "Steve");
    }

    /** getMinecraft */
    public static Minecraft func_71410_x() { return instance; }

    /** addScheduledTask: runs on the client thread at the next tick. */
    public void func_152344_a(Runnable task) { scheduledTasks.add(task); }

    /** Runs the scheduled tasks; the client thread calls this at the start of each tick. */
    public void runScheduledTasks() {
        Runnable task;
        while ((task = scheduledTasks.poll()) != null) task.run();
    }

    /** getTextureManager */
    public TextureManager func_110434_K() { return textureManager; }

    /** displayGuiScreen: closes the old screen, then sizes and initialises the new one. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) screen.func_146280_a(this, displayWidth, displayHeight);
    }
}
