package net.minecraft.client.input;

/** Stand-in for Minecraft's mouse button event, in screen coordinates. */
public record MouseButtonEvent(double x, double y, int button) {}
