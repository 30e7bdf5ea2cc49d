package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft 1.8.9's texture manager: nothing is rendered here. */
public class TextureManager {
    /** bindTexture */
    public void func_110577_a(ResourceLocation location) {}
}
