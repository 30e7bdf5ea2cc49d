package net.minecraft.client.renderer;

/** Stand-in for Minecraft 1.8.9's GL state: nothing is rendered here. */
public class GlStateManager {
    /** color */
    public static void func_179131_c(float r, float g, float b, float a) {}
}
