package net.minecraft.util;

/** Stand-in for Minecraft 1.8.9's resource name. */
public class ResourceLocation {
    private final String path;

    public ResourceLocation(String path) { this.path = path; }

    @Override
    public String toString() { return path; }
}
