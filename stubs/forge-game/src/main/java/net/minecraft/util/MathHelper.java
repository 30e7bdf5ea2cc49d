package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's MathHelper. */
public class MathHelper {
    /** clamp_float */
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : (v > max ? max : v); }
}
